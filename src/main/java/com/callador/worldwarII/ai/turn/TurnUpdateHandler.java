/*
 * Checks the controller's turn phase on each call of a and dispatches it. NEXT_UNIT starts the
 * phase and then runs the strategies, TURN_DONE ends the phase and UNIT_DONE finishes it. A null
 * or any other phase does nothing.
 */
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
            if (phase == TurnPhase.NEXT_UNIT) {
                this.controller.startPhase();
                this.controller.runStrategies();
            } else if (phase == TurnPhase.TURN_DONE) {
                this.controller.endPhase();
            } else if (phase == TurnPhase.UNIT_DONE) {
                this.controller.finishPhase();
            }
        }
    }
}
