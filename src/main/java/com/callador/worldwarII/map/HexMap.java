/*
 * Builds a grid of hexagon tiles from a header and a text map, gives each tile a screen center and
 * its adjacent tile ids, and maps screen points back to tiles. applyHeader, run by the
 * constructor, must come before loadMap, which checks the records against columns times rows and
 * places centers from the header sizes. Tile ids equal list indices, row by row, so tileById,
 * tileAtCoords and tileCenter all index the same list.
 */
package com.callador.worldwarII.map;

import android.content.res.Resources;

import com.callador.worldwarII.model.MapData;

import java.util.ArrayList;
import java.util.List;

public class HexMap {

    private float gap;
    private Resources resources;
    private int columns;
    private int rows;
    private float rowHeight;
    private float halfRowHeight;
    private float mapWidth;
    private float hexSize;
    private List<Tile> tiles;
    private List tileIds;
    private float columnWidth;
    /**
     * Offsets as column and row deltas, clockwise from the tile above; even columns sit half a row
     * higher than odd ones, so their side neighbors lie one row further up.
     */
    private int[][] evenOffsets = new int[][]{{0, -1}, {1, -1}, {1, 0}, {0, 1}, {-1, 0}, {-1, -1}};
    private int[][] oddOffsets = new int[][]{{0, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}};

    public HexMap(MapData header, Resources resources) {
        this.resources = resources;
        applyHeader(header);
    }

    private void linkNeighbors(int tileIndex) {
        Tile tile = (Tile) this.tiles.get(tileIndex);
        int[][] offsets = null;
        if (tile.getX() % 2 == 0) {
            offsets = this.evenOffsets;
        } else {
            offsets = this.oddOffsets;
        }
        for (int i = 0; i < offsets.length; i++) {
            // Offsets 1 and 2 point right and are skipped in the last column, e.g. x 9 with 10
            // columns, where 9 % 9 is 0.
            if (tile.getX() == 0 || tile.getX() % (this.columns - 1) != 0 || (i != 1 && i != 2)) {
                int nx = tile.getX() + offsets[i][0];
                int ny = tile.getY() + offsets[i][1];
                // Negative coordinates are dropped here, and tileAtCoords drops the rest of the
                // off-grid ones.
                if (nx >= 0 && ny >= 0) {
                    Tile nt = tileAtCoords(nx, ny);
                    if (nt != null) {
                        tile.getNeighbors().add(Integer.valueOf(nt.getId()));
                    }
                }
            }
        }
    }

    public Tile pixelToTile(float x, float y) {
        // Each columnWidth strip holds four columns with a pitch of 1.5 hexSize plus gap. With
        // hexSize 10, gap 2 and mapWidth 27, columnWidth is 68, so x 90 gives ix 1 and tx 22 / 17
        // = 1, plus 4 = 5.
        int ix = (int) (x / this.columnWidth);
        int tx = (int) ((x % this.columnWidth) / ((3.0f * this.hexSize) / 2.0f + this.gap));
        int ty = (int) (y / this.rowHeight);
        tx += ix * 4;
        // Odd columns sit half a row lower: with rowHeight 18, y 30 gives row (30 - 9) / 18 = 1.
        if (tx % 2 != 0) {
            ty = (int) ((y - this.halfRowHeight) / this.rowHeight);
        }
        return tileAtCoords(tx, ty);
    }

    public Tile tileById(Integer id) {
        if (id == null || this.tiles == null || id.intValue() >= this.tiles.size()) {
            return null;
        }
        return (Tile) this.tiles.get(id.intValue());
    }

    public List getTileIds() {
        return this.tileIds;
    }

    public List loadMap(String data) {
        this.tiles = new ArrayList();
        this.tileIds = new ArrayList();
        String[] records = data.split("\n");
        int i = 0;
        int total = records.length;
        // Each line is terrain id, label, unit id; any count other than columns times rows throws
        // before a tile is built.
        if (total != this.columns * this.rows) {
            throw new IllegalArgumentException("Loading map file filed. Records:" + total + ".Header records:" + (this.columns * this.rows));
        }
        for (String strItem : records) {
            String[] items = strItem.split(",");

            int terrainId = Integer.parseInt(items[0]);
            String label = items[1];
            int unitId = Integer.parseInt(items[2]);

            Tile tile = new Tile();
            tile.setId(i);
            tile.setX(i % this.columns);
            tile.setY(i / this.columns);



            float[] tileCenter = centerOf(tile.getX(), tile.getY());
            tile.setCenterX(tileCenter[0]);
            tile.setCenterY(tileCenter[1]);
            tile.setTerrain(terrainId);
            tile.setLabel(label);
            tile.setUnitId(unitId);

            this.tiles.add(tile);
            this.tileIds.add(Integer.valueOf(i));
            i++;
        }

        for (i = 0; i < total; i++) {
            linkNeighbors(i);
        }

        return this.tiles;
    }

    public void applyHeader(MapData headerData) {
        this.columns = headerData.getWidth();
        this.rows = headerData.getHeight();
        this.mapWidth = headerData.getMapWidth();
        this.rowHeight = headerData.getRowHeight();
        this.gap = headerData.getGap();
        this.hexSize = headerData.getHexSize();
        this.halfRowHeight = this.rowHeight / 2.0f;
        this.columnWidth = 4.0f * (this.mapWidth - this.hexSize);
    }

    public float[] tileCenter(int index) {
        return centerOf(index % this.columns, index / this.columns);
    }

    public float[] centerOf(int x, int y) {
        float cx = x * (1.5f * this.hexSize + this.gap);
        float cy = x % 2 == 0 ? y * this.rowHeight : (y * this.rowHeight) + this.halfRowHeight;
        return new float[]{cx, cy};
    }

    public Tile tileAtCoords(int x, int y) {
        int index = (this.columns * y) + x;
        if (index < 0 || x >= this.columns || this.tiles.size() <= index) {
            return null;
        }
        return (Tile) this.tiles.get(index);
    }
}
