/*
 * Tests of MovementPlanner on the shipped Ardennes map, which setUp loads fresh before each test.
 * The unit helper builds a bare Unit whose owner sprite's index is its tile; the planner is given
 * these units through setUnits and setEnemyUnits. The tests check step costs by terrain, river
 * sides and roads, and the reach and attack targets of a move area. They also check the area of a
 * unit next to an enemy and the path found between two tiles.
 */
package com.callador.worldwarII.map;

import static com.callador.worldwarII.types.UnitType.*;
import static org.junit.Assert.*;

import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.MoveArea;
import com.callador.worldwarII.o.SelectableSprite;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

import org.andengine.opengl.c.c.d;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MovementPlannerTest {
    private HexMap map;
    private MovementPlanner planner;

    @Test
    public void moveCostsFollowTerrainRiverSidesAndRoads() {
        Unit infantry = unit(INFANTRY, 3, 0, 0);
        assertEquals(1, cost(infantry, 42, 41)); // side 1 of a tile without river sides
        assertEquals(2, cost(infantry, 29, 28));
        assertEquals(3, cost(infantry, 15, 16));
        // 1000 is far above the 3 points these units have, so the step can never be taken.
        assertEquals(1000, cost(infantry, 82, 83));
        assertEquals(2, cost(infantry, 56, 57)); // across the river side
        assertEquals(1, cost(infantry, 58, 57));
        // The road's cost of 1 wins even where the step crosses a river side.
        assertEquals(1, cost(infantry, 68, 69)); // along the road, even across the river side
    }

    @Test
    public void reachEndsAtThePointsOwnUnitsAndEnemyContactAndTargetsCarryTheirPlans() {
        Unit infantry = unit(INFANTRY, 3, 0, 43);
        Unit enemy = unit(INFANTRY, 3, 0, 46);
        Unit artillery = unit(ARTILLERY, 3, 2, 0);
        planner.setUnits(List.of(infantry, unit(INFANTRY, 3, 0, 44), artillery));
        planner.setEnemyUnits(List.of(enemy, unit(INFANTRY, 3, 0, 2), unit(INFANTRY, 3, 0, 3)));
        MoveArea area = planner.getMoveArea(infantry, map.tileById(43));
        List tiles = area.getTileIds(); // 3 points: the woods 31 but not 19 behind them, 57 across the river, 69 by road
        // 3 points reach 31 (woods), 57 (across the river) and 69 (by road). Own units on 44, the
        // enemy on 46 and tiles only reachable past them are left out.
        assertTrue(tiles.containsAll(List.of(31, 57, 69, 45)) && Collections.disjoint(tiles, List.of(19, 44, 46, 47, 58)));
        Marker target = (Marker) area.getTargets().iterator().next();
        assertEquals(List.of(46, enemy), List.of(target.getTileId(), target.getPlan().getDefender().getUnit()));

        // With range 2, the enemy on 2 is a target and the one on 3 is not.
        Set targets = planner.getMoveArea(artillery, map.tileById(0)).getTargets(); // range 2: not tile 3
        assertEquals(List.of(1, 2), List.of(targets.size(), ((Marker) targets.iterator().next()).getTileId()));
        artillery.spendMove(1);
        // After any spent move the artillery has no targets.
        assertTrue(planner.getMoveArea(artillery, map.tileById(0)).getTargets().isEmpty()); // fires only unmoved
    }

    @Test
    public void aUnitInEnemyContactOnlyShiftsAwayOrAttacksFromWhereItStands() {
        Unit infantry = unit(INFANTRY, 1, 0, 16);
        planner.setUnits(List.of(infantry));
        planner.setEnemyUnits(List.of(unit(INFANTRY, 3, 0, 17)));
        MoveArea area = planner.getMoveArea(infantry, map.tileById(16));
        // With 1 point, the infantry next to the enemy on 17 may only step onto open tiles, each
        // costing 1.
        assertEquals(List.of(16, 4, 15, 3), area.getTileIds()); // leaving the woods costs the open tile's 1
        assertEquals(17, (int) ((Marker) area.getTargets().iterator().next()).getTileId());
    }

    @Test
    public void pathsRunFromTheTargetBackAlongTheCheapestTiles() {
        // The path is listed from the target back to the start.
        assertEquals(List.of(17, 28, 15), planner.findPathFor(unit(INFANTRY, 3, 0, 15), map.tileById(15), map.tileById(17), map.getTileIds()));
    }

    /** The ARDENNES map the game ships. */
    @Before
    public void setUp() {
        map = HexMapTest.ardennes();
        planner = new MovementPlanner(map);
    }

    private int cost(Unit unit, int from, int to) {
        return planner.movementCost(unit, map.tileById(from), map.tileById(to));
    }

    /**
     * Strength, price and max fuel get fixed values, and refreshState is called after the setters.
     * The owner sprite's index holds the tile, as snapshot in TurnStepsTest prints it.
     */
    private static Unit unit(UnitType type, int points, int range, int tile) {
        Unit unit = new Unit();
        unit.setCategory(type);
        unit.setMaxActionPoints(points);
        unit.setRange(range);
        unit.setStrength(6);
        unit.setPrice(1);
        unit.setMaxFuel(20);
        unit.refreshState();
        unit.setOwner(new SelectableSprite(0, 0, new d("", 72, 72), null));
        unit.getOwner().setIndex(tile);
        return unit;
    }
}
