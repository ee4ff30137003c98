/*
 * Keeps the campaign's turn values in one TurnState and runs two optional lists of TurnStep
 * listeners over it. tick runs the check listeners first and then calls update, which runs the
 * update listeners, only when no check has left a player set in the state. Getters, spendGold and
 * the pending-drop methods all read or change the same state object, so they see each other's
 * changes.
 */
package com.callador.worldwarII.battle;

import com.callador.worldwarII.model.CalendarUtils;
import com.callador.worldwarII.model.Deployment;
import com.callador.worldwarII.r.TurnState;
import com.callador.worldwarII.s.TurnStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the campaign's turn values in a TurnState filled by loadState, which must run before any
 * getter or spendGold call, because state is null until then.
 */
public class UnitModel
{
    private TurnState state ;

    /**
     * A null list means no update listener was ever added, so nothing runs. Each listener gets the
     * same shared state and scene, in the order it was added.
     */
    private void notifyListeners(BattleScene scene)
    {
        if (updateListeners != null)
        {
            for (final TurnStep listener : (List<TurnStep>) updateListeners)
            {
                listener.execute(state, scene);
            }
        }
    }

    public void update(BattleScene scene)
    {
        notifyListeners(scene);

        afterUpdate(scene);
    }

    private void afterUpdate(BattleScene scene)
    {
    }

    public int getWeather()
    {
        return this.state.getWeather();
    }

    public void spendGold(int amount)
    {
        this.state.setGold(this.state.getGold() - amount);
    }

    public void loadState(Deployment deployment)
    {
        // A new TurnState is built on each call, so values and pending drops from an earlier
        // deployment do not carry over.
        this.state= new TurnState() ;
        this.state.setTurn(deployment.getTurn());
        this.state.setDate(deployment.getDay());
        this.state.setWeather(deployment.getWeather());
        this.state.setGold(deployment.getPoints());
        // The food slot holds the deployment's turn end, which getTurnProgress shows as the second
        // number.
        this.state.setFood(deployment.getTurnEnd());
    }

    public void startEnemyTurn(BattleScene scene)
    {
        endTurn(scene);
    }

    private void endTurn(BattleScene scene)
    {
        // The enemy move panel stays shown while the enemy turn runs; the turn manager hides it when the
        // turn ends.
        scene.showEnemyMove();
        scene.getTurnManager().nextTurn();
    }

    /**
     * Returns true only when check listeners exist and, after all of them run, the state holds a
     * player. With no check listeners it returns false, so tick goes on to update.
     */
    private boolean notifyAndCheck(BattleScene scene)
    {
        if (checkListeners == null)
        {
            return false;
        }

        for (final TurnStep listener : (List<TurnStep>) checkListeners)
        {
            listener.execute(state, scene);
        }

        return state.getPlayer() != null;
    }

    private List updateListeners;
    private List checkListeners;

    public void tick(BattleScene scene)
    {
        if (!notifyAndCheck(scene))
        {
            update(scene);
        }
    }

    /**
     * The list is made on the first add, so a model with no listeners keeps it null.
     */
    public void addUpdateListener(TurnStep listener)
    {
        if (updateListeners == null)
        {
            updateListeners = new ArrayList();
        }
        updateListeners.add(listener);
    }

    public void addCheckListener(TurnStep listener)
    {
        if (checkListeners == null)
        {
            checkListeners = new ArrayList();
        }
        checkListeners.add(listener);
    }

    public String getDate()
    {
        return this.state.getDate();
    }

    public int getGold()
    {
        return this.state.getGold();
    }

    /**
     * Turn 3 with a turn end of 10 gives "3/10".
     */
    public String getTurnProgress()
    {
        return this.state.getTurn() + "/" + this.state.getFood();
    }

    /**
     * Pending drops are stored in the state's events list, so loadState starts them over.
     */
    public void addPendingDrop(CalendarUtils item)
    {
        this.state.getEvents().add(item);
    }

    public void removePendingDrop(CalendarUtils item)
    {
        this.state.getEvents().remove(item);
    }

    public List getPendingDrops()
    {
        return this.state.getEvents();
    }
}
