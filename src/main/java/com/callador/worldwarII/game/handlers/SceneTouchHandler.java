/*
 * Base for BattleScene touch handlers: it holds the game, reads a MenuAction from a touched entity
 * and ties an active flag to the overlay lock. Callback b calls activate, which sets active and
 * locks the overlay; callback a calls deactivate, which clears active and unlocks, so each lock is
 * paired with an unlock when both fire in that order. Both touch callbacks return false unless a
 * subclass overrides them, and execute is an empty hook for each handler's closing action.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.types.MenuAction;

import org.andengine.c.c_2;

/**
 * Abstract class that should be derived from when creating custom touch
 * handlers. Defines the base methods used.
 * 
 */
public abstract class SceneTouchHandler implements org.andengine.c.a.f, org.andengine.c.c.b, org.andengine.c.c.c {
	protected BattleScene game;
	/**
	 * Set only through setEnabled and read only through isEnabled; nothing else in this class uses
	 * it.
	 */
	private boolean handled;
	private boolean active;
	
	public SceneTouchHandler(BattleScene game) {
		this.game = game;
	}
	
	/**
	 * Returns null for entities that are not org.andengine.c.a_2, or whose z() value is not a
	 * MenuAction; subclasses treat null as an area that is not theirs.
	 */
	protected MenuAction getActionType(org.andengine.c.c.d entity) {
		if (entity instanceof org.andengine.c.a_2) {
			org.andengine.c.a_2 sprite = (org.andengine.c.a_2) entity;
			Object data = sprite.z();
			if (data instanceof MenuAction) {
				return (MenuAction) data;
			}
		}
		
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.andengine.c.a.f#a(org.andengine.e.h.f, java.lang.Object)
	 */
	@Override
	public void a(org.andengine.e.h.f timerHandler, Object arg1) {
		// arg1 must be a c_2, or the cast throws ClassCastException.
		c_2 scene = (c_2)arg1;
		deactivate(timerHandler, scene);
	}
	
	/**
	 * Marks the handler as active.
	 */
	public void activate(org.andengine.e.h.f timerHandler, c_2 scene) {
		active = true;
		game.lockOverlay();
	}

	public void setEnabled(boolean handled) {
		this.handled = handled;
	}
	
	public boolean isEnabled() {
		return handled;
	}
	
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		return false;
	}
	
	@Override
	public boolean a(org.andengine.input.a.a_2 evt, org.andengine.c.c.d area, float local_1, float local_2) {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see org.andengine.c.a.f#b(org.andengine.e.h.f, java.lang.Object)
	 */
	@Override
	public void b(org.andengine.e.h.f timerHandler, Object arg1) {
		c_2 scene = (c_2)arg1;
		activate(timerHandler, scene);
	}


	public void deactivate(org.andengine.e.h.f timerHandler, c_2 scene) {
		active = false;
		game.unlockOverlay();
	}
	
	public void execute() {
		
	}
	
	public boolean isActive() {
		return active;
	}
}
