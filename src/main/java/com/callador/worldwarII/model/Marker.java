package com.callador.worldwarII.model;

/**
 * An attack target on the map: the target's tile, the planned attack on it and whether the tile
 * holds an objective.
 */
public class Marker {
    /**
     * The id is boxed, so compare it with equals or compareTo, never with ==.
     */
    private Integer tileId;
    private AttackPlan plan;
    /**
     * When preferObjective is set, findMarker ranks targets with this flag above all others.
     */
    private boolean commanded;

    public Integer getTileId() {
        return tileId;
    }

    public void setTileId(Integer tileId) {
        this.tileId = tileId;
    }

    public AttackPlan getPlan() {
        return plan;
    }

    public void setPlan(AttackPlan plan) {
        this.plan = plan;
    }

    public boolean isCommanded() {
        return commanded;
    }

    public void setCommanded(boolean commanded) {
        this.commanded = commanded;
    }
}
