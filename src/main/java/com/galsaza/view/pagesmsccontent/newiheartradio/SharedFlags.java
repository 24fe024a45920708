/*
 * Process-wide singleton holding one mutable flag, enabled, which starts as true.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

public final class SharedFlags {
    private static final SharedFlags instance = new SharedFlags();
    public boolean enabled = true;

    private SharedFlags() {}

    public static SharedFlags getInstance() {
        return instance;
    }
}
