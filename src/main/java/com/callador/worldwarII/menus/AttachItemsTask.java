package com.callador.worldwarII.menus;

import java.util.List;

import org.andengine.c.b.a_2;

/**
 * Deferred job that unregisters every menu item in the list from the parent's touch areas; every
 * element must be a button (a_2).
 */
class AttachItemsTask implements Runnable {

	final MenuFactory owner;
	final List items;
	final org.andengine.c.c.e parent;

	AttachItemsTask(MenuFactory owner, List items, org.andengine.c.c.e parent) {
		this.owner = owner;
		this.items = items;
		this.parent = parent;
	}
	@Override
	public void run() {
		for (a_2 item : (List<a_2>) items) {
			parent.b((org.andengine.c.c.d) item);
		}
	}
	
}
