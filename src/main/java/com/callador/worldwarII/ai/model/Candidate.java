/*
 * Pairs a unit and an optional action key with an Integer score, and orders candidates by
 * descending score so that Collections.sort puts the highest score first.
 */
package com.callador.worldwarII.ai.model;

import com.callador.worldwarII.unit.Unit;

public class Candidate implements Comparable {
    private Integer score;
    private Unit unit;
    private ActionKey action;

    public Candidate(Integer score, Unit unit, ActionKey action) {
        this.score = score;
        this.unit = unit;
        this.action = action;
    }

    /**
     * Reverses the natural Integer order, so scores 7 and 3 compare as -1 and 7 sorts before 3; a
     * null argument compares as 1.
     */
    public int compareByScore(Candidate candidate) {
        return (candidate == null) ? 1 : score.compareTo(candidate.getScore()) * -1;
    }

    public Integer getScore() {
        return score;
    }

    public Unit getUnit() {
        return unit;
    }

    public ActionKey getAction() {
        return action;
    }


    /**
     * Casts its argument, so comparing with a non-Candidate throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return compareByScore((Candidate)obj);
    }
}
