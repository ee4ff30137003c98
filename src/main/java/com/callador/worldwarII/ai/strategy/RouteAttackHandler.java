/*
 * Attacks with a unit that has attacks, action points and ammo capacity, using the marker the
 * controller finds for it. An adjacent target is attacked at once. A distant one is approached
 * along a route limited to the move area, and the defending unit is passed to moveAlongRoute.
 * Under a kind 1 action a marker is used only when its plan's odds are 4 or less, and every use
 * needs odds of 0 or more.
 */
package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.model.MoveArea;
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
        // All three of attacks left, action points and maximum ammo must be positive before any marker is
        // looked up.
        if (unit.getAttacksLeft() > 0 && unit.getActionPoints() > 0 && unit.getMaxAmmo() > 0) {
            // Tanks pass false and every other unit passes true for the controller's moveIntoTile
            // flag.
            boolean moveIntoTile = !cache.isTank(unit);
            Marker marker = controller.findMarker(unit, moveIntoTile);
            Tile unitTile = controller.tileOf(unit);
            // For example, odds of 6 under a kind 1 action skip the marker, and negative odds skip
            // it under any action.
            if (marker != null
                    && (candidate.getAction() == null
                        || candidate.getAction().getKind() != 1
                        || marker.getPlan().getOdds() <= 4)
                    && marker.getPlan().getOdds() >= 0) {
                Tile target = controller.tileById(marker.getTileId());
                if (unitTile.getNeighbors().contains(target.getId())) {
                    game.handleAttackEvent(game.resolveAttack(marker.getPlan()));
                    handled = true;
                } else {
                    MoveArea moveArea = controller.getMoveArea(unit);
                    // The unit's own tile is added to the tiles allowed for findRoute, since the
                    // route starts there.
                    moveArea.getTileIds().add(unitTile.getId());
                    List<Integer> candidates = controller.findRoute(unit, unitTile, target, moveArea.getTileIds());
                    // subList(1, subEnd) drops the route's first tile. A 2-tile route keeps its
                    // second tile, while a longer route also loses its last tile, so route
                    // 3,8,9,12 moves along 8,9; a 1-tile route gives subEnd 0 and no move.
                    int subEnd = (candidates.size() == 2) ? 2 : candidates.size() - 1;
                    // An unreachable target (a route of the end alone) or a refused move advances
                    // the turn counter, but the candidate still counts as handled.
                    if (subEnd < 1 || !game.moveAlongRoute(unit, candidates.subList(1, subEnd), marker.getPlan().getDefender().getUnit())) {
                        game.advanceTurnCounter();
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }
}
