package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.r.TurnState;

/**
 * One step run by UnitModel when a turn is checked or advanced.
 */
public interface TurnStep {
	/**
	 * Each step gets the same turn state and scene, in the order UnitModel runs them.
	 */
	void execute(TurnState state, BattleScene scene);
}
