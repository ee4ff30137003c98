/*
 * Base for equipment a unit can carry. Each attachment has a slot count and a name fixed at
 * construction. Subclasses decide which units it applies to and give an effect type number.
 * UnitRules finds attachments by comparing this name.
 */
package com.callador.worldwarII.unit;

public abstract class Attachment
{
    private int slots;

    private String name;

    private long timestamp;

    public Attachment(int slots, String name)
    {
        this.slots = slots;

        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }

    public int getSlots()
    {
        return this.slots;
    }

    public abstract boolean appliesTo(Unit unit);

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public abstract int getEffectType();
}
