/*
 * Turns the current row of a database cursor into a Placement.
 */
package com.callador.worldwarII.resources.factories;

import android.content.res.Resources;
import android.database.Cursor;

import com.callador.worldwarII.p.Placement;

public class PlayerCursorMapper {
    private Resources resources;

    public PlayerCursorMapper(Resources resources) {
        this.resources = resources;
    }

    /**
     * Reads columns 1 to 3 and skips column 0: the string at 1 becomes the name and the ints at 2
     * and 3 the primary and secondary values. The cursor must already be on a row.
     */
    public static Placement fromCursor(Cursor cursor) {
        Placement player = new Placement();
        player.setName(cursor.getString(1));
        player.setPrimaryValue(cursor.getInt(2));
        player.setSecondaryValue(cursor.getInt(3));
        return player;
    }
}
