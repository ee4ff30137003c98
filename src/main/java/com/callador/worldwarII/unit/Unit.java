package com.callador.worldwarII.unit;

import com.callador.worldwarII.ai.model.ActionKey;
import com.callador.worldwarII.o.SelectableSprite;
import com.callador.worldwarII.types.UnitType;

import java.util.ArrayList;
import java.util.List;

/**
 * Static unit definition plus a UnitState holding the changing values; state is null until
 * initState or refreshState runs.
 */
public class Unit
{
    private String code;

    private String name;

    private String iconName;

    private SelectableSprite owner;

    private String label;

    private int price;

    private int initialHealth;

    private int movement;

    private int range;

    private int initialAmmo;

    private int attack;

    private int defense;

    private int capacity;

    private List attachments;

    private ActionKey image;

    private boolean enabled;

    private boolean deployed;

    private boolean ready;

    private String shortName;

    private int points;

    private UnitType category;

    private UnitState state;

    /**
     * Replaces any existing state; fuel, health and rank start at zero.
     */
    public void initState(int cooldown, int reload)
    {
        this.state = new UnitState();
        this.state.setCooldownTurns(cooldown);
        this.state.setReloadTurns(reload);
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
     * Throws NullPointerException if no state has been created yet, as do the other state
     * accessors below.
     */
    public int getFuel()
    {
        return this.state.getFuel();
    }

    /**
     * Requires an owner; the sprite's visibility mirrors the deployed flag.
     */
    public void recall()
    {
        this.deployed = false;

        this.owner.b(false);
    }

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

    public void setDefense(int defense)
    {
        this.defense = defense;
    }

    public void setAttack(int attack)
    {
        this.attack = attack;
    }

    public void setCapacity(int carrying)
    {
        this.capacity = carrying;
    }

    public void setMovement(int movement)
    {
        this.movement = movement;
    }

    public void setInitialAmmo(int ammo)
    {
        this.initialAmmo = ammo;
    }

    public void setInitialHealth(int health)
    {
        this.initialHealth = health;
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

    public int getMovement()
    {
        return this.movement;
    }

    public int getRange()
    {
        return this.range;
    }

    public int getAttack()
    {
        return this.attack;
    }

    public int getDefense()
    {
        return this.defense;
    }

    public int getCapacity()
    {
        return this.capacity;
    }

    public int getInitialHealth()
    {
        return this.initialHealth;
    }

    public int getInitialAmmo()
    {
        return this.initialAmmo;
    }

    public void setImage(ActionKey image)
    {
        this.image = image;
    }

    public ActionKey getImage()
    {
        return this.image;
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
     * Carries over reload and cooldown counters from the old state, falling back to initialAmmo
     * and initialHealth when there is none; fuel comes from price, health from defense, and rank
     * resets to 0.
     */
    public void refreshState()
    {
        int ammo = this.initialAmmo;
        int cooldown = this.initialHealth;

        if (this.state != null)
        {
            ammo = this.state.getReloadTurns();
            cooldown = this.state.getCooldownTurns();
        }

        this.state = new UnitState();
        this.state.setFuel(getPrice());
        this.state.setHealth(getDefense());
        this.state.setReloadTurns(ammo);
        this.state.setCooldownTurns(cooldown);
        this.state.setRank(0);
    }

    public int getHealth()
    {
        return this.state.getHealth();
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
     * Does nothing before state exists, so a unit cannot gain rank until initialised.
     */
    public void promote()
    {
        if (this.state != null)
        {
            this.state.setRank(this.state.getRank() + 1);
        }
    }

    public boolean isVeteran()
    {
        return this.state != null && this.state.getRank() > 0;
    }

    /**
     * Fuel burns before cooldown ticks; both happen once per call.
     */
    public void endTurn()
    {
        this.state.burnFuel();

        this.state.tickCooldown();
    }

    /**
     * True once the reload counter has reached zero or below.
     */
    public boolean isReloaded()
    {
        return this.state.getReloadTurns() < 1;
    }

    public void applyDamage(int amount)
    {
        this.state.takeDamage(amount);
    }

    public boolean isCooledDown()
    {
        return this.state.getCooldownTurns() < 1;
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

    public int getReloadTurns()
    {
        return this.state.getReloadTurns();
    }

    public int getCooldownTurns()
    {
        return this.state.getCooldownTurns();
    }

    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public String getIconName()
    {
        return this.iconName;
    }

    public void setHealth(int health)
    {
        this.state.setHealth(health);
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
     * Takes damage and also advances the reload counter by one turn.
     */
    public void hit(int amount)
    {
        this.state.takeDamage(amount);

        this.state.tickReload();
    }

    /**
     * Created lazily, so this never returns null; callers can modify the returned list directly.
     */
    public List getAttachments()
    {
        if (this.attachments == null)
        {
            this.attachments = new ArrayList();
        }

        return this.attachments;
    }

    /**
     * Cooldown is reset from initialHealth and reload from initialAmmo, the same fallbacks
     * refreshState uses.
     */
    public void resetToInitial()
    {
        this.state.setCooldownTurns(this.initialHealth);

        this.state.setReloadTurns(this.initialAmmo);
    }
}
