/*
 * Each constant pairs a short title with a body of exactly three lines, split by two newline
 * characters. A constant prints as its body, while name() still gives the TIP_n identifier.
 */
package com.callador.worldwarII.types;

/**
 * Tips shown at the start of the player's turn. getLabel() is the tip's title and toString() its
 * text.
 */
public enum TipType {
    TIP_1("Selecting", "Tap one of your units\nto see its details\nand what it can do."),
    TIP_2("Moving", "The grid shows the\ntiles a unit can reach.\nTap one to move there."),
    TIP_3("Attacking", "Odds are shown on the\nenemies a unit can\nattack. Tap to attack."),
    TIP_4("Airstrike", "Aircraft can strike\nany enemy in sight\nwithout anti-air guns."),
    TIP_5("Fortify", "A fortified unit is\nharder to attack.\nMoving ends it."),
    TIP_6("End turn", "When your units are\ndone, tap end turn.\nThen the enemy moves."),
    TIP_7("Strategic map", "The strategic map\nshows the whole front\nand the objectives."),
    TIP_8("Unit info", "Unit info shows the\nstrength, range and\nmodifications of a unit."),
    TIP_9("Supply", "Supply refills ammo\nand fuel of a unit\nthat has not moved."),
    TIP_10("Objectives", "Hold every objective\nto win. Each one\ngives you score."),
    TIP_11("Terrain", "Rough terrain and\nrivers slow units and\nhelp the defender."),
    TIP_12("Reinforce", "Reinforcing adds one\nstrength to a unit\nand costs score."),
    TIP_13("Paratroopers", "Paratroopers wait to\nbe dropped. Choose one\nand tap a tile.");

    /**
     * The title; the body is kept in text and returned by toString.
     */
    private final String label;
    private final String text;

    TipType(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Overrides Enum.toString, so string concatenation and String.valueOf give the body text. Use
     * name() for the identifier, which valueOf(String) still expects.
     */
    @Override
    public String toString() {
        return text;
    }
}
