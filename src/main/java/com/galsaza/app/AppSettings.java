/*
 * Reads the two stored settings once, at construction, into public fields; nothing here writes
 * them back. SourceFlags.update rebuilds openFlags from the capability word of the connected
 * speaker, so after an update the open sources follow that speaker rather than the stored string.
 */
package com.galsaza.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.model.AppPlayState;

/**
 * The app's settings (SharedPreferences "settings"): the speaker to connect to at start
 * ("speaker_address", ip:port; when unset, the system property soniq.speaker.address) and the
 * source open flags.
 */
public final class AppSettings {

    public static final String PREFS = "settings";

    public final SourceFlags sourceFlags = new SourceFlags();
    public String speakerAddress;

    AppSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The system property is only a fallback when nothing is stored, and the empty string when
        // neither is set. An empty address makes the application skip connecting at start.
        speakerAddress = prefs.getString("speaker_address", System.getProperty("soniq.speaker.address", ""));
        sourceFlags.openFlags = prefs.getString("source_open_flags", "");
    }

    /** Which sources are open, as "id:0|1,..." (see SourceConfig.parseOpenFlags). */
    public static final class SourceFlags {
        /** The sources of the menu by id; each id is its feature bit in the speaker's capability word. */
        static final int[] SOURCE_IDS = {10, 21, 16, 11, 17, 15, 22, 14, 3, 18, 101, 23};

        public String openFlags;

        /**
         * The sources the speaker's capability word allows are open, the others closed (an id of
         * 32 or more has no bit, so it is closed). With no speaker status the flags stay as they are.
         */
        public void update(AppPlayState state) {
            if (state == null || state.info == null) {
                return;
            }
            // The override counts only when it is not -1; otherwise the speaker's own feature
            // flags are used.
            int capability = state.info.featureCodeOverride != -1 ? state.info.featureCodeOverride : state.info.featureFlags;
            StringBuilder flags = new StringBuilder();
            for (int id : SOURCE_IDS) {
                // Worked example: for a capability of 1032 (bits 3 and 10 set) the loop builds
                // "10:1,21:0,16:0,11:0,17:0,15:0,22:0,14:0,3:1,18:0,101:0,23:0", following the
                // order of SOURCE_IDS.
                boolean open = id < 32 && (capability & (1 << id)) != 0;
                if (flags.length() > 0) {
                    flags.append(',');
                }
                flags.append(id).append(open ? ":1" : ":0");
            }
            openFlags = flags.toString();
        }
    }
}
