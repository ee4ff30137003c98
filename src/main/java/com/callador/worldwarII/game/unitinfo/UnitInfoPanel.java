/*
 * Fills a unit-info scene for one unit. It first calls o() on the scene, then uses SpriteFactory
 * and FontFactory to add the target marker, the unit icon, name labels, five numeric stats,
 * modification icons and one sprite per experience point. Positions are fixed, except the label
 * row and the modification column, which advance by each added element's C() or D().
 */
package com.callador.worldwarII.game.unitinfo;

import com.callador.worldwarII.resources.factories.FontFactory;
import com.callador.worldwarII.resources.factories.SpriteFactory;
import com.callador.worldwarII.route.Route;
import com.callador.worldwarII.types.UnitType;
import com.callador.worldwarII.unit.Attachment;
import com.callador.worldwarII.unit.Unit;

import java.util.List;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Creates the unit info for unit information details.
 * 
 */
public class UnitInfoPanel {
	
	public static void populateUnitInfo(Unit unit, e scene, SpriteFactory spriteFactory, FontFactory fontFactory) {
		// o() runs before the null check, so a null unit still gets that call but nothing is
		// added.
		scene.o();
		
		if (unit == null) {
			return;
		}
		
		e unitTarget = spriteFactory.getSprite("target.player1");
		unitTarget.a_(35, 35);
		scene.b(unitTarget);
		
		// Aircraft get no unit icon; other categories look up a sprite keyed by "units." plus the
		// lower-cased name.
		if (!UnitType.AIRCRAFT.equals(unit.getCategory())) {
			e unitIcon = spriteFactory.getSprite("units." + unit.getName().toLowerCase());
			unitIcon.a_(200, 150);
			scene.b(unitIcon);
		}
		
		// Label row cursor: with a label whose C() is 80, the short name goes at 175 + 80 + 10 =
		// 265.
		int nextPos = 175;
		if (unit.getLabel() != null) {
			b_2 region = fontFactory.createWhiteText(unit.getLabel());
			region.a_(nextPos, 55);
			scene.b(region);
			nextPos += region.C() + 10;
		}
		
		if (unit.getShortName() != null) {
			b_2 nation = fontFactory.createSansText(unit.getShortName());
			nation.a_(nextPos, 65);
			scene.b(nation);
			nextPos += nation.C() + 10;
		}
		
		// Placed at a fixed 475 rather than at nextPos, so it does not follow the two labels
		// before it.
		if (unit.getIconName() != null) {
			b_2 rank = fontFactory.createWhiteText(unit.getIconName());
			rank.a_(475, 55);
			scene.b(rank);
		}
		
		b_2 attack = fontFactory.createSansText("" + unit.getStrength());
		attack.a_(175, 100);
		scene.b(attack);
		

		// The four stats on this row sit 95 apart, at 232, 327, 422 and 517.
		b_2 movement = fontFactory.createSansText("" + unit.getMaxActionPoints());
		movement.a_(232, 250);
		scene.b(movement);
		
		b_2 damage = fontFactory.createSansText("" + unit.getMaxAmmo());
		damage.a_(327, 250);
		scene.b(damage);
		
		b_2 price = fontFactory.createSansText("" + unit.getPrice());
		price.a_(422, 250);
		scene.b(price);
		
		b_2 range = fontFactory.createSansText("" + unit.getRange());
		range.a_(517, 250);
		scene.b(range);
		
		// -- Unit modifications --
		int attachmentY = 100;
		// Tanks always get modification icon 0 with a fixed "+2" before their attachments; with a
		// D() of 32, the first attachment lands at 100 + 32 + 5 = 137.
		if (UnitType.TANK.equals(unit.getCategory())) {
			e tankModIcon = spriteFactory.getModificationIcon(0);
			tankModIcon.a_(580, attachmentY);
			scene.b(tankModIcon);
			
			b_2 mod = fontFactory.createSansText("+2");
			mod.a_(580 + tankModIcon.C() + 5, attachmentY);
			scene.b(mod);
			
			attachmentY += tankModIcon.D() + 5;
		}
		
		// Unchecked cast: getAttachments must hold only Attachment objects, or the loop throws
		// ClassCastException.
		for (Attachment att : (List<Attachment>) unit.getAttachments()) {
			// Negative icon indexes are skipped. The column moves down after each shown icon; a
			// positive bonus is labelled beside it.
			if (att.getSlots() >= 0) {
				e attUnit = spriteFactory.getModificationIcon(att.getSlots());
				attUnit.a_(580, attachmentY);
				scene.b(attUnit);
				
				if (att.getEffectType() > 0) {
					b_2 mod = fontFactory.createSansText("+" + att.getEffectType());
					mod.a_(580 + attUnit.C() + 5, attachmentY);
					scene.b(mod);
				}
				attachmentY += attUnit.D() + 5;
			}
		}
		
		// -- Add the unit promotion levels --
		for (int i = 0; i < unit.getExperience(); i++) {
			// One sprite per experience point, each spaced by its own C() plus 5; with a C() of 20
			// they sit at x 175, 200 and 225.
			e star = spriteFactory.getPlayerSprite((Route) null);
			star.a_(175 + i * (star.C() + 5), 310);
			scene.b(star);
		}
	}
}
