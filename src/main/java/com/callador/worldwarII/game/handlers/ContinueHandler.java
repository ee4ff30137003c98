/*
 * Closes the turn info on any scene touch. The activate and deactivate overrides are empty, and
 * the inherited timer callbacks dispatch to them, so the active flag in SceneTouchHandler stays
 * false and this handler never locks or unlocks the overlay.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;

import org.andengine.c.c_2;

/**
 * Custom handler for game continuation.
 * 
 */
public class ContinueHandler extends SceneTouchHandler {

	public ContinueHandler(BattleScene game) {
		super(game);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.e.h.f, java.lang.Object)
	 */
	@Override
	public void a(org.andengine.e.h.f timerHandler, Object arg1) {
		// Forwards to the base callback, which casts arg1 to c_2 and then calls the empty
		// deactivate below.
		super.a(timerHandler, arg1);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#activate(org.andengine.e.h.f, org.andengine.c.c_2)
	 */
	@Override
	public void activate(org.andengine.e.h.f pTimerHandler, c_2 pSceneObject) {
		
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 evt) {
		// Because active never becomes true for this class, every scene event reaches execute,
		// whatever its kind.
		if (!isActive()) {
			this.execute();
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.input.a.a_2, org.andengine.c.c.d, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 evt, org.andengine.c.c.d area, float local1, float local2) {
		// The base version returns false, so touch areas are left unclaimed here.
		return super.a(evt, area, local1, local2);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#b(org.andengine.e.h.f, java.lang.Object)
	 */
	@Override
	public void b(org.andengine.e.h.f timerHandler, Object arg1) {
		super.b(timerHandler, arg1);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#deactivate(org.andengine.e.h.f, org.andengine.c.c_2)
	 */
	@Override
	public void deactivate(org.andengine.e.h.f pTimerHandler, c_2 pSceneObject) {
		
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#execute()
	 */
	@Override
	public void execute() {
		// This is the handler's only action, and scene touches reach it through the callback
		// above.
		game.closeTurnInfo();
	}
}
