package com.callador.worldwarII.types;

/**
 * Sound effects; each is loaded from "sounds/<lowercase name>.wav".
 */
public enum SoundEffect {
    /**
     * The file name comes from the constant's name, so renaming one changes the file it loads. For
     * example, TRUCK_MOVE loads sounds/truck_move.wav.
     */
    AIRPLANE, AIR_ATTACK, GUN_ATTACK, ARTILLERY_ATTACK, ATTACK, TRUCK_MOVE, INFANTRY_MOVE, TRACKED_MOVE
}
