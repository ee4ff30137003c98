package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.unit.Unit;

public class RefillHandler extends StrategyBase {

    public RefillHandler(BattleScene game, AiController controller) {
        super(game, controller);
    }

    /**
     * When the unit is out of ammo or fuel, it is resupplied and then spends a move of all its
     * action points.
     */
    public boolean execute(Candidate candidate) {
        boolean handled = false;
        Unit unit = candidate.getUnit();
        if (unit.isOutOfAmmo() || unit.isOutOfFuel()) {
            unit.resupply();
            unit.spendMove(unit.getMaxActionPoints());
            game.advanceTurnCounter();
            handled = true;
        }
        return handled;
    }
}
