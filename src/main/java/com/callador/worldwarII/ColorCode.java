package com.callador.worldwarII;

import android.content.res.Resources;

/**
 * Made from the resources and the package name; nothing of it is used afterwards.
 */
public class ColorCode {

    /**
     * The constructor keeps neither argument and sets no fields.
     */
    public ColorCode(Resources resources, String packageName) {
    }
}
