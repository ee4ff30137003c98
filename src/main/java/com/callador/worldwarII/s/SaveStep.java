/*
 * Writes the game state to the database each turn. It first updates the campaign save with turn,
 * date, weather and gold, then clears the stored campaign state. Next it inserts every unit of
 * both routes and every objective. Finally it replaces the stored deployed and dropped lists with
 * the turn's actions and events.
 */
package com.callador.worldwarII.s;

import android.util.Log;

import com.callador.worldwarII.database.GameDatabaseHelper;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.p.Placement;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.unit.Unit;

import java.util.Date;
import java.util.List;

/**
 * autosave at each turn
 */
public class SaveStep implements TurnStep {
	
	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		
		GameDatabaseHelper database = dataModel.getDatabase();
		
		Deployment level = dataModel.getLevel();
		// This value is one ahead of the stored turn but only appears in the log line; every
		// database call below gets turnDTO.getTurn().
		int turn = turnDTO.getTurn() + 1;
		Date date = dataModel.getCalendar().parseDate(turnDTO.getDate());
		// The saved day string comes from toSaveDate applied to the parsed turn date, not from the
		// stored string directly.
		date = dataModel.getCalendar().toSaveDate(date);
		String day = dataModel.getCalendar().formatDate(date);
		
		Date now = new Date();

		Log.d("", "Saving turn: " + turn + " now.getTime() " + now.getTime() + " " + level.getStats().getStartTime());
		// A start time below 1 is treated as unset and zeroes the elapsed time. Otherwise elapsed
		// is the milliseconds since the last save; for example, start 1000 and now 4000 give 3000.
		// The start is then reset to now, so each save measures only the interval since the
		// previous one.
		if (level.getStats().getStartTime() < 1) {
			level.getStats().setElapsed(0);
		}
		else {
			level.getStats().setElapsed(now.getTime() - level.getStats().getStartTime());
		}
		level.getStats().setStartTime(now.getTime());
		
		database.updateCampaignSave(level, turnDTO.getTurn(), day, turnDTO.getWeather(), turnDTO.getGold());
		// Runs before every insert below and is keyed by the same level name that the inserts
		// receive.
		database.clearCampaignState(level.getName());
		
		// Each route's current unit is saved on its own, before that route's item list.
		if (dataModel.getPlayerOneUnits().getCurrent() != null) {
			database.insertUnit(dataModel.getPlayerOneUnits().getCurrent(), dataModel.getPlayerOneUnits(), level.getId(), level.getLevel(), turnDTO.getTurn(), level.getName());
		}
		for (Unit unit : (List<Unit>) dataModel.getPlayerOneUnits().getItems()) {
			database.insertUnit(unit, dataModel.getPlayerOneUnits(), level.getId(), level.getLevel(), turnDTO.getTurn(), level.getName());
		}
		if (dataModel.getPlayerTwoUnits().getCurrent() != null) {
			database.insertUnit(dataModel.getPlayerTwoUnits().getCurrent(), dataModel.getPlayerTwoUnits(), level.getId(), level.getLevel(), turnDTO.getTurn(), level.getName());
		}
		for (Unit unit : (List<Unit>) dataModel.getPlayerTwoUnits().getItems()) {
			database.insertUnit(unit, dataModel.getPlayerTwoUnits(), level.getId(), level.getLevel(), turnDTO.getTurn(), level.getName());
		}
		for (Placement target : (List<Placement>) dataModel.getObjectives()) {
			database.insertTarget(target, dataModel.getLevel().getName(), turnDTO.getTurn());
		}
		// ProductionStep fills these lists, and they are saved as they stand; AdvanceTurnStep
		// empties them only when the turn advances.
		database.replaceDeployedUnits(turnDTO.getActions());
		database.replaceDroppedUnits(turnDTO.getEvents());
	}
}
