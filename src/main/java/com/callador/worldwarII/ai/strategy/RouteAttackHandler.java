package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.data.Marker;
import com.callador.worldwarII.data.MoveArea;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.unit.Unit;

import java.util.List;

public class RouteAttackHandler extends StrategyBase {

    public RouteAttackHandler(BattleScene game, AiController controller) {
        super(game, controller);
    }

    public boolean execute(Candidate candidate) {
        boolean handled = false;
        Unit unit = candidate.getUnit();
        // All three of fuel, health and initial health must be positive before any marker is
        // looked up.
        if (unit.getFuel() > 0 && unit.getHealth() > 0 && unit.getInitialHealth() > 0) {
            // Tanks look up their marker with false, every other unit with true.
            boolean moveIntoTile = !cache.isTank(unit);
            Marker marker = controller.findMarker(unit, moveIntoTile);
            Tile unitTile = controller.tileOf(unit);
            // For an action of kind 1 the marker's cost must be at most 4; every action needs a
            // cost of zero or more.
            if (marker != null
                    && (candidate.getAction() == null
                        || candidate.getAction().getKind() != 1
                        || marker.getAction().getCost() <= 4)
                    && marker.getAction().getCost() >= 0) {
                Tile target = controller.tileById(marker.getTileId());
                if (unitTile.getNeighbors().contains(target.getId())) {
                    game.handleTileTap(game.getMapAction(marker.getAction()));
                    handled = true;
                } else {
                    MoveArea moveArea = controller.getMoveArea(unit);
                    // Adds the unit's own tile to the move area so the route search may start from
                    // it.
                    moveArea.getTiles().add(unitTile.getId());
                    List<Integer> candidates = controller.findRoute(unit, unitTile, target, moveArea.getTiles());
                    // subList(1, subEnd) drops the starting tile and, for routes longer than two,
                    // the last tile. Example: route [5,6,7,8] gives [6,7]; route [5,6] gives [6].
                    int subEnd = (candidates.size() == 2) ? 2 : candidates.size() - 1;
                    // A refused move advances the turn counter, but the candidate still counts as
                    // handled.
                    if (!game.moveUnit(unit, candidates.subList(1, subEnd), marker.getAction().getTarget().getId())) {
                        game.advanceTurnCounter();
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }
}
