/*
 * Gathers one attack's inputs before it is resolved: the combatants, the odds column and the
 * modifier sets. Fields are set from outside with no checks, so a plan can be only partly filled;
 * AiController.findMarker skips any plan whose attacker or defender is null.
 */
package com.callador.worldwarII.model;

import com.callador.worldwarII.types.AttackKind;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A planned attack: who attacks whom, the odds column and the modifiers of both sides.
 */
public class AttackPlan {
    private AttackKind kind;
    private Combatant attacker;
    private Combatant defender;
    private List helpers;
    private int attackerRatio;
    private int defenderRatio;
    /**
     * No range check here. StatTable.getResults reads column odds + 1, so the odds must be clamped
     * to -1..6 before that call.
     */
    private int odds;
    private int terrain;
    private int antiAirRounds;
    /**
     * Created once and handed out by the getters, so callers add to these live sets.
     * Modifier.equals ignores the defended side, so a second modifier that matches in type,
     * terrain and bonus is not added.
     */
    private Set attackerModifiers = new HashSet();
    private Set defenderModifiers = new HashSet();

    public AttackKind getKind() {
        return kind;
    }

    public void setKind(AttackKind kind) {
        this.kind = kind;
    }

    public Combatant getAttacker() {
        return attacker;
    }

    public void setAttacker(Combatant attacker) {
        this.attacker = attacker;
    }

    public Combatant getDefender() {
        return defender;
    }

    public void setDefender(Combatant defender) {
        this.defender = defender;
    }

    public void setHelpers(List helpers) {
        this.helpers = helpers;
    }

    public int getAttackerRatio() {
        return attackerRatio;
    }

    public void setAttackerRatio(int attackerRatio) {
        this.attackerRatio = attackerRatio;
    }

    public int getDefenderRatio() {
        return defenderRatio;
    }

    public void setDefenderRatio(int defenderRatio) {
        this.defenderRatio = defenderRatio;
    }

    public int getOdds() {
        return odds;
    }

    public void setOdds(int odds) {
        this.odds = odds;
    }

    public void setTerrain(int terrain) {
        this.terrain = terrain;
    }

    public void setAntiAirRounds(int antiAirRounds) {
        this.antiAirRounds = antiAirRounds;
    }

    public Set getAttackerModifiers() {
        return attackerModifiers;
    }

    public Set getDefenderModifiers() {
        return defenderModifiers;
    }
}
