/*
 * Cycles through every TipType in an order shuffled once per handler. tipIndex moves forward on
 * TIP_NEXT before showTip and on execute before hideTip. createTip wraps it back to 0 once it
 * passes the end, so repeated tips walk the shuffled list in a loop.
 */
package com.callador.worldwarII.game.handlers;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.Hint;
import com.callador.worldwarII.types.MenuAction;
import com.callador.worldwarII.types.TipType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Custom handler for dealing with tip displays.
 * 
 */
public class TipHandler extends SceneTouchHandler {
	
	private List tips;
	/**
	 * Starts at 1, so with two or more tip types the first createTip returns the second shuffled
	 * entry.
	 */
	private int tipIndex = 1;

	public TipHandler(BattleScene game) {
		super(game);
		tips = Arrays.asList(TipType.values());
		Collections.shuffle(tips);
	}
	
	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#a(org.andengine.c.c.e, org.andengine.input.a.a_2)
	 */
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 evt) {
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
		boolean handled = true;
		MenuAction mena = getActionType(area);
		// Areas without a MenuAction return false, and any action other than TIP_NEXT closes the
		// tip.
		if (mena == null) {
			handled = false;
			
		} else if (MenuAction.TIP_NEXT.equals(mena)) {
			tipIndex++;
			game.showTip();
			
		} else {
			execute();
		}
		
		return handled;
	}

	/* (non-Javadoc)
	 * @see com.callador.worldwarII.game.handlers.SceneTouchHandler#execute()
	 */
	@Override
	public void execute() {
		tipIndex++;
		game.hideTip();
	}

	public Hint createTip() {
		Hint hint = new Hint();
		// Example with three tip types: tipIndex 3 exceeds 2 and becomes 0.
		if (tipIndex > tips.size() - 1) {
			tipIndex = 0;
		}
		
		if (tipIndex < 0) {
			tipIndex = 0;
		}
		
		hint.setTipType((TipType) tips.get(tipIndex));		
		return hint;
	}
}
