package com.callador.worldwarII.model;

import com.callador.worldwarII.types.ModifierType;

/**
 * One combat modifier. Two modifiers are equal when type, terrain and bonus match; the defended
 * side is left out, so a river edge does not keep the same terrain from cancelling out.
 */
public class Modifier {
    private ModifierType type;
    private int terrain;
    private int sideDefended;
    private int bonus;

    public ModifierType getType() {
        return type;
    }

    public void setType(ModifierType type) {
        this.type = type;
    }

    public int getTerrain() {
        return terrain;
    }

    public void setTerrain(int terrain) {
        this.terrain = terrain;
    }

    public int getSideDefended() {
        return sideDefended;
    }

    public void setSideDefended(int sideDefended) {
        this.sideDefended = sideDefended;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Modifier)) {
            return false;
        }
        Modifier other = (Modifier) o;
        // sideDefended is left out here and in hashCode alike, keeping the two consistent.
        return type == other.type && terrain == other.terrain && bonus == other.bonus;
    }

    @Override
    public int hashCode() {
        // A null type counts as 0. For example, a null type with terrain 2 and bonus 1 gives
        // (0*31+2)*31+1 = 63.
        return ((type == null ? 0 : type.hashCode()) * 31 + terrain) * 31 + bonus;
    }
}
