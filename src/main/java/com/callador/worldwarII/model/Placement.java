package com.callador.worldwarII.model;

/**
 * One CAMPAIGN row: the campaign's name, its position on the campaign screen and its icon.
 */
public class Placement {
    /**
     * This is not the objective type that AiController uses; that one is in the p package.
     */
    private String name;
    private int x;
    private int y;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
