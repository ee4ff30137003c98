/*
 * The kinds of attack an AttackPlan stores as its kind.
 */
package com.callador.worldwarII.types;

public enum AttackKind {
    GROUND_ATTACK, ARTILLERY_ATTACK, AIR_ATTACK
}
