package com.callador.worldwarII.model;

import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.p.Placement;

/**
 * An objective drawn on the map: its tile, the objective and the holding player's image name
 * ("player1" or "player2").
 */
public class PlacementIcon {
    private Tile tile;
    private Placement placement;
    private String player;

    /**
     * All three fields are set only here and never change.
     */
    public PlacementIcon(Tile tile, Placement placement, String player) {
        this.tile = tile;
        this.placement = placement;
        this.player = player;
    }

    public Tile getTile() {
        return tile;
    }

    public Placement getPlacement() {
        return placement;
    }

    public String getPlayer() {
        return player;
    }
}
