/*
 * Holds one campaign row's values as mutable fields with no logic, so whoever loads or builds a
 * deployment must call each setter it relies on. DeploymentLoader hands a whole Deployment to
 * startDeployment on the next update.
 */
package com.callador.worldwarII.model;

import com.callador.worldwarII.stats.GameStats;

/**
 * One CAMPAIGN_SAVE row: a template (defaults) or a save made from one. The stage is not stored;
 * it is 1 only for a save just made from a template.
 */
public class Deployment {
    /**
     * Each field keeps its Java default (0, false or null) until its setter runs. The setters
     * accept any value, including a turn past turnEnd.
     */
    private long id;
    private String name;
    private int level;
    private int turn;
    /**
     * Two independent flags; nothing here stops open and close from being both true or both false.
     */
    private boolean open;
    private boolean close;
    private boolean defaults;
    private String desc;
    private String day;
    private int weather;
    private int points;
    /**
     * getStats returns the held GameStats object itself, so changes made through it show in this
     * deployment.
     */
    private GameStats stats;
    private int turnEnd;
    /**
     * Because stage is not stored, a deployment read back from a row has stage 0 unless the
     * reading code sets it.
     */
    private int stage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isDefaults() {
        return defaults;
    }

    public void setDefaults(boolean defaults) {
        this.defaults = defaults;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public GameStats getStats() {
        return stats;
    }

    public void setStats(GameStats stats) {
        this.stats = stats;
    }

    public int getTurnEnd() {
        return turnEnd;
    }

    public void setTurnEnd(int turnEnd) {
        this.turnEnd = turnEnd;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
