/*
 * Sets each player-two unit's stance. A unit in range of the player-one route is deployed, and any
 * other is recalled.
 */
package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.battle.RangeChecker;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.unit.Unit;

import java.util.List;

public class CombatStep implements TurnStep {

	private RangeChecker reachability;
	
	/**
	 * The tile map is read once here, so the scene must already have its map when this step is
	 * built.
	 */
	public CombatStep(BattleScene dataModel) {
		this.reachability = new RangeChecker(dataModel.getTileMap());
	}
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		
		for (Unit unit : (List<Unit>) dataModel.getPlayerTwoUnits().getItems()) {
			if (this.reachability.isInRange(unit, dataModel.getPlayerOneUnits())) {
				unit.deploy();
			}
			else {
				unit.recall();
			}
		}
	}
}
