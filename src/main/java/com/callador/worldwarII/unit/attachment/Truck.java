/*
 * An attachment named "TRUCK" that takes 4 slots and has effect type 0; appliesTo rejects every
 * unit, and UnitRules.hasTruck finds it by name.
 */
package com.callador.worldwarII.unit.attachment;

import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

public class Truck extends Attachment
{
    public Truck()
    {
        super(4, "TRUCK");
    }

    @Override
    public boolean appliesTo(Unit unit)
    {
        return false;
    }

    @Override
    public int getEffectType()
    {
        return 0;
    }
}
