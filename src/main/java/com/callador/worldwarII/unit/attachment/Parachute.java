/*
 * An attachment named "PARACHUTE" that takes 5 slots and has effect type 0; appliesTo rejects
 * every unit, and UnitRules finds and removes it by this name.
 */
package com.callador.worldwarII.unit.attachment;

import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

public class Parachute extends Attachment
{
    public Parachute()
    {
        super(5, "PARACHUTE");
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
