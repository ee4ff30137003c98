/*
 * Holds one tip type: setTipType stores it and getType returns it, or null until it is set.
 */
package com.callador.worldwarII.model;

import com.callador.worldwarII.types.TipType;

public class Hint {
    private TipType tipType;

    public TipType getType() {
        return tipType;
    }

    public void setTipType(TipType tipType) {
        this.tipType = tipType;
    }
}
