/*
 * An attachment named "AAGUN" that takes 1 slot and has effect type 1; appliesTo rejects every
 * unit, and UnitRules counts it only on artillery.
 */
package com.callador.worldwarII.unit.attachment;

import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

public class AntiAirGun extends Attachment
{
    public AntiAirGun()
    {
        super(1, "AAGUN");
    }

    @Override
    public boolean appliesTo(Unit unit)
    {
        return false;
    }

    @Override
    public int getEffectType()
    {
        return 1;
    }
}
