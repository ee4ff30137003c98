/*
 * Rolls the next weather from a time-seeded Random. The base roll is 0 to 4, lowered by one when
 * the old weather is below 2 and raised by one when it is above 3. Results range from -1 to 5; for
 * example, old weather 1 with a roll of 0 gives -1.
 */
package com.callador.worldwarII.s;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.r.TurnState;

import java.util.Date;
import java.util.Random;

public class RandomizeStep implements TurnStep {
	
	private Random random;
	
	public RandomizeStep() {
		this.random = new Random(new Date().getTime());
	}

	@Override
	public void execute(TurnState turnDTO, BattleScene dataModel) {
		int weather = turnDTO.getWeather();
		int diff = this.random.nextInt(5);
		
		if (weather < 2) {
			diff--;
		}
		
		if (weather > 3) {
			diff++;
		}
		
		// The result replaces the weather rather than adding to it.
		turnDTO.setWeather(diff);
	}
}
