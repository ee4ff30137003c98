package com.callador.worldwarII.menus;

import java.util.List;

import org.andengine.c.b.a_2;

/**
 * Deferred job that registers every menu item in the list as a touch area of the parent; every
 * element must be a button (a_2).
 */
class DetachItemsTask implements Runnable {

	final MenuFactory owner;
	final List items;
	final org.andengine.c.c.e parent;

	DetachItemsTask(MenuFactory owner, List items, org.andengine.c.c.e parent) {
		this.owner = owner;
		this.items = items;
		this.parent = parent;
	}
	@Override
	public void run() {
		for (a_2 item : (List<a_2>) items) {
			parent.a((org.andengine.c.c.d) item);
		}
	}
	
}
