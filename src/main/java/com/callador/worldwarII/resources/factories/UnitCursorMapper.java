/*
 * Builds Unit objects from database rows and copies a template Unit under a new id. Both methods
 * are static.
 */
package com.callador.worldwarII.resources.factories;

import android.content.res.Resources;
import android.database.Cursor;

import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

public class UnitCursorMapper {
    private Resources resources;

    public UnitCursorMapper(Resources resources) {
        this.resources = resources;
    }

    /**
     * The id is stored through setId. Every other field is copied from unit.
     */
    public static Unit copyWithId(int id, Unit unit) {
        Unit copy = new Unit();
        copy.setId(id);
        copy.setName(unit.getName());
        copy.setMaxActionPoints(unit.getMaxActionPoints());
        copy.setStrength(unit.getStrength());
        copy.setRange(unit.getRange());
        copy.setMaxAmmo(unit.getMaxAmmo());
        copy.setMaxFuel(unit.getMaxFuel());
        copy.setCategory(unit.getCategory());
        copy.setPrice(unit.getPrice());
        return copy;
    }

    /**
     * Reads columns 0 to 7 of a cursor that is already on a row. The column order must match the
     * setters exactly.
     */
    public static Unit fromCursor(Cursor cursor) {
        Unit unit = new Unit();
        unit.setName(cursor.getString(0));
        unit.setMaxActionPoints(cursor.getInt(1));
        unit.setStrength(cursor.getInt(2));
        unit.setRange(cursor.getInt(3));
        unit.setMaxAmmo(cursor.getInt(4));
        unit.setMaxFuel(cursor.getInt(5));
        // The string must match a UnitType constant name exactly, case included, or valueOf throws
        // IllegalArgumentException.
        unit.setCategory(UnitType.valueOf(cursor.getString(6)));
        unit.setPrice(cursor.getInt(7));
        return unit;
    }
}
