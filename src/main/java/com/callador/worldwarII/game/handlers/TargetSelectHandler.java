/*
 * Handles drop selection in two steps. First, a press on an area whose z() value is a
 * CalendarUtils stores that unit and shows its drop zone. Then a scene event with g() true maps
 * the touch position to a tile and lands the paratrooper there if the tile id is in validIds.
 * Every outcome of the second step ends with resetTargetSelection: a hit, a miss or a tap off the
 * map.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.map.Tile;
import com.callador.worldwarII.model.CalendarUtils;

import java.util.List;

/**
 * Custom target selector handler.
 * 
 */
public class TargetSelectHandler extends SceneTouchHandler {
	/**
	 * Tile ids accepted as landing spots; when null or empty, no landing is allowed and any tile
	 * tap just resets.
	 */
	private List validIds;
	private CalendarUtils selectedUnit;
	
	public TargetSelectHandler(BattleScene game) {
		super(game);
	}
	
	public void setValidIds(List validIds) {
		this.validIds = validIds;
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e arg0, org.andengine.input.a.a_2 evt) {
		// Without a stored unit, the event is still consumed but nothing happens.
		if (evt.g() && selectedUnit != null) {
			Tile eventOccurred = game.getTileMap().pixelToTile(evt.b(), evt.c());
			if (eventOccurred == null) {
				// Cancelled attack. 
				game.resetTargetSelection();
			} else {
				// Determine if the tile contains an enemy to attack.
				if (validIds != null && !validIds.isEmpty()) {
					// Matching uses the list elements' equals against getId, so the list must hold
					// the same type that getId returns.
					if (validIds.contains(eventOccurred.getId())) {
						game.landParatrooper(selectedUnit, eventOccurred);
						game.resetTargetSelection();
					} else {
						// User selected an invalid target. Cancel out.
						game.resetTargetSelection();
					}
					
				} else {
					// No valid targets, reset.
					game.resetTargetSelection();
				}
			}
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.input.a.a_2, org.andengine.c.c.d, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 evt, org.andengine.c.c.d area, float local1, float local2) {
		if (evt.g()) {
			// Each press first clears the previous choice, so a tap on an area without a
			// CalendarUtils leaves no unit selected and returns false, letting the event pass on.
			selectedUnit = null;
			if (area instanceof org.andengine.c.a_2) {
	            Object data = ((org.andengine.c.a_2)area).z();
	            if (data instanceof CalendarUtils) {
	            	selectedUnit = (CalendarUtils) data;
	            }
	        }
			
			if (selectedUnit == null) {
				return false;
				
			} else {
				game.showDropZone(selectedUnit);
			}
		}
		
		return true;
	}
	
	/**
	 * Clears both the id list and the chosen unit held by this handler.
	 */
	public void reset() {
		validIds = null;
		selectedUnit = null;
	}
}
