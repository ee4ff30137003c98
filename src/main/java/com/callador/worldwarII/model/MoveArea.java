package com.callador.worldwarII.model;

import java.util.List;
import java.util.Set;

/**
 * The tiles a unit can reach (index 0 is its own tile) and the Markers of the attacks it can make.
 */
public class MoveArea {
    private List<Integer> tileIds;
    private Set targets;

    public List<Integer> getTileIds() {
        return tileIds;
    }

    public void setTileIds(List<Integer> tileIds) {
        this.tileIds = tileIds;
    }

    public Set getTargets() {
        return targets;
    }

    /**
     * The setter is named setAttacks; it fills what getTargets returns.
     */
    public void setAttacks(Set targets) {
        this.targets = targets;
    }
}
