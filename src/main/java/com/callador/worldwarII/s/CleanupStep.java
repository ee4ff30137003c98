package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.unit.Unit;

import java.util.List;

public class CleanupStep implements TurnStep {
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		// Takes every player-one unit out of the scene's queue at this step.
		for (Unit unit : (List<Unit>) dataModel.getPlayerOneUnits().getItems()) {
			dataModel.removeFromQueue(unit);
		}
	}
}
