package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;

/**
 * Custom handler for pressing the selected unit.
 * 
 */
public class PressHandler extends SceneTouchHandler {
	
	public PressHandler(BattleScene game) {
		super(game);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 evt) {
		// Reacts only while inactive and only to events accepted by g(); every scene touch is
		// consumed.
		if (!isActive() && evt.g()) {
			game.hideUnitInfo();
		}
		
		return true;
	}
}
