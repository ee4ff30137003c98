package com.callador.worldwarII.types;

/**
 * Unit category; the names must match the category values stored in the units table.
 */
public enum UnitType {
    /**
     * Renaming a constant breaks reading rows whose stored category still has the old name.
     */
    AIRCRAFT, ARTILLERY, INFANTRY, TANK, TRAIN
}
