/*
 * Holds a unit's fixed attributes and hands per-turn values to a UnitState. Fuel, ammo, action
 * points and attacks live in that state. initState or refreshState must create it before any
 * state-reading method runs, because those methods dereference it without a check; only
 * markAttacked and wasAttacked handle a missing state. deploy and recall pass the new deployed
 * value to the owner sprite's b. The attachment list is created on first access.
 */
package com.callador.worldwarII.unit;

import com.callador.worldwarII.ai.model.ActionKey;
import com.callador.worldwarII.o.SelectableSprite;
import com.callador.worldwarII.types.UnitType;

import java.util.ArrayList;
import java.util.List;

public class Unit
{
    private String code;

    private String name;

    private String iconName;

    /**
     * Must be set before deploy or recall, which both call into it.
     */
    private SelectableSprite owner;

    private String label;

    /**
     * Also sets the number of attacks left in each state that refreshState creates.
     */
    private int price;

    private int maxAmmo;

    private int strength;

    private int range;

    private int maxFuel;

    private int id;

    private int maxActionPoints;

    private int experience;

    /**
     * Raw list of Attachment objects that stays null until getAttachments first runs, so read it
     * through that method.
     */
    private List attachments;

    private ActionKey aiMode;

    private boolean enabled;

    private boolean deployed;

    private boolean ready;

    private String shortName;

    private int points;

    private UnitType category;

    /**
     * Null until initState or refreshState runs; both replace it with a new object instead of
     * editing it.
     */
    private UnitState state;

    /**
     * Replaces any existing state; attacks, action points and times attacked start at zero.
     */
    public void initState(int ammo, int fuel)
    {
        this.state = new UnitState();
        this.state.setAmmo(ammo);
        this.state.setFuel(fuel);
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public boolean isDeployed()
    {
        return this.deployed;
    }

    /**
     * Counts down through fire; UnitState stops it at 0.
     */
    public int getAttacksLeft()
    {
        return this.state.getAttacksLeft();
    }

    /**
     * Requires an owner; the sprite's visibility mirrors the deployed flag.
     */
    public void recall()
    {
        this.deployed = false;

        this.owner.b(false);
    }

    /**
     * Counterpart of recall, and likewise needs an owner.
     */
    public void deploy()
    {
        this.deployed = true;

        this.owner.b(true);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setRange(int range)
    {
        this.range = range;
    }

    public void setMaxActionPoints(int maxActionPoints)
    {
        this.maxActionPoints = maxActionPoints;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setExperience(int experience)
    {
        this.experience = experience;
    }

    public void setStrength(int strength)
    {
        this.strength = strength;
    }

    public void setMaxFuel(int fuel)
    {
        this.maxFuel = fuel;
    }

    public void setMaxAmmo(int ammo)
    {
        this.maxAmmo = ammo;
    }

    public void setPoints(int points)
    {
        this.points = points;
    }

    public String getCode()
    {
        return this.code;
    }

    public String getName()
    {
        return this.name;
    }

    public int getPrice()
    {
        return this.price;
    }

    public int getStrength()
    {
        return this.strength;
    }

    public int getRange()
    {
        return this.range;
    }

    public int getId()
    {
        return this.id;
    }

    public int getMaxActionPoints()
    {
        return this.maxActionPoints;
    }

    public int getExperience()
    {
        return this.experience;
    }

    public int getMaxAmmo()
    {
        return this.maxAmmo;
    }

    public int getMaxFuel()
    {
        return this.maxFuel;
    }

    public void setAiMode(ActionKey aiMode)
    {
        this.aiMode = aiMode;
    }

    public ActionKey getAiMode()
    {
        return this.aiMode;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setOwner(SelectableSprite owner)
    {
        this.owner = owner;
    }

    public SelectableSprite getOwner()
    {
        return this.owner;
    }

    /**
     * Carries over fuel and ammo from the old state, falling back to maxFuel and maxAmmo when
     * there is none; attacks come from price, action points from maxActionPoints, and the times
     * attacked reset to 0.
     */
    public void refreshState()
    {
        // Example: maxFuel 10, old fuel 4, maxActionPoints 3 and price 2 give a new state with
        // fuel 4, the old ammo, 3 action points and 2 attacks left.
        int fuel = this.maxFuel;
        int ammo = this.maxAmmo;

        if (this.state != null)
        {
            fuel = this.state.getFuel();
            ammo = this.state.getAmmo();
        }

        this.state = new UnitState();
        this.state.setAttacksLeft(getPrice());
        this.state.setActionPoints(getMaxActionPoints());
        this.state.setFuel(fuel);
        this.state.setAmmo(ammo);
        this.state.setTimesAttacked(0);
    }

    public int getActionPoints()
    {
        return this.state.getActionPoints();
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public boolean isReady()
    {
        return this.ready;
    }

    /**
     * Does nothing before state exists, so a unit cannot be marked until initialised.
     */
    public void markAttacked()
    {
        if (this.state != null)
        {
            this.state.setTimesAttacked(this.state.getTimesAttacked() + 1);
        }
    }

    public boolean wasAttacked()
    {
        // The short-circuit returns false instead of throwing before a state exists.
        return this.state != null && this.state.getTimesAttacked() > 0;
    }

    /**
     * One attack is used before one round of ammo; both happen once per call.
     */
    public void fire()
    {
        // Neither counter goes negative, so firing with 0 attacks or 0 ammo leaves them at 0
        // instead of failing.
        this.state.useAttack();

        this.state.useAmmo();
    }

    /**
     * True once the fuel has reached zero or below.
     */
    public boolean isOutOfFuel()
    {
        return this.state.getFuel() < 1;
    }

    /**
     * UnitState floors the result at 0, so 2 points minus 5 leaves 0.
     */
    public void spendActionPoints(int amount)
    {
        this.state.spendActionPoints(amount);
    }

    public boolean isOutOfAmmo()
    {
        // Uses less than 1, so a negative value written through the state setters also counts as
        // empty.
        return this.state.getAmmo() < 1;
    }

    public UnitType getCategory()
    {
        return this.category;
    }

    public void setCategory(UnitType category)
    {
        this.category = category;
    }

    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public int getFuel()
    {
        return this.state.getFuel();
    }

    public int getAmmo()
    {
        return this.state.getAmmo();
    }

    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public String getIconName()
    {
        return this.iconName;
    }

    /**
     * Writes straight to the state with no floor, unlike spendActionPoints.
     */
    public void setActionPoints(int actionPoints)
    {
        this.state.setActionPoints(actionPoints);
    }

    public String getShortName()
    {
        return this.shortName;
    }

    public int getPoints()
    {
        return this.points;
    }

    /**
     * Spends the step's action points and also one unit of fuel.
     */
    public void spendMove(int amount)
    {
        // Fuel drops by one per call whatever the amount, so spendMove(3) with 5 points and 2 fuel
        // leaves 2 points and 1 fuel.
        this.state.spendActionPoints(amount);

        this.state.useFuel();
    }

    public List getAttachments()
    {
        // Created on first call so callers such as UnitRules can iterate without a null check; the
        // list returned is the live one, so changes to it change the unit.
        if (this.attachments == null)
        {
            this.attachments = new ArrayList();
        }

        return this.attachments;
    }

    /**
     * Ammo is reset from maxAmmo and fuel from maxFuel, the same fallbacks refreshState uses.
     */
    public void resupply()
    {
        // Action points, attacks and times attacked are left as they are.
        this.state.setAmmo(this.maxAmmo);

        this.state.setFuel(this.maxFuel);
    }
}
