/*
 * Computes the cost for a unit to step from a source tile to a target tile, plus per-terrain
 * attack and defense bonuses. getMoveCost chooses a cost rule by the unit's category, using the
 * UnitRules built in the constructor. Listed ground categories get the label-and-terrain rule,
 * trains get a unit-presence rule, aircraft always pay 1, and any other category pays 1000. The
 * ground rule adds getAttackBonus of the target terrain to its base, so the attack table also acts
 * as a terrain step cost. 1000 is the value given to impassable terrain and to unsupported steps.
 */
package com.callador.worldwarII.combat;

import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.rules.UnitRules;
import com.callador.worldwarII.unit.Unit;

public class DamageCalculator
{
    /**
     * Created once per calculator and read only by getMoveCost for its category tests.
     */
    private UnitRules rules;

    public DamageCalculator()
    {
        this.rules = new UnitRules();
    }

    /**
     * Terrain 6 on the target gives 1000. Two occupied tiles give 1 with no terrain added.
     * Otherwise the base is 1 or 0 by label match, plus the target terrain's attack bonus.
     * Example: target terrain 3, source at neighbor index 2 and target label "23" gives 1 + 3 = 4;
     * with label "-1" it gives 0 + 3 = 3.
     */
    private int getGroundCost(Unit unit, Tile source, Tile target)
    {
        int cost = 1;

        // Not passable.
        if (!isPassable(target.getTerrain()))
        {
            cost = 1000;
        }
        else
        {
            // Potential target.
            if (source.hasUnit() && target.hasUnit())
            {
                cost = 1;
            }
            else
            {
                // indexOf gives -1 when the source id is not among the target's neighbors. The
                // later check is a substring test, so index 1 also matches a label "12".
                int label = target.getNeighbors().indexOf(source.getId());

                // Passable and there is a matching label to the source tile.
                if (label > -1 && !"-1".equalsIgnoreCase(target.getLabel()) && target.getLabel().contains(String.valueOf(label)))
                {
                    cost = 1;
                }
                else
                {
                    // No matching label to the source tile.
                    cost = 0;
                }
                
                // Plus terrain.
                cost += getAttackBonus(target.getTerrain());
            }
        }

        return cost;
    }

    /**
     * Only whether the target holds a unit matters: 1 if it does, 1000 if not; terrain plays no
     * part.
     */
    private int getTrainCost(Unit unit, Tile source, Tile target)
    {
        int cost;

        if (target.hasUnit())
        {
            cost = 1;
        }
        else
        {
            cost = 1000;
        }

        return cost;
    }

    private int getAirCost(Unit unit, Tile source, Tile target)
    {
        return 1;
    }

    /**
     * Only terrain 6 is blocked; every other value passes, including ones missing from the bonus
     * tables.
     */
    private boolean isPassable(int terrain)
    {
        return terrain != 6;
    }

    public int getMoveCost(Unit unit, Tile source, Tile target)
    {
        int cost;

        // The tests run in order and the first match decides; ground categories are the ones
        // UnitRules keeps in its list.
        if (this.rules.isTargetable(unit.getCategory()))
        {
            cost = getGroundCost(unit, source, target);
        }
        else if (this.rules.isTrainCategory(unit.getCategory()))
        {
            cost = getTrainCost(unit, source, target);
        }
        else if (this.rules.isAircraft(unit))
        {
            cost = getAirCost(unit, source, target);
        }
        else
        {
            // A category no rule recognises costs the same 1000 as impassable terrain.
            cost = 1000;
        }

        return cost;
    }

    /**
     * Terrain 0 and 6 give 1, terrain 3 gives 3, terrain 1, 2, 4 and 5 give 2, and anything else
     * gives 0. getGroundCost adds this value to ground steps, so terrain 3 adds 3 to the step
     * cost.
     */
    public int getAttackBonus(int terrain)
    {
        int bonus;

        switch (terrain)
        {
            case 0:
            case 6:
            {
                bonus = 1;
                break;
            }
            case 1:
            {
                bonus = 2;
                break;
            }
            case 2:
            {
                bonus = 2;
                break;
            }
            case 3:
            {
                bonus = 3;
                break;
            }
            case 4:
            {
                bonus = 2;
                break;
            }
            case 5:
            {
                bonus = 2;
                break;
            }
            default:
            {
                bonus = 0;
            }
        }

        return bonus;
    }

    /**
     * Static, unlike getAttackBonus. Terrain 3 gives 2; terrain 1, 2, 4, 5 and 7 give 1; terrain
     * 0, 6 and any other value give 0.
     */
    public static int getDefenseBonus(int terrain)
    {
        int bonus;

        switch (terrain)
        {
            case 1:
            {
                bonus = 1;
                break;
            }
            case 2:
            {
                bonus = 1;
                break;
            }
            case 3:
            {
                bonus = 2;
                break;
            }
            case 4:
            {
                bonus = 1;
                break;
            }
            case 5:
            {
                bonus = 1;
                break;
            }
            case 7:
            {
                bonus = 1;
                break;
            }
            default:
            {
                bonus = 0;
            }
        }

        return bonus;
    }
}
