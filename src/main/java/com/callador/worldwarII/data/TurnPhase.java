package com.callador.worldwarII.data;

/**
 * Phase of the computer opponent's turn, dispatched by TurnUpdateHandler on its value.
 */
public enum TurnPhase {
    NEXT_UNIT(1), UNIT_DONE(2), TURN_DONE(3);

    private int value;

    TurnPhase(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
