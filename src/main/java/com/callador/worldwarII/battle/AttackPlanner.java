/*
 * Plans ground, artillery and air attacks as AttackPlan objects and turns a plan into an
 * AttackEvent. planAttackWithHelpers picks the planner by AttackKind. Artillery and air plans
 * compare raw strengths. Ground plans add experience, helper strength and the modifiers that
 * collectModifiers gathers into each side's set. Every planner ends in resolveRatio, which clamps
 * the signed odds and rewrites the shown attacker:defender ratio. resolveAttack then reads losses
 * for those odds from the StatTable, and for ground attacks it may set a defender roll result.
 */
package com.callador.worldwarII.battle;

import com.callador.worldwarII.combat.DamageCalculator;
import com.callador.worldwarII.model.AttackEvent;
import com.callador.worldwarII.model.AttackPlan;
import com.callador.worldwarII.model.Combatant;
import com.callador.worldwarII.model.Modifier;
import com.callador.worldwarII.tables.StatTable;
import com.callador.worldwarII.types.AttackKind;
import com.callador.worldwarII.types.ModifierType;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AttackPlanner {

	/**
	 * One StatTable per planner, read only by resolveAttack to map the final odds to a pair of
	 * losses.
	 */
	private StatTable statTable = new StatTable();

	/**
	 * Adds to the given set the modifiers that describe the combatant against the opposing unit: a
	 * TANK modifier when its unit is a tank, one TERRAIN modifier for its own tile, and one
	 * UNITMOD per attachment that applies to the opponent. It returns the terrain modifier. The
	 * ground planner later cancels entries found in the other side's set with contains(), so
	 * Modifier equality decides what cancels.
	 */
	private Modifier collectModifiers(Combatant attacker, Unit defenderUnit,
			Set defendingModifiers) {
		Modifier mod;
		if (UnitType.TANK.equals(attacker.getUnit().getCategory())) {
			mod = new Modifier();
			mod.setType(ModifierType.TANK);
			defendingModifiers.add(mod);
		}
		mod = new Modifier();
		mod.setType(ModifierType.TERRAIN);
		mod.setTerrain(attacker.getTile().getTerrain());
		if (defenderUnit.getOwner()!=null) {
			// direction is the position of the owner's index in this tile's neighbor list, or -1
			// when it is not found.
			int direction = attacker.getTile().getNeighbors().indexOf(defenderUnit.getOwner().getIndex());
			// A label of "-1" means no side is marked as defended. Any other label is searched for
			// the direction's digits, so a label "03" with direction 3 marks the side as defended.
			if (!"-1".equalsIgnoreCase(attacker.getTile().getLabel())) {
				if (attacker.getTile().getLabel().contains(String.valueOf(direction))) {
					mod.setSideDefended(1);
				}
			}
		}
		defendingModifiers.add(mod);

		Iterator it = attacker.getUnit().getAttachments().iterator(); 
		while (it.hasNext()) {
			Attachment attachment = (Attachment) it.next();
			if (attachment.appliesTo(defenderUnit)) {
				Modifier attachmentMod = new Modifier();
				attachmentMod.setType(ModifierType.UNITMOD);
				attachmentMod.setBonus(attachment.getEffectType());
				defendingModifiers.add(attachmentMod);
			}
		}

		return mod;
	}

	private void setRatio(AttackPlan plan, int odds, int ratio) {
		plan.setAttackerRatio(odds);
		plan.setDefenderRatio(ratio);
	}

	/**
	 * A roll result is set only when the defender has a unit, that unit keeps strength above zero
	 * after the loss, and it is not an aircraft. For example, strength 5 with loss 2 rolls, but
	 * loss 5 does not, and the event's roll result is left untouched.
	 */
	private void applyDefenderRoll(AttackEvent attackEvent, AttackPlan plan) {
		plan.getAttacker().getUnit();

		Combatant defender = plan.getDefender();

		Unit unit = defender.getUnit();

		if (unit != null && (unit.getStrength() - attackEvent.getDefenderLoss() > 0) && !UnitType.AIRCRAFT.equals(unit.getCategory())) {
			attackEvent.setRollResult(rollChance(unit.getStrength(), attackEvent.getDefenderLoss()));
		}
	}

	// random check of the loss against the defender's strength
	private boolean rollChance(int defenderValue, int weakness) {
		// The check passes only when the loss plus the first call's result reaches the defender's
		// strength and the second call's result is above 2. The first call's upper argument uses
		// integer division, so strength 5 gives 5 / 2 + 1 = 3.
		int weightedWeakness = org.andengine.e.g.a_2.a(0, defenderValue / 2 + 1) + weakness;
		return weightedWeakness >= defenderValue && org.andengine.e.g.a_2.a(0, 9) > 2;
	}

	// clamps the odds to -1..6 and sets the matching attacker:defender ratio
	private void resolveRatio(AttackPlan plan) {
		// The planners can hand in odds from -3 up to above 6 once ground modifiers are applied.
		// Both ends collapse here, so -3 becomes -1 and shows as 1:3, and 9 becomes 6 and shows as
		// 6:1.
		if (plan.getOdds() > 6) {
			plan.setOdds(6);
		}
		if (plan.getOdds() < -1) {
			plan.setOdds(-1);
		}

		// Odds n from 1 to 6 show as n:1, 0 shows as 1:2 and -1 as 1:3. This overwrites the ratios
		// the planners first set from raw strengths.
		switch (plan.getOdds()) {
		case -1:
			setRatio(plan, 1, 3);
			break;
		case 0:
			setRatio(plan, 1, 2);
			break;
		case 1:
			setRatio(plan, 1, 1);
			break;
		case 2:
			setRatio(plan, 2, 1);
			break;
		case 3:
			setRatio(plan, 3, 1);
			break;
		case 4:
			setRatio(plan, 4, 1);
			break;
		case 5:
			setRatio(plan, 5, 1);
			break;
		case 6:
			setRatio(plan, 6, 1);
			break;
		default:
			setRatio(plan, 1, 1);
		}
	}

	/**
	 * Plans with no helpers. The ground and artillery planners replace the null list with an empty
	 * one.
	 */
	public AttackPlan planAttack(Combatant BlitzKiller, Combatant victim, AttackKind attackType) {
		return planAttackWithHelpers(BlitzKiller, null, victim, attackType);
	}

	/**
	 * Reuses the artillery computation and only relabels the kind. As a result, resolveAttack
	 * gives an air attack no attacker loss and no defender roll.
	 */
	public AttackPlan planAirAttack(Combatant planner, List helpers,
			Combatant groundfighter) {
		AttackPlan attackPlan = planArtilleryAttack(planner, helpers, groundfighter);
		attackPlan.setKind(AttackKind.AIR_ATTACK);
		return attackPlan;
	}

	/**
	 * Returns null when the kind is none of the three handled kinds. Air attacks are planned
	 * without the given helpers.
	 */
	public AttackPlan planAttackWithHelpers(Combatant attacker, List helpers,
			Combatant defender, AttackKind attackType) {
		AttackPlan attackPlan = null;

		if (AttackKind.GROUND_ATTACK.equals(attackType)) {
			attackPlan = planGroundAttack(attacker, helpers, defender);
		} else if (AttackKind.ARTILLERY_ATTACK.equals(attackType)) {
			attackPlan = planArtilleryAttack(attacker, helpers, defender);
		} else if (AttackKind.AIR_ATTACK.equals(attackType)) {
			attackPlan = planAirAttack(attacker, null, defender);
		}
		return attackPlan;
	}

	/**
	 * The odds select a row of two losses: index 0 is the attacker loss, applied only to ground
	 * attacks, and index 1 is the defender loss. getAttacker() and getDefender() are used without
	 * null checks, so the plan must come from a planner whose input checks passed. Tile ids are
	 * copied only for non-null tiles.
	 */
	public AttackEvent resolveAttack(AttackPlan attackPlan) {
		AttackEvent event = new AttackEvent();
		int[] results = statTable.getResults(attackPlan.getOdds());
		if (AttackKind.GROUND_ATTACK.equals(attackPlan.getKind())) {
			event.setAttackerLoss(results[0]);
		} else {
			event.setAttackerLoss(0);
		}
		event.setDefenderLoss(results[1]);

		if (attackPlan.getAttacker().getTile() != null) {
			event.setAttackerTile(attackPlan.getAttacker().getTile().getId());
		}
		if (attackPlan.getDefender().getTile() != null) {
			event.setDefenderTile(attackPlan.getDefender().getTile().getId());
		}
		event.setDefenderUnit(attackPlan.getDefender().getUnit());
		event.setAttackerUnit(attackPlan.getAttacker().getUnit());

		if (AttackKind.GROUND_ATTACK.equals(attackPlan.getKind())) {
			applyDefenderRoll(event, attackPlan);
		}

		return event;
	}

	/**
	 * When either combatant is null or the victim's strength is below 1, the returned plan carries
	 * only its kind. Experience, helpers and modifiers play no part in these odds.
	 */
	public AttackPlan planArtilleryAttack(Combatant BlitzKiller, List helpers,
			Combatant victim) {

		if (helpers == null) {
			helpers = Collections.EMPTY_LIST;
		}

		AttackPlan attackPlan = new AttackPlan();
		attackPlan.setKind(AttackKind.ARTILLERY_ATTACK);
		if (BlitzKiller != null && victim != null && victim.getUnit().getStrength() >= 1) {
			attackPlan.setAttacker(BlitzKiller);
			attackPlan.setDefender(victim);
			attackPlan.setHelpers(helpers);

			Unit attacker = BlitzKiller.getUnit();
			Unit defender = victim.getUnit();

			int odds = 1;

			if (attacker.getStrength() > defender.getStrength()) {
				// Integer division: strengths 7 against 2 give odds 3 and a 3:1 ratio. Equal
				// strengths take the else branch and give 1:1. That branch divides by the
				// attacker's strength, so that strength must be at least 1.
				odds = (int) (attacker.getStrength() / defender.getStrength());
				attackPlan.setAttackerRatio(odds);
				attackPlan.setDefenderRatio(1);
			} else {
				odds = (int) (defender.getStrength() / attacker.getStrength());
				attackPlan.setDefenderRatio(odds);
				attackPlan.setAttackerRatio(1);
			}
			// The sign of the odds records who is stronger: positive odds (capped at 6) favor the
			// attacker, negative odds (capped at -3) favor the defender, and equal ratios give 1.
			// For example, 2 against 7 gives 7 / 2 = 3, which becomes -3 and ends as 1:3 after
			// resolveRatio.
			if (attackPlan.getAttackerRatio() > attackPlan.getDefenderRatio()) {
				if (odds > 6) {
					odds = 6;
				}
			} else if (attackPlan.getAttackerRatio() < attackPlan.getDefenderRatio()) {
				odds *= -1;
				if (odds < -3) {
					odds = -3;
				}
			} else {
				odds = 1;
			}
			attackPlan.setOdds(odds);
			resolveRatio(attackPlan);
		}
		return attackPlan;
	}

	/**
	 * Requires a defender with a unit of strength 1 or more; otherwise the plan carries only its
	 * kind. Each side's total is its strength plus half its experience, so strength 4 with
	 * experience 3 gives 5.
	 */
	public AttackPlan planGroundAttack(Combatant attacker, List helpers,
			Combatant defender) {

		if (helpers == null) {
			helpers = Collections.EMPTY_LIST;
		}

		AttackPlan attackPlan = new AttackPlan();
		attackPlan.setKind(AttackKind.GROUND_ATTACK);

		if (attacker != null && defender != null && defender.getUnit() != null
				&& defender.getUnit().getStrength() >= 1) {
			attackPlan.setAttacker(attacker);
			attackPlan.setDefender(defender);			
			attackPlan.setHelpers(helpers);

			Unit attackingUnit = attacker.getUnit();
			Unit defendingUnit = defender.getUnit();

			int attack;
			int defense;

			int odds = 1;

			attack = attackingUnit.getStrength()
					+ (int) (attackingUnit.getExperience() / 2);

			defense = defendingUnit.getStrength()
					+ (int) (defendingUnit.getExperience() / 2);
			// An artillery defender's strength is ignored: defense becomes half its experience
			// plus one, so experience 3 gives 2.
			if (UnitType.ARTILLERY.equals(defendingUnit.getCategory())) {
				defense = (int) (defendingUnit.getExperience() / 2) + 1;
			}

			// The plan's terrain is the defender's tile terrain, not the attacker's.
			attackPlan.setTerrain(defender.getTile().getTerrain());

			// Each side's set is built from its own tile and unit against the opposing unit. The
			// later loops compare the two sets, so both sets must be filled before the odds are
			// adjusted.
			collectModifiers(attacker, defender.getUnit(), attackPlan.getAttackerModifiers());

			collectModifiers(defender, attacker.getUnit(), attackPlan.getDefenderModifiers());

			// Helpers add only raw strength (no experience) and put their own modifiers into the
			// attacker's set. Each element must be a Combatant with a unit.
			Iterator it = helpers.iterator();
			while (it.hasNext()) {
				Combatant helper = (Combatant) it.next();
				attack += helper.getUnit().getStrength();
				collectModifiers(helper, defender.getUnit(), attackPlan.getAttackerModifiers());
			}

			// Same signed-odds rule as the artillery planner, but applied to the totals. For
			// example, attack 9 against defense 4 gives odds 2 and 2:1.
			if (attack > defense) {
				odds = (int) (attack / defense);
				attackPlan.setAttackerRatio(odds);
				attackPlan.setDefenderRatio(1);
			} else {
				odds = (int) (defense / attack);
				attackPlan.setDefenderRatio(odds);
				attackPlan.setAttackerRatio(1);
			}
			if (attackPlan.getAttackerRatio() > attackPlan.getDefenderRatio()) {
				if (odds > 6) {
					odds = 6;
				}
			} else if (attackPlan.getAttackerRatio() < attackPlan.getDefenderRatio()) {
				odds *= -1;
				if (odds < -3) {
					odds = -3;
				}
			} else {
				odds = 1;
			}

			// A defender whose unit was already attacked gives the attacker one extra step of
			// odds.
			if (defender.getUnit().wasAttacked()) {
				odds += 1;
			}

			// An attacker's TANK modifier adds 2 and a UNITMOD adds its bonus, but only when the
			// defender's set holds no equal modifier. The attacker's terrain modifier does not
			// change the odds.
			it = attackPlan.getAttackerModifiers().iterator();
			while (it.hasNext()) {
				Modifier modifier = (Modifier) it.next();
				if (ModifierType.TANK.equals(modifier.getType())
						&& !attackPlan.getDefenderModifiers().contains(modifier)) {
					odds += 2;
				} else if (ModifierType.UNITMOD.equals(modifier.getType())
						&& !attackPlan.getDefenderModifiers().contains(modifier)) {
					odds += modifier.getBonus();
				}

			}

			defender.getTile().getNeighbors().indexOf(attacker.getTile());
			// Defender modifiers lower the odds. An unmatched TANK modifier subtracts 2. A terrain
			// modifier whose side is defended subtracts the fixed bonus for 7, and it also
			// subtracts its own terrain's bonus unless the attacker's set holds an equal modifier.
			// An unmatched UNITMOD subtracts its bonus.
			it = attackPlan.getDefenderModifiers().iterator();
			while (it.hasNext()) {
				Modifier modifier = (Modifier) it.next();
				if (ModifierType.TANK.equals(modifier.getType())
						&& !attackPlan.getAttackerModifiers().contains(modifier)) {
					odds -= 2;
				} else if (ModifierType.TERRAIN.equals(modifier.getType())) {
					if (modifier.getSideDefended() > 0) {
						odds -= DamageCalculator
								.getDefenseBonus(7);
					}
					if (!attackPlan.getAttackerModifiers().contains(modifier)) {
						odds -= DamageCalculator.getDefenseBonus(modifier.getTerrain());
					}
				} else if (ModifierType.UNITMOD.equals(modifier.getType())
						&& !attackPlan.getAttackerModifiers().contains(modifier)) {
					odds -= modifier.getBonus();
				}
			}

			// An enabled defender costs the attacker one more step. For example, base odds 2, plus
			// 1 for a prior attack, plus 2 for a tank, minus a terrain bonus of 1, minus 1 gives
			// 3, which shows as 3:1.
			if (defender.getUnit().isEnabled()) {
				odds -= 1;
			}

			attackPlan.setOdds(odds);
			resolveRatio(attackPlan);
		}
		return attackPlan;
	}
}
