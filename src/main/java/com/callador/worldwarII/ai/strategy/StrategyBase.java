/*
 * Abstract base that gives each strategy handler the battle scene, the AI controller and the
 * controller's unit rules, which are fetched once at construction. Subclasses implement execute,
 * which returns a handled flag for one candidate.
 */
package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.rules.UnitRules;

public abstract class StrategyBase {
    protected BattleScene game;
    protected AiController controller;
    protected UnitRules cache;

    public StrategyBase(BattleScene game, AiController controller) {
        this.game = game;
        this.controller = controller;
        this.cache = controller.getRules();
    }

    public abstract boolean execute(Candidate candidate);
}
