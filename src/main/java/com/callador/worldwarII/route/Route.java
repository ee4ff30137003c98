/*
 * Holds a list of units, a current unit, an index and a history list. Each of these is set on its
 * own. Both lists are made on first access, so their getters never return null.
 */
package com.callador.worldwarII.route;

import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class Route
{
    private List items;
    private Unit current;
    private List history;

    private int index;

    /**
     * RangeChecker casts each item to Unit, so only units should go in here; addItem takes only a
     * Unit.
     */
    public List getItems()
    {
        if (items == null)
        {
            items = new ArrayList();
        }
        return items;
    }

    public void addItem(Unit item)
    {
        this.getItems().add(item);
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public Unit getCurrent()
    {
        return this.current;
    }

    public void setCurrent(Unit unit)
    {
        this.current = unit;
    }

    public List getHistory()
    {
        if (history == null)
        {
            history = new ArrayList();
        }
        return history;
    }
}
