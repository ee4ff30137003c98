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
     * When the unit is cooled down or reloaded, it is reset to its initial state and then hit by
     * its own defense value.
     */
    public boolean execute(Candidate candidate) {
        boolean handled = false;
        Unit unit = candidate.getUnit();
        if (unit.isCooledDown() || unit.isReloaded()) {
            unit.resetToInitial();
            unit.hit(unit.getDefense());
            game.advanceTurnCounter();
            handled = true;
        }
        return handled;
    }
}
