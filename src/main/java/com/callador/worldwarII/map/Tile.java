/*
 * Holds one map hexagon: grid column and row, screen center, terrain, label, a unit id from the
 * map record and adjacent tile ids; its identity is the id alone.
 */
package com.callador.worldwarII.map;

import java.util.ArrayList;
import java.util.List;

public class Tile {
    private float centerX;
    private float centerY;
    private int id;
    private String label = "-1";
    /**
     * Created on the first getNeighbors call, so HexMap can add to it without setup.
     */
    private List neighbors;
    private int terrain;
    /**
     * -1 means no unit; hasUnit is true only above -1.
     */
    private int unitId = -1;
    private int x;
    private int y;

    public int getId() {
        return this.id;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getX() {
        return this.x;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setX(int column) {
        this.x = column;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int row) {
        this.y = row;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public void setTerrain(int terrain) {
        this.terrain = terrain;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    /**
     * Equal when the ids match, whatever the other fields; hashCode also uses only the id, so the
     * two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this != o) {
            if (!(o instanceof Tile)) {
                z = false;
            } else if (((Tile) o).getId() != getId()) {
                z = false;
            }
        }
        return z;
    }

    public List getNeighbors() {
        if (this.neighbors == null) {
            this.neighbors = new ArrayList();
        }
        return this.neighbors;
    }

    public int getTerrain() {
        return this.terrain;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public int hashCode() {
        return this.id * 31;
    }

    /**
     * Reads the unit id from the map record, not the unit tables MovementPlanner keeps.
     */
    public boolean hasUnit() {
        return this.unitId > -1;
    }
}
