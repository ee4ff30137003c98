package com.callador.worldwarII.ai.turn;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.data.TurnPhase;

import org.andengine.b.b.c;

public class TurnUpdateHandler implements c {
    private AiController controller;

    public TurnUpdateHandler(AiController controller) {
        this.controller = controller;
    }

    @Override
    public void a(float timeElapsed) {
        TurnPhase phase = this.controller.getPhase();
        if (phase != null) {
            if (1 == phase.getValue()) {
                this.controller.startPhase();
                this.controller.runStrategies();
            } else if (3 == phase.getValue()) {
                this.controller.endPhase();
            } else if (2 == phase.getValue()) {
                this.controller.finishPhase();
            }
        }
    }
}
