package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;

/**
 * Custom handler for skipping battle.
 * 
 */
public class SkipHandler extends SceneTouchHandler {

	public SkipHandler(BattleScene game) {
		super(game);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 evt) {
		if (!this.isActive()) {
			this.execute();
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.input.a.a_2, org.andengine.c.c.d, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 evt, org.andengine.c.c.d area, float local1, float local2) {
		// A tap on a HUD button under the panel, such as end turn, closes the panel too.
		return a((org.andengine.c.c.e) null, evt);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#execute()
	 */
	@Override
	public void execute() {
		game.leaveBattle();
	}
}
