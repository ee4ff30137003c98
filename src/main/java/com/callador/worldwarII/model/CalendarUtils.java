package com.callador.worldwarII.model;

import com.callador.worldwarII.unit.Unit;

/**
 * A unit and the id of the tile it stands on or is due to appear on.
 */
public class CalendarUtils {
    private Unit unit;
    private int tileId;

    /**
     * The unit stays null and the tile id 0 until the setters run.
     */
    public CalendarUtils() {
    }

    public CalendarUtils(Unit unit, int tileId) {
        this.unit = unit;
        this.tileId = tileId;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public int getTileId() {
        return tileId;
    }

    public void setTileId(int tileId) {
        this.tileId = tileId;
    }
}
