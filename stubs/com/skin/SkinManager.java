/*
 * Stands in for the outside skin library (com.skin), which no registry serves. The app calls the
 * skin's drawable look-up under this name too (SkinManager.getDrawable); it is the same look-up
 * as SkinResources.getDrawable, inherited.
 */
package com.skin;

public class SkinManager extends SkinResources {
    private SkinManager() {
    }
}
