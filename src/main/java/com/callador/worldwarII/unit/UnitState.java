package com.callador.worldwarII.unit;

/**
 * Per-turn mutable values of a unit; counters and health are kept from going below zero by the
 * tick and damage methods, but setters accept any value.
 */
public class UnitState
{
    private int health;

    private int reloadTurns;

    private int fuel;

    private int cooldownTurns;

    private int rank;

    public void tickCooldown()
    {
        if (this.cooldownTurns > 0)
        {
            this.cooldownTurns--;
        }
    }

    /**
     * Counts down by one per call and stops at zero.
     */
    public void tickReload()
    {
        if (this.reloadTurns > 0)
        {
            this.reloadTurns--;
        }
    }

    /**
     * Fuel drops by exactly one per call regardless of unit type, never below zero.
     */
    public void burnFuel()
    {
        this.fuel--;

        // Clamp.
        if (this.fuel < 0)
        {
            this.fuel = 0;
        }
    }

    /**
     * Negative damage raises health, since only the lower bound is clamped.
     */
    public void takeDamage(int damage)
    {
        this.health -= damage;

        // No health below 0.
        if (this.health < 0)
        {
            this.health = 0;
        }
    }

    public int getFuel()
    {
        return this.fuel;
    }

    public void setFuel(int fuel)
    {
        this.fuel = fuel;
    }

    public int getHealth()
    {
        return this.health;
    }

    public void setHealth(int health)
    {
        this.health = health;
    }

    public int getReloadTurns()
    {
        return this.reloadTurns;
    }

    public void setReloadTurns(int reloadTurns)
    {
        this.reloadTurns = reloadTurns;
    }

    public int getCooldownTurns()
    {
        return this.cooldownTurns;
    }

    public void setCooldownTurns(int cooldownTurns)
    {
        this.cooldownTurns = cooldownTurns;
    }

    public int getRank()
    {
        return this.rank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }
}
