/*
 * Answers category and attachment questions about units and removes a parachute attachment. The
 * constructor fills a list with artillery, infantry and tank, and that list is the set
 * isTargetable accepts. The other category tests compare against a single UnitType constant. The
 * attachment queries scan a unit's list for the first entry named "PARACHUTE", "TRUCK" or "AAGUN",
 * which are the names the attachment classes give themselves.
 */
package com.callador.worldwarII.rules;

import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class UnitRules
{
    /**
     * Raw list of UnitType values, filled in the constructor and not changed afterwards.
     */
    private List categories;

    public UnitRules()
    {
        this.categories = new ArrayList();

        this.categories.add(UnitType.ARTILLERY);
        this.categories.add(UnitType.INFANTRY);
        this.categories.add(UnitType.TANK);
    }

    /**
     * Removes at most one entry, the first one named "PARACHUTE", and does nothing when there is
     * none.
     */
    public void removeParachute(Unit unit, String name)
    {
        List attachments = unit.getAttachments();

        if (attachments != null)
        {
            Attachment found = null;

            for (Iterator i = unit.getAttachments().iterator(); i.hasNext();)
            {
                Attachment attachment = (Attachment)i.next();

                if ("PARACHUTE".equals(attachment.getName()))
                {
                    found = attachment;

                    break;
                }
            }

            if (found != null)
            {
                // Attachment does not override equals, so this drops the exact instance found.
                unit.getAttachments().remove(found);
            }
        }
    }

    /**
     * Only ARTILLERY, INFANTRY and TANK qualify; DamageCalculator uses this test to pick ground
     * movement costs.
     */
    public boolean isTargetable(UnitType category)
    {
        return this.categories.contains(category);
    }

    public boolean isAircraftCategory(UnitType category)
    {
        // Calling equals on the constant means a null category gives false instead of throwing.
        return UnitType.AIRCRAFT.equals(category);
    }

    public boolean isTrainCategory(UnitType category)
    {
        return UnitType.TRAIN.equals(category);
    }

    /**
     * Same test as isAircraftCategory, but it reads the category from the unit.
     */
    public boolean isAircraft(Unit unit)
    {
        return UnitType.AIRCRAFT.equals(unit.getCategory());
    }

    public boolean isArtillery(Unit unit)
    {
        return UnitType.ARTILLERY.equals(unit.getCategory());
    }

    public boolean isTank(Unit unit)
    {
        return UnitType.TANK.equals(unit.getCategory());
    }

    public boolean hasParachute(Unit unit)
    {
        boolean has = false;

        // Stops at the first match; an empty list gives false.
        for (Iterator i = unit.getAttachments().iterator(); i.hasNext();)
        {
            Attachment attachment = (Attachment)i.next();

            if ("PARACHUTE".equals(attachment.getName()))
            {
                has = true;

                break;
            }
        }

        return has;
    }

    public boolean hasTruck(Unit unit)
    {
        boolean has = false;

        for (Iterator i = unit.getAttachments().iterator(); i.hasNext();)
        {
            Attachment attachment = (Attachment)i.next();

            if ("TRUCK".equals(attachment.getName()))
            {
                has = true;

                break;
            }
        }

        return has;
    }

    /**
     * True only for artillery units; an "AAGUN" attachment on any other category is ignored.
     */
    public boolean hasAntiAirGun(Unit unit)
    {
        boolean has = false;

        if (isArtillery(unit))
        {
            for (Iterator i = unit.getAttachments().iterator(); i.hasNext();)
            {
                Attachment attachment = (Attachment)i.next();

                if ("AAGUN".equals(attachment.getName()))
                {
                    has = true;

                    break;
                }
            }
        }

        return has;
    }
}
