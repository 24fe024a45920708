/*
 * Static switches read at run time that add or drop menu rows, sources and features. They are
 * public and mutable, so a change affects only code that reads them afterwards.
 */
package com.galsaza.config;

/**
 * The app's build flags (one class; callers of config.AppFlags and appconfig.AppFlags point here).
 */
public final class AppFlags {

    /** Observe UpdateNotifier: the left menu opens the search for the playing song. */
    public static boolean enableUpdates = true;
    /** The menu's search row opens My Music search instead of the online search. */
    public static boolean useAlternateSearch = false;
    /** Leave the search row out of the left menu. */
    public static boolean hideSearch = false;
    /** Show the line-in row whatever the speaker's input flags say. */
    public static boolean lineInSupported = false;
    /** No input (PLM) rows in the left menu. */
    public static boolean plmDisabled = false;
    /** No preset button on the album page. */
    public static boolean presetDisabled = false;
    /** Hide the domestic sources (TTPod, Douban, Ximalaya, Qingting, QQ Music). */
    public static boolean restrictSources = false;
    /** Skip the default source filters of the asset source list. */
    public static boolean showAllSources = false;
    /** The menu's sources come from the asset list rather than the stored one. */
    public static boolean useAltSourceList = false;
    /** Saved sources are read back from the user's source file. */
    public static boolean useLocalSources = true;
    /** Use the fixed source string instead of the catalogue. */
    public static boolean useStubSources = false;
    /** Skin drawables for the play control buttons. */
    public static boolean customSkin = false;

    /**
     * Never instantiated; only the static fields are used.
     */
    private AppFlags() {
    }
}
