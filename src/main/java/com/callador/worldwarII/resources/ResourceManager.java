/*
 * Builds one of each resource factory from the game activity when it is constructed, then hands
 * them out through getters. Font work happens at once because FontFactory's constructor calls
 * initFonts. SpriteFactory only stores the activity and loads images later, on each request. The
 * activity and its Resources are kept in fields, and the two cursor mappers are given that
 * Resources object. playerFactory and resources are stored, but no getter shown returns them.
 */
package com.callador.worldwarII.resources;

import android.content.res.Resources;

import com.callador.worldwarII.GameActivity;
import com.callador.worldwarII.resources.factories.FontFactory;
import com.callador.worldwarII.resources.factories.PlayerCursorMapper;
import com.callador.worldwarII.resources.factories.PlayerFactory;
import com.callador.worldwarII.resources.factories.SpriteFactory;
import com.callador.worldwarII.resources.factories.UnitCursorMapper;
import com.callador.worldwarII.resources.factories.UnitSpriteFactory;

public class ResourceManager {
    private SpriteFactory sprites;
    private UnitSpriteFactory effects;
    private UnitCursorMapper unitMapper;
    private PlayerFactory playerFactory;
    private GameActivity activity;
    private Resources resources;
    private FontFactory fonts;
    private PlayerCursorMapper playerMapper;

    public ResourceManager(GameActivity activity) {
        this.sprites = new SpriteFactory(activity);
        this.effects = new UnitSpriteFactory(activity);
        this.unitMapper = new UnitCursorMapper(activity.getResources());
        this.playerFactory = new PlayerFactory();
        // The unitMapper line above makes its own activity.getResources() call, while playerMapper
        // below is given this stored field.
        this.resources = activity.getResources();
        this.fonts = new FontFactory(activity);
        this.playerMapper = new PlayerCursorMapper(resources);
        this.activity = activity;
    }

    public SpriteFactory getSprites() {
        return sprites;
    }

    public UnitCursorMapper getUnitMapper() {
        return unitMapper;
    }

    public UnitSpriteFactory getEffects() {
        return effects;
    }

    public FontFactory getFonts() {
        return fonts;
    }

    public PlayerCursorMapper getPlayerMapper() {
        return playerMapper;
    }

    public GameActivity getActivity() {
        return activity;
    }
}
