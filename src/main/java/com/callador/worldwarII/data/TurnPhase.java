package com.callador.worldwarII.data;

/**
 * Phase of the computer opponent's turn, dispatched by TurnUpdateHandler.
 */
public enum TurnPhase {
    /**
     * The controller uses null, not a constant, for idle and for an action still running.
     */
    NEXT_UNIT, UNIT_DONE, TURN_DONE
}
