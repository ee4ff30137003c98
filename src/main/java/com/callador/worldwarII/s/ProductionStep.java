/*
 * Places units for both routes each turn using the game database. Dropped units are refreshed and
 * passed on as events. Saved deployments and the level's default units for this turn go onto free
 * tiles, and those whose tile is taken become pending actions. The unit lookup map is loaded once
 * when the step is built and reused for every query.
 */
package com.callador.worldwarII.s;

import com.callador.worldwarII.model.CalendarUtils;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.r.TurnState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductionStep implements TurnStep {

	private Map lookup;
	
	public ProductionStep(BattleScene dataModel) {
		this.lookup = dataModel.getDatabase().loadAllUnits();
	}

	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		this.processRegion(turnDTO, dataModel.getPlayerOneUnits(), dataModel);
		this.processRegion(turnDTO, dataModel.getPlayerTwoUnits(), dataModel);
		// Runs after both routes are processed, so the lookups see every unit placed above.
		dataModel.refreshUnitLookups();
	}

	@SuppressWarnings("unchecked")
	public void processRegion(TurnState turnDTO, Route region, BattleScene dataModel) {

		Deployment level = dataModel.getLevel();
		
		// Default units are loaded for days 0 up to the level number. Level 0 queries one day and
		// level 2 queries three.
		int days = level.getLevel() + 1;

		List serverUnits = new ArrayList();
		List clientUnits = null;

		// Dropped units are refreshed but never placed here; they are only appended to the events
		// list below.
		List dropped = dataModel.getDatabase().loadDroppedUnits(region, level.getName(), this.lookup);
		for (CalendarUtils schedule : (List<CalendarUtils>)dropped) {
			schedule.getUnit().refreshState();
		}
		
		clientUnits = dataModel.getDatabase().loadDeployedUnits(region, level.getName(), this.lookup);
		for (CalendarUtils schedule : (List<CalendarUtils>)clientUnits) {
			if (dataModel.isTileFree(schedule.getTileId())) {
				schedule.getUnit().refreshState();
				dataModel.placeUnit(region, schedule.getUnit(), schedule.getTileId());
			}
			else {
				// A blocked unit is not retried this turn. It goes to the actions list, which
				// SaveStep later passes to replaceDeployedUnits.
				serverUnits.add(schedule);
			}
		}
		
		for (int day = 0; day < days; day++) {
			clientUnits = dataModel.getDatabase().loadDefaultUnits(region, turnDTO.getTurn(), level.getName(), day, this.lookup);

			for (CalendarUtils schedule : (List<CalendarUtils>)clientUnits) {
				if (dataModel.isTileFree(schedule.getTileId())) {
					schedule.getUnit().refreshState();
					dataModel.placeUnit(region, schedule.getUnit(), schedule.getTileId());
				}
				else {
					serverUnits.add(schedule);
				}
			}
		}
		
		// The lists are appended to, not replaced, so they hold both routes' entries until
		// AdvanceTurnStep clears them.
		turnDTO.getActions().addAll(serverUnits);
		turnDTO.getEvents().addAll(dropped);
	}
}
