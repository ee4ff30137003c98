/*
 * Unit tests for AttackPlanner built from bare Unit and Tile objects. Helpers make a unit of a
 * given type and strength, and put the attacker on tile 1 and the defender on tile 2. Plans
 * default to GROUND_ATTACK. The cases pin the odds from strength ratios and modifiers, and the
 * loss bounds over 50 repeated resolutions.
 */
package com.callador.worldwarII.battle;

import static com.callador.worldwarII.types.UnitType.*;
import static org.junit.Assert.*;

import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.model.AttackEvent;
import com.callador.worldwarII.model.AttackPlan;
import com.callador.worldwarII.model.Combatant;
import com.callador.worldwarII.o.SelectableSprite;
import com.callador.worldwarII.types.AttackKind;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;
import com.callador.worldwarII.unit.attachment.AntiTankWeapon;

import org.andengine.opengl.c.c.d;
import org.junit.Test;

import java.util.List;

public class AttackPlannerTest {
    private final AttackPlanner planner = new AttackPlanner();

    @Test
    public void oddsFollowTheStrengthRatioInBothDirections() {
        // Six against three, a 2:1 ratio, gives odds 2.
        assertEquals(2, odds(unit(INFANTRY, 6), 0, unit(INFANTRY, 3), 0));
        assertEquals(0, odds(unit(TANK, 3), 0, unit(INFANTRY, 6), 0)); // -2, then +2 for the tank
        assertEquals(-1, odds(unit(INFANTRY, 2), 0, unit(INFANTRY, 6), 0)); // -3, kept at -1
        Unit experienced = unit(INFANTRY, 4);
        experienced.setExperience(4);
        // With experience 4, strength 4 against 3 reaches odds 2, the same as strength 6 against
        // 3.
        assertEquals(2, odds(experienced, 0, unit(INFANTRY, 3), 0));
        assertEquals(-1, plan(unit(ARTILLERY, 2), 0, unit(INFANTRY, 6), tile(0), AttackKind.ARTILLERY_ATTACK).getOdds()); // 1:3
        // A defender of strength 0 under air attack yields a plan with no attacker.
        assertNull(plan(unit(ARTILLERY, 5), 0, unit(INFANTRY, 0), tile(0), AttackKind.AIR_ATTACK).getAttacker());
    }

    @Test
    public void modifiersAddUpAndTheSameOnBothSidesCancelOut() {
        // Equal strength 6 against 6 gives 1 when nothing differs. A tank attacking infantry adds
        // 2, giving 3. Terrain 3 under the defender subtracts 2, giving -1. A tank against a tank,
        // or terrain 3 on both tiles, cancels back to 1.
        assertEquals(3, odds(unit(TANK, 6), 0, unit(INFANTRY, 6), 0));
        assertEquals(1, odds(unit(TANK, 6), 0, unit(TANK, 6), 0));
        assertEquals(-1, odds(unit(INFANTRY, 6), 0, unit(INFANTRY, 6), 3));
        assertEquals(1, odds(unit(INFANTRY, 6), 3, unit(INFANTRY, 6), 3));

        // A river on the defender's side 1, facing tile 1: -1, and shared terrain still cancels.
        Unit attacker = unit(INFANTRY, 6);
        attacker.setOwner(new SelectableSprite(0, 0, new d("", 72, 72), null));
        attacker.getOwner().setIndex(1);
        Tile river = tile(3);
        river.getNeighbors().add(5);
        river.getNeighbors().add(1);
        river.setLabel("1");
        // Both tiles have terrain 3, which cancels, so the equal-strength 1 drops to 0 from the
        // river alone.
        assertEquals(0, plan(attacker, 3, unit(INFANTRY, 6), river).getOdds());
        Unit hunter = unit(TANK, 6);
        hunter.getAttachments().add(new AntiTankWeapon());
        // Against a plain tank the anti-tank weapon lifts equal odds from 1 to 2.
        assertEquals(2, odds(hunter, 0, unit(TANK, 6), 0));
        assertEquals(1, odds(hunter, 0, hunter, 0)); // against a tank with the same weapon
    }

    @Test
    public void resolvingTakesTheTableLossesAndOnlyASurvivingGroundDefenderRolls() {
        // Fifty runs, because resolution draws dice; the bounds must hold on every draw.
        for (int i = 0; i < 50; i++) {
            AttackEvent crushing = planner.resolveAttack(plan(unit(INFANTRY, 14), 0, unit(INFANTRY, 1), tile(0))); // 6:1
            assertTrue(crushing.getAttackerLoss() == 0 && crushing.getDefenderLoss() >= 2 && !crushing.isRollResult());
            // Events record the tile ids the plan helper assigns: 1 for the attacker, 2 for the
            // defender.
            assertEquals(List.of(1, 2), List.of(crushing.getAttackerTile(), crushing.getDefenderTile()));
            AttackEvent shelled = planner.resolveAttack(plan(unit(ARTILLERY, 1), 0, unit(INFANTRY, 6), tile(0), AttackKind.ARTILLERY_ATTACK));
            assertTrue(shelled.getAttackerLoss() == 0 && !shelled.isRollResult()); // 1:3, yet guns lose nothing
        }
    }

    private static Unit unit(UnitType type, int strength) {
        Unit unit = new Unit();
        unit.setCategory(type);
        unit.setStrength(strength);
        unit.refreshState();
        return unit;
    }

    /** Tile 2, the defender's. */
    private static Tile tile(int terrain) {
        Tile tile = new Tile();
        tile.setId(2);
        tile.setTerrain(terrain);
        return tile;
    }

    /** The attacker fights from tile 1 with the given terrain. */
    private AttackPlan plan(Unit attacker, int terrain, Unit defender, Tile at, AttackKind... kind) {
        Tile from = tile(terrain);
        from.setId(1);
        // The kind varargs is optional; only its first element is used, with GROUND_ATTACK when
        // none is given.
        return planner.planAttack(new Combatant(attacker, from), new Combatant(defender, at), kind.length > 0 ? kind[0] : AttackKind.GROUND_ATTACK);
    }

    private int odds(Unit attacker, int terrain, Unit defender, int defenderTerrain) {
        return plan(attacker, terrain, defender, tile(defenderTerrain)).getOdds();
    }
}
