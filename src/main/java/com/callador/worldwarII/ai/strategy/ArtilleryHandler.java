/*
 * Handles artillery units that have an attack marker from the controller. Such a unit fires at a
 * target tile that is not adjacent and only passes its turn when the target is adjacent. The
 * method returns false for non-artillery units or when no marker is found, and true otherwise.
 */
package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.Marker;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Unit;

public class ArtilleryHandler extends StrategyBase {

    public ArtilleryHandler(BattleScene game, AiController controller) {
        super(game, controller);
    }

    public boolean execute(Candidate candidate) {
        boolean handled = true;
        Unit unit = candidate.getUnit();
        if (UnitType.ARTILLERY.equals(unit.getCategory())) {
            Tile unitTile = controller.tileOf(unit);
            // Passes false for the flag that RouteAttackHandler calls moveIntoTile.
            Marker marker = controller.findMarker(unit, false);
            if (marker != null) {
                Tile target = controller.tileById(marker.getTileId());
                // An adjacent target only advances the turn counter, so the marker's plan is
                // resolved as an attack only when the target tile is not a neighbour.
                if (unitTile.getNeighbors().contains(target.getId())) {
                    game.advanceTurnCounter();
                } else {
                    game.handleAttackEvent(game.resolveAttack(marker.getPlan()));
                }
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
