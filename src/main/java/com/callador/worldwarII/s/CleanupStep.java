package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.unit.Unit;

import java.util.List;

public class CleanupStep implements TurnStep {
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		// Clears the move marker of every player-one unit at this step.
		for (Unit unit : (List<Unit>) dataModel.getPlayerOneUnits().getItems()) {
			dataModel.clearMovedMarker(unit);
		}
	}
}
