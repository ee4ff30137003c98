/*
 * Checks a combined objective list for captures by each side. It decides the game when a side has
 * no units left or holds every objective. Player one's captures add gold and player two's subtract
 * it, with the amount shrinking as turns pass. Any capture makes the scene show the objectives.
 */
package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.r.TurnState;

import java.util.ArrayList;
import java.util.List;

public class ConquestStep implements TurnStep {
	/**
	 * The constructor copies references from both lists, so later changes to those lists are not
	 * seen. The Placement objects are shared, and their ranks are changed in place.
	 */
	private List targets = new ArrayList();
	
	public ConquestStep(List targetsA, List targetsB) {
		targets.addAll(targetsA);
		targets.addAll(targetsB);
	}
	
	private boolean tryCapture(Route player, TurnState turnDTO, BattleScene dataModel, int multi) {
		
		boolean conquest = false;
		int capturedCount = 0;
		
		for (Placement target : (List<Placement>)this.targets) {

			// A target whose rank already equals this player's index counts as held, and no gold
			// changes.
			if (target.getRank() == player.getIndex()) {
				capturedCount++;
				continue;
			}
			
			if (dataModel.routeHasUnitAt(player, target.getPrimaryValue())) {
				conquest = true;
				capturedCount++;
				target.setRank(player.getIndex());
				// Example: a secondary value of 10 on turn 3 gives +7 gold to player one (multi 1)
				// or -7 to player two (multi -1).
				turnDTO.setGold(turnDTO.getGold() + ((target.getSecondaryValue() - turnDTO.getTurn()) * multi));
			}
		}
		
		// holding every target decides the winner
		if (capturedCount > 0 && capturedCount == this.targets.size()) {
			turnDTO.setPlayer(player);
		}
		
		return conquest;
	}
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		
		if (dataModel.getPlayerTwoUnits().getItems().isEmpty()) {
			turnDTO.setPlayer(dataModel.getPlayerOneUnits());
		}
		
		// If both routes are empty, player two is the one left set.
		if (dataModel.getPlayerOneUnits().getItems().isEmpty()) {
			turnDTO.setPlayer(dataModel.getPlayerTwoUnits());
		}
		
		boolean conquest = false;
		
		if (this.tryCapture(dataModel.getPlayerOneUnits(), turnDTO, dataModel, 1)) {
			conquest = true;
		}
		
		// Player two is checked after player one, so its setPlayer call overrides any earlier one
		// in this step.
		if (this.tryCapture(dataModel.getPlayerTwoUnits(), turnDTO, dataModel, -1)) {
			conquest = true;
		}
		
		if (conquest) {
			dataModel.showObjectives();
		}
	}
}
