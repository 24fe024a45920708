/*
 * Process-wide singleton holding one mutable flag. The eagerly built instance is shared by every
 * caller through getInstance.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Whether the iHeart pages were set up for the current open; the left menu clears it on each open.
 */
public final class IHeartRadioState {
    private static final IHeartRadioState instance = new IHeartRadioState();
    /**
     * Starts false and is a plain public field, with no synchronization around reads or writes.
     */
    public boolean initialized = false;

    private IHeartRadioState() {}

    public static IHeartRadioState getInstance() {
        return instance;
    }
}
