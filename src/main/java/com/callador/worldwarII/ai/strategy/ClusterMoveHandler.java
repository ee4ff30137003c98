/*
 * Moves a unit toward a placement chosen by the controller, keeping only the route tiles the unit
 * can reach this turn. An action of kind 2, a missing placement or a missing route only advances
 * the turn counter and returns false. Once a route exists the method returns true, whether or not
 * the move succeeds.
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

public class ClusterMoveHandler extends StrategyBase {

    public ClusterMoveHandler(BattleScene game, AiController controller) {
        super(game, controller);
    }

    public boolean execute(Candidate candidate) {
        boolean handled = false;
        Unit unit = candidate.getUnit();
        // A kind 2 action skips movement entirely in this handler.
        if (candidate.getAction() != null && candidate.getAction().getKind() == 2) {
            game.advanceTurnCounter();
        } else {
            Placement placement = controller.findPlacement(unit);
            if (placement == null) {
                game.advanceTurnCounter();
            } else {
                Tile target = controller.placementTile(placement);
                Tile unitTile = controller.tileOf(unit);
                // The route avoids the controller's blocked tiles; a null or empty result counts
                // as no route.
                List<Integer> candidates = controller.findRoute(unit, unitTile, target, controller.getBlockedTiles());
                if (candidates != null && !candidates.isEmpty()) {
                    String output = "";
                    for (Integer c : candidates)
                        output += c + ",";
                    MoveArea moveArea = controller.getMoveArea(unit);
                    output = "";
                    for (Integer c : moveArea.getTileIds())
                        output += c + ",";

                    List<Integer> moveList = new ArrayList<Integer>();
                    int matchCount = 0;
                    // Keeps route tiles in route order but drops any outside the move area; for
                    // example, route 4,5,6,7 with move area 4,5,9 gives 4,5.
                    for (Integer c : candidates) {
                        if (moveArea.getTileIds().contains(c)) {
                            matchCount++;
                            moveList.add(c);
                        }
                    }
                    output = "";
                    for (Integer c : moveList)
                        output += c + ",";
                    // A refused move still ends the unit's action by advancing the turn counter.
                    if (!game.moveAlongRoute(unit, moveList, null)) {
                        game.advanceTurnCounter();
                    }

                    try {
                        // Requests garbage collection and blocks the calling thread for 100 ms; an
                        // InterruptedException is ignored.
                        System.gc();
                        Thread.sleep(100);

                    } catch(Exception e) { }

                    // True here even when moveAlongRoute failed, because the turn counter has
                    // already been advanced in that case.
                    handled = true;
                } else {
                    game.advanceTurnCounter();
                }
            }
        }
        return handled;
    }
}
