/*
 * Chooses a target among player one's units for an aircraft that still has an attack, then
 * launches an air attack on it. Each execute call rebuilds three candidate lists from scratch, and
 * assignTarget then picks from them. When a random draw is below 3 it strikes the first artillery
 * in the shuffled list; otherwise it takes the controller's pick from the list of units near an
 * enemy, and failing that from the rest. Aircraft and units with anti-air guns never enter any
 * list.
 */
package com.callador.worldwarII.ai.strategy;

import com.callador.worldwarII.ai.AiController;
import com.callador.worldwarII.ai.model.Candidate;
import com.callador.worldwarII.battle.BattleScene;
import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttackPlanner extends StrategyBase {
    /**
     * Targets with an enemy near them, sorted by descending priority.
     */
    private List<Candidate> primaryCandidates = new ArrayList<Candidate>();
    /**
     * All other eligible targets, sorted the same way.
     */
    private List<Candidate> secondaryCandidates = new ArrayList<Candidate>();
    /**
     * Artillery targets in random order; an entry is removed once it has been attacked.
     */
    private List<Candidate> shuffledCandidates = new ArrayList<Candidate>();

    public AttackPlanner(BattleScene game, AiController controller) {
        super(game, controller);
    }

    /**
     * Each eligible unit lands in exactly one of the first two lists and, if it is artillery, also
     * in the shuffled one.
     */
    private void rebuildCandidates() {
        primaryCandidates = new ArrayList<Candidate>();
        secondaryCandidates = new ArrayList<Candidate>();
        shuffledCandidates = new ArrayList<Candidate>();

        List<Unit> playerUnits = game.getPlayerOneUnits().getItems();
        for (Unit unit : playerUnits) {
            // A skipped unit joins no list, so an aircraft or a unit with an anti-air gun can
            // never be picked as a target.
            if (cache.isAircraft(unit) || cache.hasAntiAirGun(unit)) {
                continue;
            }
            // The same priority value becomes the score in every list the unit joins, so
            // Candidate's descending order puts the highest priority first.
            Integer combined = controller.priorityOf(unit);

            // A player unit next to a player two unit goes to the primary list, any other to the
            // secondary list; artillery is also added to the shuffled list.
            if (isMobile(unit)) {
                primaryCandidates.add(new Candidate(combined, unit, null));
            } else {
                secondaryCandidates.add(new Candidate(combined, unit, null));
            }

            if (cache.isArtillery(unit)) {
                shuffledCandidates.add(new Candidate(combined, unit, null));
            }
        }
        // Sorting uses Candidate.compareTo, highest score first; for example, priorities 5, 9, 2
        // sort to 9, 5, 2.
        Collections.sort(primaryCandidates);
        Collections.sort(secondaryCandidates);
        Collections.shuffle(shuffledCandidates);
    }

    private boolean assignTarget(Unit unit) {
        /**
         * shuffledCandidates only contains artillery candidates
         * pick an artillery if the random number falls within the range of 0~2 out of 10
         */
        int n = org.andengine.e.g.a_2.a(0, 10);
        // When the draw is 3 or more, or the shuffled list holds no artillery, control falls
        // through to the sorted lists.
        if (n < 3) {
            for (Candidate sc : shuffledCandidates) {
                if (cache.isArtillery(sc.getUnit())) {
                    game.performAirAttack(unit, sc.getUnit(), controller.tileOf(sc.getUnit()),
                            game.getPlayerOneUnits());
                    // The return comes straight after the removal, so the for-each iterator is
                    // never advanced again and no ConcurrentModificationException is raised.
                    shuffledCandidates.remove(sc);
                    return true;
                }
            }
        }

        // Primary targets take precedence; the secondary list is consulted only when pickCandidate
        // returns null for the primary one.
        Candidate winner = controller.pickCandidate(primaryCandidates);
        if (winner != null) {
            game.performAirAttack(unit, winner.getUnit(), controller.tileOf(winner.getUnit()),
                    game.getPlayerOneUnits());
            return true;
        } else {
            winner = controller.pickCandidate(secondaryCandidates);
            if (winner != null) {
                game.performAirAttack(unit, winner.getUnit(), controller.tileOf(winner.getUnit()),
                        game.getPlayerOneUnits());
                return true;
            }
        }
        // Reached only when no artillery was struck and both pickCandidate calls returned null.
        return false;
    }

    /**
     * A unit counts as mobile when game.hasEnemyNear reports an enemy near it, which sends it to
     * the primary list.
     */
    private boolean isMobile(Unit unit) {
        return game.hasEnemyNear(unit);
    }

    /**
     * Only aircraft-category units with at least one attack left are handled; anything else returns false
     * without rebuilding the lists.
     */
    public boolean execute(Candidate candidate) {
        boolean handled = false;

        Unit unit = candidate.getUnit();
        if (cache.isAircraftCategory(unit.getCategory())) {
            if (unit.getAttacksLeft() >= 1) {
                // The lists are rebuilt on each call, so sorting and removals from earlier calls
                // do not carry over.
                rebuildCandidates();
                handled = assignTarget(unit);
            }
        }
        return handled;
    }
}
