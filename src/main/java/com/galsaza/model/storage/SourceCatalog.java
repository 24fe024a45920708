/*
 * Static lookup from SourceConfig to its catalogue string, filled once by init and read by config,
 * both synchronized on the class.
 */
package com.galsaza.model.storage;

import java.util.EnumMap;
import java.util.Map;

/**
 * The source catalogues: for each configuration, which of the twelve sources are offered, as a
 * comma string in the order TTPod, Pandora, TuneIn, Douban, iHeartRadio, Ximalaya, Spotify,
 * Qingting, QQ Music, Tidal, vTuner, Rhapsody ("1" offered).
 */
public final class SourceCatalog {

    private static final Map<SourceConfig, String> catalogs = new EnumMap<SourceConfig, String>(SourceConfig.class);

    private SourceCatalog() {
    }

    /**
     * Repeated calls do nothing, and config returns null until the first call. Example: DOMESTIC
     * offers TTPod, Douban, Ximalaya, Qingting and QQ Music.
     */
    public static synchronized void init() {
        if (catalogs.isEmpty()) {
            catalogs.put(SourceConfig.DOMESTIC, "1,0,0,1,0,1,0,1,1,0,0,0");
            catalogs.put(SourceConfig.OVERSEAS, "0,1,1,0,1,0,1,0,0,1,1,1");
        }
    }

    public static synchronized String config(SourceConfig config) {
        return catalogs.get(config);
    }
}
