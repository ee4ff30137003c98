/*
 * Ends the game when needed. Reaching a turn exactly equal to the food value sets player two as
 * the decided route. Once any route is set, the campaign save is closed and the turn summary
 * shown.
 */
package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.r.TurnState;

public class ResetStep implements TurnStep {
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		if (turnDTO.getTurn() == turnDTO.getFood()) {
			//lose
			Route playerTwoUnits = dataModel.getPlayerTwoUnits();
			turnDTO.setPlayer(playerTwoUnits);
		}

		if (turnDTO.getPlayer() != null) {
			dataModel.getDatabase().closeCampaignSave(dataModel.getLevel());
			dataModel.showTurnSummary(turnDTO);
		}
	}
}
