/*
 * Gives fixed per-category figures: tanks use 2 fuel and have 40 armor, while every other
 * category, including a null one, uses 3 fuel and has 20 armor.
 */
package com.callador.worldwarII.rules;

import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

public class UnitStats
{
    public int getFuelUsage(Unit unit)
    {
        int consumption;

        if (UnitType.TANK.equals(unit.getCategory()))
        {
            consumption = 2;
        }
        else
        {
            consumption = 3;
        }

        return consumption;
    }

    public int getArmor(Unit unit)
    {
        int armor;

        if (UnitType.TANK.equals(unit.getCategory()))
        {
            armor = 40;
        }
        else
        {
            armor = 20;
        }

        return armor;
    }
}
