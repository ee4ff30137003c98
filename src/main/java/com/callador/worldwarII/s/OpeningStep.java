/*
 * Shows the opening view on the first call only. Every later call hides it and marks the view
 * ready again.
 */
package com.callador.worldwarII.s;

import com.callador.worldwarII.a.Screen;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.r.TurnState;

public class OpeningStep implements TurnStep {

	private Screen view;
	
	private int turns = 0;
	
	public OpeningStep(Screen view) {
		this.view = view;
	}
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		if (turns < 1) {
			turns++;
			this.view.showOpening();
		}
		else {
			this.view.hideOpening();
			this.view.setReady(true);
		}
	}
}
