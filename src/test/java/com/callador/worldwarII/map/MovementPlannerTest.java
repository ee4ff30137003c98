package com.callador.worldwarII.map;

import static com.callador.worldwarII.types.UnitType.*;
import static org.junit.Assert.*;

import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.MoveArea;
import com.callador.worldwarII.o.SelectableSprite;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

import org.andengine.opengl.c.c.d;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MovementPlannerTest {
    private HexMap map;
    private MovementPlanner planner;

    @Test
    public void moveCostsFollowTerrainRiverSidesAndRoads() {
        setUp(2, "3,-1,-1", 14, "1,-1,-1", 27, "6,-1,-1", 16, "0,4,-1", 61, "0,-1,0", 62, "3,-1,0");
        Unit infantry = unit(INFANTRY, 3, 0, 0);
        assertEquals(1, cost(infantry, 42, 41)); // side 1 of a tile without river sides
        assertEquals(2, cost(infantry, 13, 14));
        assertEquals(3, cost(infantry, 1, 2));
        assertEquals(1000, cost(infantry, 26, 27));
        assertEquals(2, cost(infantry, 15, 16)); // across the river side
        assertEquals(1, cost(infantry, 17, 16));
        assertEquals(1, cost(infantry, 61, 62)); // along the road
    }

    @Test
    public void reachEndsAtThePointsOwnUnitsAndEnemyContactAndTargetsCarryTheirPlans() {
        setUp();
        Unit infantry = unit(INFANTRY, 3, 0, 43);
        Unit enemy = unit(INFANTRY, 3, 0, 46);
        Unit artillery = unit(ARTILLERY, 3, 2, 0);
        planner.setUnits(List.of(infantry, unit(INFANTRY, 3, 0, 44), artillery));
        planner.setEnemyUnits(List.of(enemy, unit(INFANTRY, 3, 0, 2), unit(INFANTRY, 3, 0, 3)));
        MoveArea area = planner.getMoveArea(infantry, map.tileById(43));
        List tiles = area.getTileIds(); // 3 points: not 47 behind the enemy, nor the tiles held
        assertTrue(tiles.containsAll(List.of(7, 79, 40, 33, 45)) && !tiles.contains(44) && !tiles.contains(46) && !tiles.contains(47));
        Marker target = (Marker) area.getTargets().iterator().next();
        assertEquals(List.of(46, enemy), List.of(target.getTileId(), target.getPlan().getDefender().getUnit()));

        Set targets = planner.getMoveArea(artillery, map.tileById(0)).getTargets(); // range 2: not tile 3
        assertEquals(List.of(1, 2), List.of(targets.size(), ((Marker) targets.iterator().next()).getTileId()));
        artillery.hit(1);
        assertTrue(planner.getMoveArea(artillery, map.tileById(0)).getTargets().isEmpty()); // fires only unmoved
    }

    @Test
    public void aUnitInEnemyContactOnlyShiftsAwayOrAttacksFromWhereItStands() {
        setUp(13, "3,-1,-1");
        Unit infantry = unit(INFANTRY, 1, 0, 13);
        planner.setUnits(List.of(infantry));
        planner.setEnemyUnits(List.of(unit(INFANTRY, 3, 0, 14)));
        MoveArea area = planner.getMoveArea(infantry, map.tileById(13));
        assertEquals(List.of(13, 25, 24, 12), area.getTileIds()); // leaving the woods costs the open tile's 1
        assertEquals(14, (int) ((Marker) area.getTargets().iterator().next()).getTileId());
    }

    @Test
    public void pathsRunFromTheTargetBackAroundImpassableTiles() {
        setUp(1, "6,-1,-1");
        assertEquals(List.of(2, 14, 13, 12, 0), planner.findPathFor(unit(INFANTRY, 3, 0, 0), map.tileById(0), map.tileById(2), map.getTileIds()));
    }

    /** The ARDENNES grid, open everywhere but at the given (tile id, record) pairs. */
    private void setUp(Object... records) {
        String[] lines = new String[84];
        Arrays.fill(lines, "0,-1,-1");
        for (int i = 0; i < records.length; i += 2) {
            lines[(Integer) records[i]] = (String) records[i + 1];
        }
        map = HexMapTest.ardennes(String.join("\n", lines));
        planner = new MovementPlanner(map);
    }

    private int cost(Unit unit, int from, int to) {
        return planner.movementCost(unit, map.tileById(from), map.tileById(to));
    }

    private static Unit unit(UnitType type, int points, int range, int tile) {
        Unit unit = new Unit();
        unit.setCategory(type);
        unit.setDefense(points);
        unit.setRange(range);
        unit.setMovement(6);
        unit.setPrice(1);
        unit.setInitialAmmo(20);
        unit.refreshState();
        unit.setOwner(new SelectableSprite(0, 0, new d("", 72, 72), null));
        unit.getOwner().setIndex(tile);
        return unit;
    }
}
