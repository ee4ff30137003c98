/*
 * Holds one map's sizes as mutable fields for the code that lays out the hex grid and its
 * background images. It computes and checks nothing, so no field is derived from another and each
 * must be set from the row.
 */
package com.callador.worldwarII.model;

/**
 * One campaign_map row. Width and height are the hex grid; rows and columns are the grid of
 * background images, each tileWidth by tileHeight. tileSize is the unit texture size.
 */
public class MapData {
    private String name;
    private int width;
    private int height;
    /**
     * Float measures. The setters store them as given, so zero or negative values pass straight
     * through.
     */
    private float mapWidth;
    private float rowHeight;
    private float gap;
    private float hexSize;
    /**
     * Separate from tileWidth and tileHeight, which size the background images rather than the
     * unit texture.
     */
    private float tileSize;
    private int tileWidth;
    private int tileHeight;
    /**
     * rows and columns count background images, while width and height count hexes, so a loop over
     * the images should use these and not the hex counts.
     */
    private int rows;
    private int columns;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(float mapWidth) {
        this.mapWidth = mapWidth;
    }

    public float getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
    }

    public float getGap() {
        return gap;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public float getHexSize() {
        return hexSize;
    }

    public void setHexSize(float hexSize) {
        this.hexSize = hexSize;
    }

    public float getTileSize() {
        return tileSize;
    }

    public void setTileSize(float tileSize) {
        this.tileSize = tileSize;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }
}
