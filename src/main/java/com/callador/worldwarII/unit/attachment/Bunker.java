/*
 * An attachment named "BUNKER" with effect type 0 and a slot count of -1; appliesTo rejects every
 * unit.
 */
package com.callador.worldwarII.unit.attachment;

import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

public class Bunker extends Attachment
{
    public Bunker()
    {
        super(-1, "BUNKER");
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
