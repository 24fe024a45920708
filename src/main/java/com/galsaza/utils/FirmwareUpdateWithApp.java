/*
 * Holds the nested FirmwareUpdateChecker, a single instance that maps each speaker uuid to the
 * last UPnP version seen and logs through LogUtils when it changes.
 */
package com.galsaza.utils;

import com.galsaza.model.AppPlayState;

import java.util.HashMap;
import java.util.Map;

/** Firmware updates of the speakers. */
public final class FirmwareUpdateWithApp {

    private FirmwareUpdateWithApp() {
    }

    /**
     * Notes each speaker's firmware (its UPnP version) as its status replies come in, and logs
     * when a speaker reports a firmware other than the one seen before (it was updated).
     */
    public static final class FirmwareUpdateChecker {
        private static final FirmwareUpdateChecker instance = new FirmwareUpdateChecker();
        private final Map<String, String> versions = new HashMap<String, String>();

        public static FirmwareUpdateChecker getInstance() {
            return instance;
        }

        /**
         * Synchronized so only one thread at a time reads or writes the HashMap.
         */
        public synchronized void check(AppPlayState device) {
            if (device == null || device.info == null) {
                return;
            }
            // String.valueOf turns a null version into the text "null", which is then stored and
            // compared like any other value.
            String version = String.valueOf(device.info.upnpVersion);
            String previous = versions.put(device.uuid, version);
            // The first report for a uuid only records the version. A later report of 1.0 then 1.1
            // logs "<uuid> firmware 1.0 -> 1.1".
            if (previous != null && !previous.equals(version)) {
                LogUtils.info("FirmwareUpdate", device.uuid + " firmware " + previous + " -> " + version);
            }
        }
    }
}
