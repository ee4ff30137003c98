/*
 * Three modifier kinds, with no data or behaviour beyond their names.
 */
package com.callador.worldwarII.types;

public enum ModifierType {
    TANK, TERRAIN, UNITMOD
}
