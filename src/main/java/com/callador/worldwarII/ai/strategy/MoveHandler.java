/*
 * Moves a unit toward a placement taken from its action key or from the controller. A kind 1
 * action either acts in place, when the target id equals the owner's index, or becomes a placement
 * whose primary value is the target id. A kind 2 action picks a placement within the unit's move
 * area, and any other case lets the controller find one. An artillery unit left without a
 * placement may get a fallback from the controller. The unit moves only when the placement tile
 * lies in its move area and a route exists, and only then does the method return true.
 */
package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.MoveArea;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class MoveHandler extends StrategyBase {

    public MoveHandler(BattleScene game, AiController controller) {
        super(game, controller);
    }

    public boolean execute(Candidate candidate) {
        boolean handled = false;
        Unit unit = candidate.getUnit();
        if (candidate.getAction() != null) {
        }


        Placement placement = null;

        if (candidate.getAction() != null && candidate.getAction().getKind() == 1) {
            if(unit.getOwner() != null) {
                // When the action's target id is the owner's id, the unit acts in place: a
                // disabled unit is finished, otherwise contact with player one is checked.
                if (unit.getOwner().getIndex() == candidate.getAction().getTargetId()) {
                    if(!unit.isEnabled()){
                        game.fortify(unit);
                        game.advanceTurnCounter();
                        return true;
                    }

                    // Returns true only when no player one unit is adjacent and the turn counter is
                    // advanced; in contact it returns false.
                    if (!game.isNextToPlayerOne(unit)) {
                        game.advanceTurnCounter();
                        handled = true;
                    }
                    return handled;
                }
            }
            // Reached for kind 1 when the unit has no owner or the target id differs from the
            // owner's index; the target id is wrapped as the primary value for placementTile
            // below.
            placement = new Placement();
            placement.setPrimaryValue(candidate.getAction().getTargetId());

        } else if ((candidate.getAction() != null) && (candidate.getAction().getKind() == 2)) {
            // A kind 2 action lets the controller pick from the tiles the unit can reach this
            // turn.
            placement = controller.pickPlacement(controller.getMoveArea(unit));
        }else {
            placement = controller.findPlacement(unit);
        }




        if (placement == null && cache.isArtillery(unit)) {
            Unit victim = null;
            List<Integer> moveArea = controller.getMoveArea(unit).getTileIds();
            // The loop stops at the first non-artillery player two unit. Otherwise victim keeps
            // the lookup for the last tile, so the fallback runs only when no break happened and
            // that last tile (if any) had no player two unit.
            for (Integer tileId : moveArea) {
                victim = game.findUnitOnRoute(game.getPlayerTwoUnits(), tileId);
                if ((victim != null) && !cache.isArtillery(victim)) {
                    break;
                }
            }
            if (victim == null) {
                placement = controller.findFallback(unit);
            }
        }

        if (placement != null) {
            MoveArea moveArea = controller.getMoveArea(unit);
            Tile target = controller.placementTile(placement);
            // A placement tile outside the move area leaves the unit unmoved and returns false,
            // without advancing the turn counter.
            if (moveArea.getTileIds().contains(target.getId())) {
                Tile unitTile = controller.tileOf(unit);
                List<Integer> tmp = controller.findRoute(unit, unitTile, target, controller.getBlockedTiles());


                if (tmp != null && !tmp.isEmpty()) {
                    List<Integer> validRoute = new ArrayList<Integer>();
                    // Keeps only route tiles inside the move area, in route order.
                    for (Integer idx : tmp) {
                        if (moveArea.getTileIds().contains(idx)) {
                            validRoute.add(idx);

                        }
                    }
                    // A refused move advances the turn counter, and handled is still set to true
                    // below.
                    if (!game.moveAlongRoute(unit, validRoute, null)) {
                        game.advanceTurnCounter();
                    }

                    try {
                        // Requests garbage collection and blocks the calling thread for 100 ms; an
                        // InterruptedException is ignored.
                        System.gc();
                        Thread.sleep(100);

                    } catch(Exception e) { }

                    handled = true;
                }
            }
        }
        // Also false when the route is null or empty, again without advancing the turn counter.
        return handled;
    }
}
