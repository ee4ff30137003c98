package com.callador.worldwarII.battle;

import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.map.HexMap;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.unit.Unit;

public class RangeChecker {
	private HexMap tileMap;
	
	public RangeChecker (HexMap tileMap) {
		this.tileMap = tileMap;
	}
	
	/**
	 * Gives the straight-line distance between the tiles of the two units' owners, truncated. For
	 * example, tiles 3 apart in x and 4 in y give 5, and 1 and 1 give 1.
	 */
	private int distance(Unit src, Unit dst) {
		Tile srcTile = tileMap.tileById(src.getOwner().getIndex());
		Tile dstTile = tileMap.tileById(dst.getOwner().getIndex());
		
		int x1 = srcTile.getX();
		int y1 = srcTile.getY();
		
		int x2 = dstTile.getX();
		int y2 = dstTile.getY();
		
		int xd = Math.abs(x2 - x1);
		int yd = Math.abs(y2 - y1);
		
		return (int)Math.sqrt((xd * xd) + (yd * yd));
	}
	public boolean isInRange(Unit src, Route route) {
		for (final Object o : route.getItems()) {
			Unit dst = (Unit)o;
			final int distance = distance(src,dst);
			
			// The reach is the target's full action points plus one. A target with 2 points
			// counts as in range up to distance 3.
			if (dst.getMaxActionPoints() + 1 >= distance){
				return true;
			}
		}
		
		return false;
	}
}
