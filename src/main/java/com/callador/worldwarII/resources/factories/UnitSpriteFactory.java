/*
 * Creates sprites for units, players, the moved marker and pictograms from texture regions that
 * this class loads itself. The constructor loads nothing, so loadUnitTextures must run before
 * createUnitSprite, createMovedSprite or createPictogramSprite; createPlayerSprite loads its own
 * atlas on first use. buildPath turns a sequence of tiles into a chain of steps between
 * HexMap.tileCenter points, each shifted by 13 and 7. detachChildOnUpdate and releaseSprite pass
 * an AttachTask to game.o().a, and that task resets the child and, when a parent is given,
 * unregisters and detaches it.
 */
package com.callador.worldwarII.resources.factories;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.map.HexMap;
import com.callador.worldwarII.o.SelectableSprite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.andengine.c.a.l;
import org.andengine.c.c_2;

public class UnitSpriteFactory {

	private GameActivity game;
	private org.andengine.opengl.c.a.a.a_2 unitAtlas;
	private org.andengine.opengl.c.a.a.a_2 moveAtlas;
	private org.andengine.opengl.c.a.a.a_2 playerAtlas;

	/**
	 * Maps a unit type key to its region. It stays null until loadUnitTextures runs.
	 */
	private Map unitRegions;
	private org.andengine.opengl.c.c.b movedRegion;
	private org.andengine.opengl.c.c.c pictogramRegion;
	private org.andengine.opengl.c.c.b player1Region;
	private org.andengine.opengl.c.c.b player2Region;

	public UnitSpriteFactory(GameActivity game) {
		this.game = game;
	}
	
	private void loadPictogramAtlas() {
		org.andengine.opengl.c.a.a.a_2 pictogramAtlas = new org.andengine.opengl.c.a.a.a_2(game.q(), 48, 16, org.andengine.opengl.c.f.f);
		pictogramRegion = org.andengine.opengl.c.a.a.b.a(pictogramAtlas, game, "unitmallpictogram.png", 0, 0, 3, 1);
		pictogramAtlas.f();
	}

	public SelectableSprite createUnitSprite(String unitType) {
		// A key with no region, such as any key containing AIRCRAFT or an unknown type, gets null
		// from the map, and calling .i() on it throws NullPointerException.
		return new SelectableSprite(0, 0, ((org.andengine.opengl.c.c.b) unitRegions.get(unitType)).i(), game.p());
	}

	public org.andengine.c.a.e buildPath(Integer from, List tiles, HexMap map) {
		float[] start = map.tileCenter(from);
		float startX = start[0] + 13;
		float startY = start[1] + 7;

		// There is one segment per tile, and from is only the start point. For example, from 4
		// with tiles [5, 6] gives the steps 4→5 and 5→6. Each step takes 0.1f as its first
		// argument, and the x pair comes before the y pair.
		org.andengine.c.a.e[] lines = new org.andengine.c.a.e[tiles.size()];
		int i = 0;
		for (Integer tile : (List<Integer>) tiles) {
			float[] center = map.tileCenter(tile);
			// Every point is shifted by 13 and 7 from the tile centre, as the unit sprite is.
			center[0] += 13;
			center[1] += 7;

			lines[i] = new org.andengine.c.a.h(0.1f, startX, center[0], startY, center[1]);

			startX = center[0];
			startY = center[1];
			i++;
		}
		l path = new l(lines);
		return path;
	}

	public org.andengine.c.e.e createMovedSprite() {
		org.andengine.c.e.e movedShape = new org.andengine.c.e.e(0, 0, movedRegion.i(), game.p());
		movedShape.b(103);
		return movedShape;
	}

	public org.andengine.c.e.e createPlayerSprite(Route route) {
		// The player atlas is built only on the first call and reused on later calls.
		if (playerAtlas == null) {
			playerAtlas = new org.andengine.opengl.c.a.a.a_2(game.q(), 32, 16, org.andengine.opengl.c.f.f);
			player1Region = org.andengine.opengl.c.a.a.b.a(playerAtlas, game, "player/player1small.png", 0, 0);
			player2Region = org.andengine.opengl.c.a.a.b.a(playerAtlas, game, "player/player2small.png", 16, 0);
			playerAtlas.f();
		}

		// Only index 1 selects player1; any other index, including 0, selects player2.
		if (route.getIndex() == 1) {
			return new org.andengine.c.e.e(0, 0, player1Region.i(), game.p());
		} else {
			return new org.andengine.c.e.e(0, 0, player2Region.i(), game.p());
		}
	}

	public void loadUnitTextures(Map unitKeys, int mipsize) {
		unitRegions = new HashMap<String, org.andengine.opengl.c.c.b>(unitKeys.size());
		// The atlas height counts every key, including the aircraft keys that are skipped below.
		// For example, 5 keys at mipsize 64 give 320, even if only 3 are loaded.
		unitAtlas = new org.andengine.opengl.c.a.a.a_2(game.q(), mipsize, unitKeys.size() * mipsize);

		// aircraft units are skipped here
		int index = 0;
		for (String key: (Set<String>)unitKeys.keySet()) {
			// The match is case-sensitive and finds AIRCRAFT anywhere in the key.
			if (!key.contains("AIRCRAFT")) {
				// Load the game resources
				org.andengine.opengl.c.c.d textureRegion = org.andengine.opengl.c.a.a.b.a(unitAtlas, game, "units/" + key.toLowerCase() + ".png", 0, mipsize*index);
				unitRegions.put(key, textureRegion);
				index++;
			}
		}
		unitAtlas.f();

		loadPictogramAtlas();

		moveAtlas = new org.andengine.opengl.c.a.a.a_2(game.q(), 72, 72, org.andengine.opengl.c.f.f);
		movedRegion = org.andengine.opengl.c.a.a.b.a(moveAtlas, game, "unitmoved.png", 0, 0);
		moveAtlas.f();
	}
	
	public void detachChildOnUpdate(org.andengine.c.c.e parent, c_2 child) {
		// A null child is ignored and no task is created, but a null parent is passed on.
		if (child == null) {
			return;
		}
		// The detach is queued on game.o() and runs later in AttachTask, not during this call.
		game.o().a(new AttachTask(this, child, parent));
	}

	/**
	 * With a null parent the task only resets the child's state and detaches it from nothing.
	 */
	public void releaseSprite(c_2 child) {
		detachChildOnUpdate(null, child);
	}

	public GameActivity getGame() {
		return game;
	}

	public org.andengine.c.e.e createPictogramSprite(String pictoType) {
		int index = 0;
		// "fuel" selects index 2, and any other value, null included, selects 0, so this method
		// never asks for index 1.
		if ("fuel".equals(pictoType)) {
			index = 2;
		}
		org.andengine.opengl.c.c.b mtPictogramRegion = pictogramRegion.a(index);
		return new org.andengine.c.e.e(0, 0, mtPictogramRegion.i(), game.p());
	}
}
