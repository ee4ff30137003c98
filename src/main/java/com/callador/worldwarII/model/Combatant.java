package com.callador.worldwarII.model;

import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.unit.Unit;

/**
 * A unit taking part in an attack and the tile it fights from; the tile is null for aircraft.
 */
public class Combatant {
    private Unit unit;
    private Tile tile;

    /**
     * There are no setters, so both values stay as given here.
     */
    public Combatant(Unit unit, Tile tile) {
        this.unit = unit;
        this.tile = tile;
    }

    public Unit getUnit() {
        return unit;
    }

    public Tile getTile() {
        return tile;
    }
}
