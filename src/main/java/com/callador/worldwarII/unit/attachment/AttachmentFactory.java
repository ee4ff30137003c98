/*
 * Builds a new attachment from its code, matching case-sensitively against the five names the
 * attachment classes use.
 */
package com.callador.worldwarII.unit.attachment;

import com.callador.worldwarII.unit.Attachment;

public class AttachmentFactory
{
    public Attachment create(String code)
    {
        // Unknown codes and null match no branch and fall through to this null, so callers get
        // null back.
        Attachment attachment = null;

        if ("PF100".equals(code))
        {
            attachment = new AntiTankWeapon();
        }
        else if ("AAGUN".equals(code))
        {
            attachment = new AntiAirGun();
        }
        else if ("TRUCK".equals(code))
        {
            attachment = new Truck();
        }
        else if ("PARACHUTE".equals(code))
        {
            attachment = new Parachute();
        }
        else if ("BUNKER".equals(code))
        {
            attachment = new Bunker();
        }

        return attachment;
    }
}
