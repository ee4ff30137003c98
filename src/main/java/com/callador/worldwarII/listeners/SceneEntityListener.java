/*
 * Listener that forwards only its single-argument callback to BattleScene.finishAnimation,
 * together with the AttackEvent supplied at construction. Its other three callbacks do nothing.
 * One instance therefore serves one event for one animation.
 */
package com.callador.worldwarII.listeners;

import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.model.AttackEvent;

/**
 * Animation listener that hands the finished animation and its attack event
 * to the battle scene.
 */
public class SceneEntityListener implements org.andengine.c.e.b {

    private BattleScene tiles;
    private AttackEvent attackAction;

    public SceneEntityListener(BattleScene tiles, AttackEvent action) {
        this.tiles = tiles;
        this.attackAction = action;
    }

    @Override
    public void a(org.andengine.c.e.a_2 e) {
        tiles.finishAnimation(e, attackAction);
    }

    @Override
    public void a(org.andengine.c.e.a_2 e, int loopCount) {}

    @Override
    public void a(org.andengine.c.e.a_2 e, int oldIndex, int newIndex) {}

    @Override
    public void b(org.andengine.c.e.a_2 e, int remainder, int initial) {}
}
