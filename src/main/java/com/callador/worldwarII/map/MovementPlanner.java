/*
 * Works out, for a unit, the tiles it can move to, the targets it can attack and paths between
 * tiles on the HexMap. setUnits and setEnemyUnits fill the per-side tables that every query reads:
 * units stacked on each tile and the tiles next to each side's units. getMoveArea and
 * getAttackArea run computeMoveRange with the sides swapped; it spreads breadth-first under action
 * points and fuel, halts next to the other side, then asks AttackPlanner for a plan per target.
 * findPath runs a lowest-cost search over given candidate tiles.
 */
package com.callador.worldwarII.map;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.callador.worldwarII.battle.AttackPlanner;
import com.callador.worldwarII.combat.DamageCalculator;
import com.callador.worldwarII.model.Combatant;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.MoveArea;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.types.AttackKind;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MovementPlanner {

    private HexMap map;
    private AttackPlanner combatCalculator;
    /**
     * Own units by tile id; each value lists the units stacked on that tile.
     */
    private SparseArray unitsByTile;
    private SparseArray enemyUnitsByTile;
    private List commands;
    /**
     * Ids of tiles next to own units, with repeats; an occupied tile appears only if it also
     * neighbors another own unit.
     */
    private List tileIds;
    /**
     * The same for enemy units; computeMoveRange stops own units on these tiles.
     */
    private List enemyTileIds;
    private DamageCalculator dice;

    public MovementPlanner(HexMap map) {
        this.combatCalculator = new AttackPlanner();
        this.dice = new DamageCalculator();
        this.map = map;
        this.unitsByTile = new SparseArray();
        this.tileIds = new ArrayList();
        this.enemyUnitsByTile = new SparseArray();
        this.enemyTileIds = new ArrayList();
    }

    //Checks units near of a point
    public MoveArea getMoveArea(Unit unit, Tile targetTile) {
        // Own units block, tiles next to enemies halt movement, and enemy stacks are the targets.
        return computeMoveRange(unit, targetTile, this.unitsByTile, this.enemyTileIds, this.enemyUnitsByTile);
    }

    /**
     * The mirror for an enemy unit, with own stacks as the targets.
     */
    public MoveArea getAttackArea(Unit unit, Tile targetTile) {
        return computeMoveRange(unit, targetTile, this.enemyUnitsByTile, this.tileIds, this.unitsByTile);
    }

    /**
     * For each attack-from tile, every neighbor holding a target stack yields a Marker. The plan
     * places the attacker on startTile, not on the attack-from tile, and takes only the stack's
     * first unit as defender; a neighbor shared by two attack-from tiles is visited twice.
     */
    private Set collectGroundAttacks(Unit unit, Tile startTile, Set attackTilesId, SparseArray targetUnitsByTile) {
        Set damageSquares = new HashSet(attackTilesId.size());
        Iterator attackIterator = attackTilesId.iterator();
        while (attackIterator.hasNext()) {
            int attackTileId = ((Integer) attackIterator.next()).intValue();
            Tile attackTile = this.map.tileById(Integer.valueOf(attackTileId));
            Iterator neighbourIterator = attackTile.getNeighbors().iterator();
            while (neighbourIterator.hasNext()) {
                int neighbourId = ((Integer) neighbourIterator.next()).intValue();
                Tile neighbourTile = this.map.tileById(Integer.valueOf(neighbourId));
                List units = getUnitsAt(neighbourTile.getId(), targetUnitsByTile);
                if (units != null && !units.isEmpty() && !isHostile(units)) {
                    Marker marker = new Marker();
                    marker.setTileId(Integer.valueOf(neighbourTile.getId()));
                    marker.setPlan(this.combatCalculator.planAttack(new Combatant(unit, startTile), new Combatant((Unit) units.get(0), neighbourTile), AttackKind.GROUND_ATTACK));
                    marker.setCommanded(isCommanded(Integer.valueOf(neighbourTile.getId())));
                    damageSquares.add(marker);
                }
            }
        }
        return damageSquares;
    }

    private List getUnitsAt(int tileId, SparseArray unitsByTile) {
        if (unitsByTile.indexOfKey(tileId) > -1) {
            return (List) unitsByTile.get(tileId);
        }
        return Collections.emptyList();
    }

    public List getEnemyUnitsAt(int tileId) {
        return getUnitsAt(tileId, this.enemyUnitsByTile);
    }

    /**
     * Computes the tiles a unit can reach and the attacks it can make.
     */
    public MoveArea computeMoveRange(Unit unit, Tile startTile, SparseArray unitsByTile, List targetTileIds, SparseArray targetUnitsByTile) {

        MoveArea moveArea = new MoveArea();
        Set damageSquares = new HashSet();
        List walkableTiles = new ArrayList();
        moveArea.setTileIds(walkableTiles);

        //Unit has no action points, attacks or fuel: stop distance calculation.
        if (unit.getActionPoints() < 1 || unit.getAttacksLeft() < 1 || unit.getFuel() < 1) {
            moveArea.setAttacks(new HashSet());
            return moveArea;
        }

        //Attack the army in range.
        int rangeleft = unit.getFuel();
        // The start tile is next to a target: the unit may at most shift one step, and attacks are
        // collected from where it stands.
        if (targetTileIds.contains(Integer.valueOf(startTile.getId())) == true) {
            // Shifting is only allowed when the unit is not ready and still has all its action
            // points.
            if (unit.isReady() == false && unit.getActionPoints() == unit.getMaxActionPoints()) {

                // The start tile stays walkable so the unit can hold its place.
                walkableTiles.add(Integer.valueOf(startTile.getId()));

                //Check neighbor tiles for moving spot.
                for (Iterator neighbourIterator = startTile.getNeighbors().iterator(); neighbourIterator.hasNext();) {
                    int tileId = ((Integer) neighbourIterator.next()).intValue();
                    Tile neighborTile = this.map.tileById(Integer.valueOf(tileId));

                    // Tiles holding a unit of the moving side are never entered.
                    if (unitsByTile.indexOfKey(neighborTile.getId()) > -1) {
                        continue;
                    }
                    //Cost move start tile to neighbor tile.
                    int cost = movementCost(unit, startTile, neighborTile);
                    // Cost here is checked against the action points, not against a moves-left value.
                    if ((rangeleft <= 0) || (unit.getActionPoints() - cost) < 0 || walkableTiles.contains(Integer.valueOf(tileId))) {
                        continue;
                    }

                    // Only this node's tile id is used; it is never queued, so a shift never goes
                    // past one tile.
                    MoveNode mn = new MoveNode();
                    mn.setTileId(Integer.valueOf(neighborTile.getId()));
                    mn.setMovesLeft(Integer.valueOf(0));
                    mn.setRangeLeft(Integer.valueOf(rangeleft - 1));

                    //Unit have a free tile in this turn
                    if (targetTileIds.contains(Integer.valueOf(tileId)) || targetUnitsByTile.indexOfKey(tileId) > -1) {
                        // A shift may not end on or next to a target, so it can only step out of
                        // contact.
                        continue;
                    }
                    walkableTiles.add(mn.getTileId());
                }
            }

            //Collect range attacks.
            if (unit.getActionPoints() > 0 && unit.getAttacksLeft() > 0) {
                // Range zero means adjacent combat from the start tile; longer ranges search
                // outward in artilleryAttacks.
                if (unit.getRange() == 0) {
                    damageSquares.add(Integer.valueOf(startTile.getId()));
                    moveArea.setAttacks(collectGroundAttacks(unit, startTile, damageSquares, targetUnitsByTile));
                } else {
                    moveArea.setAttacks(artilleryAttacks(unit, startTile, targetUnitsByTile));
                }
            }
            return moveArea;
        }

        // A ready unit skips the search: no walkable tiles and, with range zero, no attacks; a
        // longer range still fires from the start tile below.
        if (unit.isReady() == false) {
            // Moves left start at the action points and range left at the fuel, which drops by one
            // per step.
            MoveNode startNode = new MoveNode();
            startNode.setTileId(Integer.valueOf(startTile.getId()));
            startNode.setMovesLeft(Integer.valueOf(unit.getActionPoints()));
            startNode.setRangeLeft(Integer.valueOf(rangeleft));

            // First-in first-out order makes this breadth-first, and a tile is marked walkable
            // when first queued, so it keeps the moves left of the first path that reached it;
            // later paths to it, even cheaper ones, are ignored.
            Queue frontiers = new LinkedBlockingQueue();
            frontiers.add(startNode);

            MoveNode mn;

            while ((mn = (MoveNode) frontiers.poll()) != null) {
                if (!walkableTiles.contains(mn.getTileId())) {
                    walkableTiles.add(mn.getTileId());
                }
                Tile ct = map.tileById(mn.getTileId());

                for (Iterator neighbourIterator = ct.getNeighbors().iterator(); neighbourIterator.hasNext();) {
                    int tileId = ((Integer) neighbourIterator.next()).intValue();
                    Tile neighbourTile = this.map.tileById(Integer.valueOf(tileId));
                    if (unitsByTile.indexOfKey(neighbourTile.getId()) > -1) {
                        continue;
                    }
                    int cost = movementCost(unit, ct, neighbourTile);
                    if ((mn.getRangeLeft() <= 0) || (mn.getMovesLeft() - cost) < 0 || walkableTiles.contains(Integer.valueOf(tileId))) {
                        continue;
                    }
                    MoveNode nextMn = new MoveNode();
                    nextMn.setTileId(Integer.valueOf(neighbourTile.getId()));
                    nextMn.setMovesLeft(Integer.valueOf(mn.getMovesLeft() - cost));
                    nextMn.setRangeLeft(Integer.valueOf(mn.getRangeLeft() - 1));

                    // Entering a tile next to a target ends the path: moves left drop to 0, so no
                    // step with a positive cost follows.
                    if (targetTileIds.contains(Integer.valueOf(tileId))) {
                        // It is an attack-from tile only if moves remain after entering, e.g. 3
                        // moves and cost 2 leave 1, but cost 3 leaves none.
                        if (nextMn.getMovesLeft() > 0 && unit.getAttacksLeft() > 0) {
                            damageSquares.add(Integer.valueOf(tileId));
                        }
                        nextMn.setMovesLeft(Integer.valueOf(0));
                    }
                    frontiers.add(nextMn);
                    walkableTiles.add(nextMn.getTileId());
                }
            }
        }

        if (unit.getRange() == 0) {
            moveArea.setAttacks(collectGroundAttacks(unit, startTile, damageSquares, targetUnitsByTile));
        } else {
            moveArea.setAttacks(artilleryAttacks(unit, startTile, targetUnitsByTile));
        }
        return moveArea;

    }

    /**
     * Finds target stacks within getRange steps of the start tile, one per step whatever the
     * terrain, passing through occupied tiles. With range 2 the start node holds 2, its neighbors
     * 1 and theirs 0, so targets up to two tiles away are marked.
     */
    public Set artilleryAttacks(Unit unit, Tile startTile, SparseArray targetUnitsByTile) {
        Set damageSquares = new HashSet();
        List visitedTiles = new ArrayList();
        if (unit.getRange() < 1) {
            return damageSquares;
        }

        //Artillery
        if (UnitType.ARTILLERY.equals(unit.getCategory()) && unit.getMaxActionPoints() != unit.getActionPoints()) {
            // Artillery may only fire while it still has all its action points.
            return damageSquares;
        }

        MoveNode startNode = new MoveNode();
        startNode.setTileId(Integer.valueOf(startTile.getId()));
        startNode.setMovesLeft(Integer.valueOf(unit.getRange()));

        Queue frontiers = new LinkedBlockingQueue();
        frontiers.add(startNode);

        MoveNode mn;

        while ((mn = (MoveNode) frontiers.poll()) != null) {

            // Tiles count as visited when taken off the queue, so one tile can be queued and
            // marked more than once before that.
            if (!visitedTiles.contains(mn.getTileId())) {
                visitedTiles.add(mn.getTileId());
            }

            Tile ct = map.tileById(mn.getTileId());
            for (Iterator neighbourIterator = ct.getNeighbors().iterator(); neighbourIterator.hasNext();) {
                int tileId = ((Integer) neighbourIterator.next()).intValue();
                Tile neighbourTile = this.map.tileById(Integer.valueOf(tileId));
                if ((mn.getMovesLeft() - 1) < 0 || visitedTiles.contains(Integer.valueOf(neighbourTile.getId()))) {
                    continue;
                }

                MoveNode nextMn = new MoveNode();
                nextMn.setTileId(Integer.valueOf(neighbourTile.getId()));
                nextMn.setMovesLeft(Integer.valueOf(mn.getMovesLeft() - 1));
                List units = getUnitsAt(neighbourTile.getId(), targetUnitsByTile);
                // Empty tiles and stacks left out by isHostile only extend the search; a target
                // tile gets a Marker and is searched past too.
                if (units.isEmpty() || isHostile(units)) {
                    frontiers.add(nextMn);
                    continue;
                }

                Marker marker = new Marker();
                marker.setTileId(Integer.valueOf(neighbourTile.getId()));
                marker.setPlan(this.combatCalculator.planAttack(new Combatant(unit, startTile), new Combatant((Unit) units.get(0), neighbourTile), AttackKind.ARTILLERY_ATTACK));
                marker.setCommanded(isCommanded(Integer.valueOf(neighbourTile.getId())));
                damageSquares.add(marker);
                frontiers.add(nextMn);
            }
        }
        return damageSquares;
    }

    /**
     * Checks only the first unit of the stack: true when its owner is set and reports isDestroyed.
     * Callers test for an empty list first, since get(0) would throw.
     */
    private boolean isHostile(List units) {
        return ((Unit) units.get(0)).getOwner() != null && ((Unit) units.get(0)).getOwner().isDestroyed();
    }

    /**
     * Path for an own unit: enemy stacks cannot be passed and tiles next to enemies are costly to
     * leave.
     */
    public List findPathFor(Unit unit, Tile start, Tile end, List candidates) {
        return findPath(unit, start, end, candidates, this.enemyUnitsByTile, this.enemyTileIds);
    }

    public List findEnemyPath(Unit unit, Tile start, Tile end, List candidates) {
        return findPath(unit, start, end, candidates, this.unitsByTile, this.tileIds);
    }

    public int movementCost(Unit u, Tile start, Tile end) {
        // Two tiles that both carry a unit id from the map file cost 1 to cross between; otherwise
        // DamageCalculator decides.
        if (start.hasUnit() && end.hasUnit()) {
            return 1;
        }
        return this.dice.getMoveCost(u, start, end);
    }

    /**
     * Find nearest tile.
     *
     * @param candidates where we want to find a step.
     */
    private Integer nearestKey(SparseIntArray moveCosts, Queue candidates) {
        // Returns the queued candidate with the lowest known cost, or null when none has one yet;
        // a tie keeps the first in queue order. Example: tile 7 at 4, tile 9 at 2, tile 3 unknown
        // gives 9.
        Integer minKey = null;
        Integer currentMin = null;

        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            int key = ((Integer) iterator.next()).intValue();
            if (moveCosts.indexOfKey(Integer.valueOf(key)) > -1) {
                if (minKey == null) {
                    minKey = Integer.valueOf(key);
                    currentMin = moveCosts.get(minKey.intValue());
                } else {
                    Integer next = moveCosts.get(key);
                    if (currentMin.intValue() > next.intValue()) {
                        minKey = Integer.valueOf(key);
                        currentMin = next;
                    }
                }
            }
        }
        return minKey;
    }

    private List findPath(Unit unit, Tile start, Tile end, List candidates, SparseArray hostiles, List hostileTileIds) {
        // Only candidate tiles are ever expanded; other neighbors get costs but never become
        // current. The list must not be empty, as ArrayBlockingQueue rejects capacity zero, even
        // when start equals end; if start is not a candidate the path is just the end tile.
        Queue frontiers = new ArrayBlockingQueue(candidates.size(), true, candidates);
        SparseIntArray costSoFar = new SparseIntArray();
        SparseIntArray cameFrom = new SparseIntArray();
        List path;
        if (start.equals(end)) {
            path = new ArrayList();
            return path;
        }
        costSoFar.put(start.getId(), Integer.valueOf(0));

        while (!frontiers.isEmpty()) {
            Integer currentId = nearestKey(costSoFar, frontiers);
            frontiers.remove(currentId);

            if (currentId == null || costSoFar.get(currentId.intValue(), -1) == -1) {
                break;
            }

            // A tile holding a stack of the opposing side can be reached but is not expanded, so
            // no path runs through it.
            if (hostiles.indexOfKey(currentId) > -1) {
                continue;
            }

            int currentCost = costSoFar.get(currentId.intValue(), 0);

            Tile currentTile = this.map.tileById(currentId);
            List neighbors = currentTile.getNeighbors();

            for (Integer nextId : (List<Integer>) neighbors) {
                Tile nextTile = this.map.tileById(nextId);
                int moveCost = movementCost(unit, currentTile, nextTile);
                int nextCost = currentCost + moveCost;

                // Any step out of a tile next to the opposing side costs a flat 1000, replacing
                // the running total rather than adding to it.
                if (hostileTileIds.contains(currentId)) {
                    nextCost = 1000;
                }
                // -1 marks an unknown cost; a cheaper route replaces both cost and predecessor,
                // but an expanded tile is not queued again.
                if (costSoFar.get(nextId, -1) == -1 || nextCost < costSoFar.get(nextId.intValue(), 0)) {
                    costSoFar.put(nextId.intValue(), nextCost);
                    cameFrom.put(nextId.intValue(), currentId.intValue());
                }
            }
        }

        path = new ArrayList();
        Integer eId = Integer.valueOf(start.getId());
        Integer sId = Integer.valueOf(end.getId());
        // Walks back from the end through cameFrom, so the list runs end to start. Example: start
        // 5, end 7, cameFrom 7 to 6 and 6 to 5 gives [7, 6, 5]; an unreached end gives [7]. The
        // contains check stops a looping chain.
        while (!path.contains(sId)) {
            path.add(sId);
            if ((sId.equals(eId)) || (cameFrom.indexOfKey(sId.intValue()) <= -1)) {
                break;
            }

            sId = Integer.valueOf(cameFrom.get(sId.intValue()));
        }

        return path;

    }

    /**
     * Replaces both own-side tables, so earlier positions are dropped.
     */
    public void setUnits(List myArmy) {
        this.unitsByTile = new SparseArray();
        this.tileIds = new ArrayList();

        for (Unit u : (List<Unit>) myArmy) {
            // The owner's index is the tile id of the unit's position.
            Tile t = this.map.tileById(Integer.valueOf(u.getOwner().getIndex()));
            addUnit(u, t, this.unitsByTile, this.tileIds);
        }
    }

    public void setCommands(List commands) {
        this.commands = commands;
    }

    private void addUnit(Unit u, Tile t, SparseArray unitsByTile, List tileIds) {
        List tileUnits = (List) unitsByTile.get(t.getId());
        if (tileUnits == null) {
            tileUnits = new ArrayList();
        }
        tileUnits.add(u);

        unitsByTile.put(t.getId(), tileUnits);
        // Neighbors, not the tile itself, go into the adjacency list, and a tile next to two units
        // is listed twice.
        tileIds.addAll(t.getNeighbors());
    }

    public void setEnemyUnits(List enemyArmy) {
        this.enemyUnitsByTile = new SparseArray();
        this.enemyTileIds = new ArrayList();

        for (Unit u : (List<Unit>) enemyArmy) {
            Tile t = this.map.tileById(Integer.valueOf(u.getOwner().getIndex()));
            addUnit(u, t, this.enemyUnitsByTile, this.enemyTileIds);
        }
    }

    /**
     * True when the tile is next to an own unit, because tileIds holds the neighbors of occupied
     * tiles; getUnitsOnTile tests the tile itself.
     */
    public boolean hasUnitAt(int tileId) {
        return this.tileIds.contains(Integer.valueOf(tileId));
    }

    public boolean hasEnemyAt(int tileId) {
        return this.enemyTileIds.contains(Integer.valueOf(tileId));
    }

    public Integer findTileOf(Unit unit) {
        return findTileIn(unit, this.unitsByTile);
    }

    public Integer findTileIn(Unit unit, SparseArray l) {
        // Scans stacks in ascending tile id order and returns the first tile whose list contains
        // the unit by equals, or null.
        for (int i = 0; i < l.size(); i++) {
            int tileId = l.keyAt(i);
            List units = (List) l.get(tileId);
            if (units.contains(unit)) {
                return Integer.valueOf(tileId);
            }
        }

        return null;
    }

    public List getUnitsOnTile(int tile) {
        return getUnitsAt(tile, this.unitsByTile);
    }

    public void registerUnit(Route unitRoute, int tileId, Unit kill) {
        // Route index 1 picks the own side, any other value the enemy side. SparseArray.append
        // acts as put unless the key is above every existing one, so a stack already on tileId is
        // replaced by a one-unit list; adjacency lists stay unchanged.
        if (unitRoute.getIndex() == 1) {
            if (this.unitsByTile == null) {
                this.unitsByTile = new SparseArray();
            }
            List units = new ArrayList();
            units.add(kill);
            this.unitsByTile.append(tileId, units);
        } else {
            if (this.enemyUnitsByTile == null) {
                this.enemyUnitsByTile = new SparseArray();
            }
            List units = new ArrayList();
            units.add(kill);
            this.enemyUnitsByTile.append(tileId, units);
        }
    }

    public boolean isCommanded(Integer index) {
        // False when no commands were set; otherwise true if any Placement's primary value equals
        // the id.
        if (this.commands != null) {
            for (Iterator iterator = this.commands.iterator(); iterator.hasNext();) {
                Placement c = (Placement) iterator.next();
                if (c.getPrimaryValue().equals(index)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isIdInList(Integer id, List list) {
        return list.contains(id);
    }

    public boolean isIdInOtherList(Integer unitTile, List routesTiles) {
        return routesTiles.contains(unitTile);
    }
}
