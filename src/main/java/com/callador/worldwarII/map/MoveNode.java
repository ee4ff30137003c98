package com.callador.worldwarII.map;

/**
 * One step of the move search: a tile, the movement points left and the steps left.
 */
public class MoveNode {
    /**
     * The fields are boxed, so an unset node returns null, and unboxing that null throws.
     */
    private Integer tileId;
    private Integer movesLeft;
    private Integer rangeLeft;

    public Integer getTileId() {
        return tileId;
    }

    public void setTileId(Integer tileId) {
        this.tileId = tileId;
    }

    public Integer getMovesLeft() {
        return movesLeft;
    }

    public void setMovesLeft(Integer movesLeft) {
        this.movesLeft = movesLeft;
    }

    public Integer getRangeLeft() {
        return rangeLeft;
    }

    public void setRangeLeft(Integer rangeLeft) {
        this.rangeLeft = rangeLeft;
    }
}
