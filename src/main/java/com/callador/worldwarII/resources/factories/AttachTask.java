package com.callador.worldwarII.resources.factories;

import org.andengine.c.c_2;

/**
 * Deferred job that resets a child's state and, when a parent is given, takes it off that parent.
 */
class AttachTask implements Runnable {

	final UnitSpriteFactory owner;
	final c_2 child;
	final org.andengine.c.c.e parent;

	AttachTask(UnitSpriteFactory owner, c_2 child, org.andengine.c.c.e parent) {
		this.owner = owner;
		this.child = child;
		this.parent = parent;
	}
	@Override
	public void run() {
		child.b(false);
		child.c(true);
		child.r();
		child.p();

		// A null parent skips detaching; the state changes above still apply.
		if (parent != null) {
			// A sprite's touch area is unregistered before the child is detached.
			if (child instanceof org.andengine.c.e.e) {
				parent.b((org.andengine.c.c.d) child);
			}
			parent.c(child);
		}
	}
	
}
