/*
 * An attachment named "PF100" that takes 1 slot and has effect type 1, accepted only by tank
 * units.
 */
package com.callador.worldwarII.unit.attachment;

import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

public class AntiTankWeapon extends Attachment
{
    public AntiTankWeapon()
    {
        super(1, "PF100");
    }

    @Override
    public boolean appliesTo(Unit unit)
    {
        // Starts true and is cleared for any non-tank category; a null category also gives false,
        // because equals is called on the constant.
        boolean applies = true;

        // The PF100 attachment applies only to tanks.
        if (!UnitType.TANK.equals(unit.getCategory()))
        {
            applies = false;
        }

        return applies;
    }

    @Override
    public int getEffectType()
    {
        return 1;
    }
}
