/*
 * Button callbacks for the end-turn control. The interface's a callback runs the typed b overload,
 * which ends the turn and then unlocks touch. The interface's b callback runs the typed a
 * overload, which locks touch.
 */
package com.callador.worldwarII.listeners;

import org.andengine.c.c_2;
import org.andengine.e.h.f;
import org.andengine.e.h.i;

import com.callador.worldwarII.battle.BattleScene;

public class MenuButtonHandler implements i {

    private BattleScene scenes;

    public MenuButtonHandler(BattleScene scenes) {
        this.scenes = scenes;
    }

    @Override
    public void a(f pButtonSprite, Object pObject) {
    	 b(pButtonSprite, (c_2) pObject);
    }
    
    public void a(f pButtonSprite, c_2 sprite) {
        scenes.lockTouch();
    }

    @Override
    public void b(f pButtonSprite, Object pObject) {
         a(pButtonSprite,  (c_2) pObject);
    }
    
    public void b(f pButtonSprite, c_2 sprite) {
        scenes.endTurn();
        scenes.unlockTouch();
    }
}
