/*
 * Closes the strategic map when a scene event passing f() arrives while the handler is inactive;
 * every scene event is consumed by returning true, even while the handler is active.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;

/**
 * Custom handler for clicking to continue.
 * 
 */
public class ClickHandler extends SceneTouchHandler {

	public ClickHandler(BattleScene game) {
		super(game);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 evt) {
		if (!isActive() && evt.f()) {
			game.hideStrategicMap();
		}
		return true;
	}
}
