package com.callador.worldwarII.ai;

import com.callador.worldwarII.ai.model.ActionKey;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.ai.strategy.ArtilleryHandler;
import com.callador.worldwarII.ai.strategy.AttackPlanner;
import com.callador.worldwarII.ai.strategy.ClusterMoveHandler;
import com.callador.worldwarII.ai.strategy.MoveHandler;
import com.callador.worldwarII.ai.strategy.RefillHandler;
import com.callador.worldwarII.ai.strategy.RouteAttackHandler;
import com.callador.worldwarII.ai.strategy.StrategyBase;
import com.callador.worldwarII.ai.turn.TurnUpdateHandler;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.data.TurnPhase;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.MoveArea;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.rules.UnitRules;
import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Plays player two's turn, one unit per frame: nextTurn queues the units and registers the update
 * handler, each unit tries the strategies in order, and advance marks its action as finished. The
 * phase is null while idle and while an action is still running.
 */
public class AiController {
    private BattleScene game;
    // Assigned before the strategies, whose constructor reads it.
    private UnitRules rules = new UnitRules();
    private List<StrategyBase> strategies = new ArrayList<StrategyBase>();
    private TurnUpdateHandler updateHandler = new TurnUpdateHandler(this);
    /**
     * Rebuilt on each turn. The index stays below the queue size whenever the phase is NEXT_UNIT.
     */
    private List<Candidate> queue = new ArrayList<Candidate>();
    private int index;
    private Candidate current;
    /**
     * This guard stops a second nextTurn from queuing the units again mid-turn.
     */
    private boolean running;
    private TurnPhase phase;

    public AiController(BattleScene game) {
        this.game = game;
        // A unit stops at the first strategy that acts. ClusterMoveHandler advances the turn
        // counter on every path, so it comes last.
        strategies.add(new RefillHandler(game, this));
        strategies.add(new ArtilleryHandler(game, this));
        strategies.add(new AttackPlanner(game, this));
        strategies.add(new MoveHandler(game, this));
        strategies.add(new RouteAttackHandler(game, this));
        strategies.add(new ClusterMoveHandler(game, this));
    }

    public void nextTurn() {
        if (running) {
            return;
        }
        running = true;
        game.refreshUnitLookups();
        Route route = game.getPlayerTwoUnits();
        // A copy, since units are removed from the route while the turn runs.
        List units = new ArrayList(route.getItems());
        if (route.getCurrent() != null) {
            units.add(route.getCurrent());
        }
        queue = new ArrayList<Candidate>();
        for (Unit unit : (List<Unit>) units) {
            // Priority is computed once here, so losses later in the turn do not reorder the
            // queue.
            queue.add(new Candidate(priorityOf(unit), unit, unit.getAiMode()));
        }
        // The order comes from Candidate's comparison.
        Collections.sort(queue);
        index = 0;
        current = null;
        game.showProgressBar(0);
        // An empty queue goes straight to TURN_DONE. Because of this, startPhase never reads an
        // empty queue and finishPhase never divides by zero.
        phase = queue.isEmpty() ? TurnPhase.TURN_DONE : TurnPhase.NEXT_UNIT;
        game.addUpdateHandler(updateHandler);
    }

    public void advance(int n) {
        // Calls on the player's turn, and a second call for the same action, are ignored.
        if (running && phase == null && n > 0) {
            phase = TurnPhase.UNIT_DONE;
        }
    }

    public TurnPhase getPhase() {
        return phase;
    }

    public void startPhase() {
        // Cleared first, since a strategy may advance synchronously.
        phase = null;
        current = queue.get(index);
        Route route = game.getPlayerTwoUnits();
        // A unit destroyed earlier in this turn is skipped.
        if (!route.getItems().contains(current.getUnit()) && route.getCurrent() != current.getUnit()) {
            current = null;
            // This takes effect because the phase was cleared just above.
            advance(1);
        }
    }

    public void runStrategies() {
        if (current == null) {
            return;
        }
        for (StrategyBase strategy : strategies) {
            // The loop also stops when a strategy advanced the turn without reporting that it
            // acted.
            if (strategy.execute(current) || phase != null) {
                return;
            }
        }
        // No strategy acted, so the unit is finished and the turn moves on.
        advance(1);
    }

    public void finishPhase() {
        index++;
        current = null;
        // Percent of units done. For example, 3 of 4 gives 75.
        game.showProgressBar(index * 100 / queue.size());
        if (index < queue.size()) {
            phase = TurnPhase.NEXT_UNIT;
        } else {
            // The saving label is drawn on this frame, before the save in endPhase.
            game.showProgressBar(-1);
            phase = TurnPhase.TURN_DONE;
        }
    }

    public void endPhase() {
        phase = null;
        // Cleared so that the next nextTurn can start.
        running = false;
        game.removeUpdateHandler(updateHandler);
        game.hideEnemyMove();
        // Runs the check steps (capture, winner, autosave), then the player's next turn.
        game.notifyListenersEnded();
        game.showProgressBar(-2);
    }

    public TurnUpdateHandler getUpdateHandler() {
        return updateHandler;
    }

    public UnitRules getRules() {
        return rules;
    }

