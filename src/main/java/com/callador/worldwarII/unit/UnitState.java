package com.callador.worldwarII.unit;

/**
 * Per-turn mutable values of a unit; counters and action points are kept from going below zero by
 * the use and spend methods, but setters accept any value.
 */
public class UnitState
{
    private int actionPoints;

    private int fuel;

    private int attacksLeft;

    private int ammo;

    private int timesAttacked;

    public void useAmmo()
    {
        if (this.ammo > 0)
        {
            this.ammo--;
        }
    }

    /**
     * Counts down by one per call and stops at zero.
     */
    public void useFuel()
    {
        if (this.fuel > 0)
        {
            this.fuel--;
        }
    }

    /**
     * Attacks left drop by exactly one per call regardless of unit type, never below zero.
     */
    public void useAttack()
    {
        this.attacksLeft--;

        // Clamp.
        if (this.attacksLeft < 0)
        {
            this.attacksLeft = 0;
        }
    }

    /**
     * A negative amount raises the action points, since only the lower bound is clamped.
     */
    public void spendActionPoints(int amount)
    {
        this.actionPoints -= amount;

        // No action points below 0.
        if (this.actionPoints < 0)
        {
            this.actionPoints = 0;
        }
    }

    public int getAttacksLeft()
    {
        return this.attacksLeft;
    }

    public void setAttacksLeft(int attacksLeft)
    {
        this.attacksLeft = attacksLeft;
    }

    public int getActionPoints()
    {
        return this.actionPoints;
    }

    public void setActionPoints(int actionPoints)
    {
        this.actionPoints = actionPoints;
    }

    public int getFuel()
    {
        return this.fuel;
    }

    public void setFuel(int fuel)
    {
        this.fuel = fuel;
    }

    public int getAmmo()
    {
        return this.ammo;
    }

    public void setAmmo(int ammo)
    {
        this.ammo = ammo;
    }

    public int getTimesAttacked()
    {
        return this.timesAttacked;
    }

    public void setTimesAttacked(int timesAttacked)
    {
        this.timesAttacked = timesAttacked;
    }
}
