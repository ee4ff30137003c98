/*
 * Holds a resolved attack's outcome in mutable fields and computes and checks nothing. Each getter
 * returns what its setter last stored, or the Java default (0, null or false) if no setter ran.
 */
package com.callador.worldwarII.model;

import com.callador.worldwarII.unit.Unit;

/**
 * The result of a resolved attack: the losses of both sides in strength points, their tiles and
 * units, and whether the defender's roll calls for a follow-up move.
 */
public class AttackEvent {
    private int attackerLoss;
    private int defenderLoss;
    /**
     * Tile ids as plain ints, 0 until set.
     */
    private int attackerTile;
    private int defenderTile;
    private Unit attackerUnit;
    private Unit defenderUnit;
    /**
     * False until setRollResult(true) is called.
     */
    private boolean rollResult;

    public int getAttackerLoss() {
        return attackerLoss;
    }

    public void setAttackerLoss(int attackerLoss) {
        this.attackerLoss = attackerLoss;
    }

    public int getDefenderLoss() {
        return defenderLoss;
    }

    public void setDefenderLoss(int defenderLoss) {
        this.defenderLoss = defenderLoss;
    }

    public int getAttackerTile() {
        return attackerTile;
    }

    public void setAttackerTile(int attackerTile) {
        this.attackerTile = attackerTile;
    }

    public int getDefenderTile() {
        return defenderTile;
    }

    public void setDefenderTile(int defenderTile) {
        this.defenderTile = defenderTile;
    }

    /**
     * The unit getters and setters are named differently: getAttacker pairs with setAttackerUnit,
     * and getDefender with setDefenderUnit.
     */
    public Unit getAttacker() {
        return attackerUnit;
    }

    public void setAttackerUnit(Unit attackerUnit) {
        this.attackerUnit = attackerUnit;
    }

    public Unit getDefender() {
        return defenderUnit;
    }

    public void setDefenderUnit(Unit defenderUnit) {
        this.defenderUnit = defenderUnit;
    }

    public boolean isRollResult() {
        return rollResult;
    }

    public void setRollResult(boolean rollResult) {
        this.rollResult = rollResult;
    }
}
