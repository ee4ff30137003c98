/*
 * Holds a level, a start time, an elapsed time and a score for one game. There is no logic here:
 * nothing links start time to elapsed time, and every field stays zero until its setter is called.
 */
package com.callador.worldwarII.stats;

public class GameStats
{
    private int level;

    private long startTime;

    private long elapsed;

    private int score;

    public long getStartTime()
    {
        return startTime;
    }

    public int getLevel()
    {
        return level;
    }

    public int getScore()
    {
        return score;
    }

    public long getElapsed()
    {
        return elapsed;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setElapsed(long elapsed)
    {
        this.elapsed = elapsed;
    }
}
