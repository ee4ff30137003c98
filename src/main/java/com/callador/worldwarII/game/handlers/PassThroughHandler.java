package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;

/**
 * Custom touch handler that consumes all touch events.
 * 
 */
public class PassThroughHandler extends SceneTouchHandler {

	public PassThroughHandler(BattleScene game) {
		super(game);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 pSceneTouchEvent) {
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.input.a.a_2, org.andengine.c.c.d, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, org.andengine.c.c.d pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return true;
	}

}
