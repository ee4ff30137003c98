/*
 * Routes taps on the map's bottom-menu buttons to BattleScene actions, and hides that menu on a
 * scene touch while the handler is inactive.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.types.MenuAction;

/**
 * Custom handler for the map actions.
 * 
 */
public class MapActionHandler extends SceneTouchHandler {
	
	public MapActionHandler(BattleScene game) {
		super(game);
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 evt) {
		// Scene events are always consumed, but the menu is hidden only while the handler is not
		// active.
		if (!isActive()) {
			execute();
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.input.a.a_2, org.andengine.c.c.d, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 evt, org.andengine.c.c.d area, float local1, float local2) {
		boolean handled = false;
		// Only events for which g() is true act; other events fall through with handled left
		// false.
		if (evt.g()) {
			MenuAction mena = getActionType(area);
			if (mena != null) {
				if (MenuAction.MAP_AIRSTRIKE.equals(mena)) {
					// The airstrike button toggles: with an aircraft already selected it deselects
					// and clears, otherwise it clears the selection and then starts the strike.
					if (game.isAircraftSelected()) {
						game.deselectAll();
						game.clearSelection();
						
					} else {
						game.clearSelection();
						game.startAirstrike();
					}
					
					handled = true;
					
				} else if (MenuAction.MAP_SUPPLY.equals(mena)) {
					game.supplySelectedUnit();
					handled = true;
					
				} else if (MenuAction.MAP_UNIT_INFO.equals(mena)) {
					game.showSelectedUnitInfo();
					handled = true;
					
				} else if (MenuAction.MAP_FORTIFICATION.equals(mena)) {
					game.fortifySelectedUnit();
					handled = true;
					
				} else if (MenuAction.MAP_STRATEGICMAP.equals(mena)) {
					game.showStrategicMap();
					handled = true;
					
				} else if (MenuAction.MAP_REINFORCEMENT.equals(mena)) {
					game.reinforce();
					handled = true;
					
				} else if (MenuAction.MAP_DROP_UNIT.equals(mena)) {
					game.startDrop();
					handled = true;
				}
			}
		}
		
		// Stays false for an area without a MenuAction or with an action not listed above, so such
		// areas are not claimed.
		return handled;
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#execute()
	 */
	@Override
	public void execute() {
		game.hideBottomMenu();
	}
}
