package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;

import org.andengine.c.c_2;

/**
 * Custom touch handler for ignoring user touch events. 
 * 
 */
public class NoOpTouchHandler extends SceneTouchHandler {

	public NoOpTouchHandler(BattleScene game) {
		super(game);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.e.h.f, java.lang.Object)
	 */
	@Override
	public void a(org.andengine.e.h.f timerHandler, Object arg1) {
		super.a(timerHandler, arg1);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#activate(org.andengine.e.h.f, org.andengine.c.c_2)
	 */
	@Override
	public void activate(org.andengine.e.h.f timerHandler, c_2 scene) {
		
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
	public void deactivate(org.andengine.e.h.f timerHandler, c_2 scene) {
		
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#execute()
	 */
	@Override
	public void execute() {
		
	}
}
