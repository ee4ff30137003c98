/*
 * Handles the exit dialog's buttons: EXIT_BACK_TO_MENU returns to the menu, and EXIT_CONTINUE_GAME
 * hides the dialog through execute.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.types.MenuAction;

/**
 * Custom handler for the exit dialog.
 * 
 */
public class ExitDialogHandler extends SceneTouchHandler {

	public ExitDialogHandler(BattleScene game) {
		super(game);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.input.a.a_2, org.andengine.c.c.d, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, org.andengine.c.c.d pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Any area carrying a MenuAction is claimed, even one that matches neither exit action,
		// while areas without one return false. The event kind is not checked, so every event that
		// reaches a button acts.
		boolean handled = true;
		MenuAction mena = getActionType(pTouchArea);
		if (mena != null) {
			if (MenuAction.EXIT_BACK_TO_MENU.equals(mena)) {
				game.exitToMenu();
				
			} else if (MenuAction.EXIT_CONTINUE_GAME.equals(mena)) {
				execute();
			}
			
		} else {
			handled = false;
		}
		
		return handled;
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#execute()
	 */
	@Override
	public void execute() {
		game.hideExitMenu();
	}
}
