/*
 * Moves the game to the next turn. It refreshes every unit of both routes, including each route's
 * current unit if there is one. It then bumps the turn counter, advances the date through the
 * scene's calendar, empties the action and event lists and shows the new state.
 */
package com.callador.worldwarII.s;

import android.util.Log;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.unit.Unit;
import com.callador.worldwarII.rules.TurnCalendar;

import java.util.Date;
import java.util.List;

public class AdvanceTurnStep implements TurnStep {

	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		
		for (Unit damaged : (List<Unit>) dataModel.getPlayerOneUnits().getItems()) {
            damaged.refreshState();
        }
		
		if (dataModel.getPlayerOneUnits().getCurrent() != null) {
			dataModel.getPlayerOneUnits().getCurrent().refreshState();
		}
		
		for (Unit damaged : (List<Unit>) dataModel.getPlayerTwoUnits().getItems()) {
            damaged.refreshState();
        }
		
		if (dataModel.getPlayerTwoUnits().getCurrent() != null) {
			dataModel.getPlayerTwoUnits().getCurrent().refreshState();
		}
		
		turnDTO.incrementTurn();
		
		// The date is kept as a string, so it is parsed, advanced with nextDate and formatted back
		// before it is stored.
		TurnCalendar helper = dataModel.getCalendar();
		Date date = helper.parseDate(turnDTO.getDate());
		Log.d("", "turnDTO getDay " + turnDTO.getDate() + " " + date);
		date = helper.nextDate(date);
		String newDate = helper.formatDate(date);
		turnDTO.setDate(newDate);
		
		// Clearing after the increment leaves both lists empty for the new turn's steps to fill,
		// such as ProductionStep.
		turnDTO.getActions().clear();
		turnDTO.getEvents().clear();
		
		dataModel.showTurnState(turnDTO);
	}
}