    public Tile tileOf(Unit unit) {
        // Aircraft have no sprite, so no tile.
        if (unit == null || unit.getOwner() == null) {
            return null;
        }
        return game.getTileMap().tileById(Integer.valueOf(unit.getOwner().getIndex()));
    }

    public Tile tileById(Integer id) {
        return game.getTileMap().tileById(id);
    }

    /**
     * The best target in reach: first one on an objective when preferObjective is set, then the
     * best odds, then the lowest tile id.
     */
    public Marker findMarker(Unit unit, boolean preferObjective) {
        Tile tile = tileOf(unit);
        if (tile == null) {
            return null;
        }
        Marker best = null;
        for (Marker marker : (Set<Marker>) game.getMovementPlanner().getAttackArea(unit, tile).getTargets()) {
            // A defender too weak to plan against leaves the plan without attacker and defender.
            if (marker.getPlan().getAttacker() == null || marker.getPlan().getDefender() == null) {
                continue;
            }
            if (best != null) {
                // Boolean.compare ranks true above false, so a target on an objective wins.
                int order = preferObjective ? Boolean.compare(marker.isCommanded(), best.isCommanded()) : 0;
                if (order == 0) {
                    order = Integer.compare(marker.getPlan().getOdds(), best.getPlan().getOdds());
                }
                if (order == 0) {
                    // The operands are reversed so the lower tile id wins. For example, best 12
                    // against 7 gives a positive order, and 7 replaces it.
                    order = best.getTileId().compareTo(marker.getTileId());
                }
                // On a full tie the earlier best is kept.
                if (order <= 0) {
                    continue;
                }
            }
            best = marker;
        }
        return best;
    }

    /**
     * Integer division applies: strength 8 and experience 5 give 8 + 2 = 10.
     */
    public Integer priorityOf(Unit unit) {
        // Strength plus half the experience.
        return Integer.valueOf(unit.getStrength() + unit.getExperience() / 2);
    }

    public Candidate pickCandidate(List<Candidate> candidates) {
        for (Candidate candidate : candidates) {
            // An air strike on a unit flagged destroyed is skipped and would never advance.
            if (candidate.getUnit().getOwner() == null || !candidate.getUnit().getOwner().isDestroyed()) {
                return candidate;
            }
        }
        // Null when the list is empty or every unit in it is flagged destroyed.
        return null;
    }

    /**
     * A holder (kind 1) marches to its own tile; any other unit to the nearest objective player two
     * does not hold.
     */
    public Placement findPlacement(Unit unit) {
        Tile tile = tileOf(unit);
        if (tile == null) {
            return null;
        }
        ActionKey action = unit.getAiMode();
        if (action != null && action.getKind() == 1) {
            Placement hold = new Placement();
            // A holder's target id serves as the objective's tile id.
            hold.setPrimaryValue(Integer.valueOf(action.getTargetId()));
            return hold;
        }
        return nearestPlacement(tile, false);
    }

    public Placement pickPlacement(MoveArea area) {
        for (Placement placement : (List<Placement>) game.getObjectives()) {
            // The first match in objective order wins, not the nearest.
            if (placement.getRank() != game.getPlayerTwoUnits().getIndex() && area.getTileIds().contains(placement.getPrimaryValue())) {
                return placement;
            }
        }
        return null;
    }

    /**
     * The nearest objective player two already holds.
     */
    public Placement findFallback(Unit unit) {
        return nearestPlacement(tileOf(unit), true);
    }

    /**
     * The objective nearest to the tile among those player two holds (held) or does not hold.
     */
    private Placement nearestPlacement(Tile tile, boolean held) {
        Placement nearest = null;
        int distance = 0;
        for (Placement placement : (List<Placement>) game.getObjectives()) {
            Tile target = placementTile(placement);
            // Manhattan distance on x and y. For example, (2,3) to (5,1) gives 3 + 2 = 5.
            int d = Math.abs(target.getX() - tile.getX()) + Math.abs(target.getY() - tile.getY());
            // The strict comparison keeps the earlier objective on equal distance. The result is
            // null when no objective matches held.
            if ((placement.getRank() == game.getPlayerTwoUnits().getIndex()) == held && (nearest == null || d < distance)) {
                nearest = placement;
                distance = d;
            }
        }
        return nearest;
    }

    public Tile placementTile(Placement placement) {
        return tileById(placement.getPrimaryValue());
    }

    public MoveArea getMoveArea(Unit unit) {
        // The search for a player two unit: its own side blocks, player one's units are targets.
        return game.getMovementPlanner().getAttackArea(unit, tileOf(unit));
    }

    /**
     * The tiles a route may pass through: every tile of the map.
     */
    public List<Integer> getBlockedTiles() {
        return game.getTileMap().getTileIds();
    }

    /**
     * The route end first, as moveAlongRoute takes it; empty when from is to, and only the end
     * when the end cannot be reached.
     */
    public List<Integer> findRoute(Unit unit, Tile from, Tile to, List<Integer> candidates) {
        if (from == null || to == null) {
            // Null here is distinct from the empty list returned when from equals to.
            return null;
        }
        return game.getMovementPlanner().findEnemyPath(unit, from, to, candidates);
    }
}
