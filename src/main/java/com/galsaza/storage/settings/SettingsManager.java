/*
 * Reads values from the application's shared AppSettings object, captured once in the constructor.
 */
package com.galsaza.storage.settings;

import com.galsaza.app.AppSettings;
import com.galsaza.app.WAApplication;

/** Access to the app's settings. */
public final class SettingsManager {

    final AppSettings settings;

    public SettingsManager() {
        this.settings = WAApplication.instance.settings;
    }

    /** The speaker connected to at start (ip:port). */
    public String getSpeakerAddress() {
        return this.settings.speakerAddress;
    }
}
