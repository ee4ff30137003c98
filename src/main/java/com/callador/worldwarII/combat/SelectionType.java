/*
 * Two selection modes as plain constants, carrying no data.
 */
package com.callador.worldwarII.combat;

public enum SelectionType {
    RANGE_SELECTION, SELECT_UNIT
}
