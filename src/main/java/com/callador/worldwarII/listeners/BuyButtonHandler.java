/*
 * Button callbacks bound to one AttackEvent and one BattleScene. The interface's a callback runs
 * the typed b overload, which either shows the event's result (when it has an attacker tile of
 * zero or more) or advances the turn counter, and then unlocks touch. The interface's b callback
 * runs the typed a overload, which locks touch.
 */
package com.callador.worldwarII.listeners;

import org.andengine.c.c_2;
import org.andengine.e.h.f;
import org.andengine.e.h.i;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.AttackEvent;

/**
 * Applies the given attack event when it has a tile, otherwise advances the turn counter.
 */
public class BuyButtonHandler implements i {

    private BattleScene scenes;
    private AttackEvent upgrade;

    public BuyButtonHandler(BattleScene scenes, AttackEvent upgrade) {
        this.scenes = scenes;
        this.upgrade = upgrade;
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
        a(pButtonSprite, (c_2) pObject);
    }

    public void b(f pButtonSprite, c_2 sprite) {
        // A null event or a negative attacker tile falls back to advancing the turn counter. Touch
        // is unlocked in both cases.
        if (upgrade != null && upgrade.getAttackerTile() >= 0) {
            scenes.showAttackResult(upgrade);
        } else {
            scenes.advanceTurnCounter();
        }
        scenes.unlockTouch();
    }
}
