/*
 * An enum of the two catalogue choices, plus a parser for the open-flag string.
 */
package com.galsaza.model.storage;

import java.util.HashMap;

/**
 * The source configuration: which catalogue applies (domestic or overseas), and the open flags
 * of the sources ("id:1,id:0,...": 1 open, 0 closed).
 */
public enum SourceConfig {
    DOMESTIC,
    OVERSEAS;

    /** The open flag of each source id named in openFlags; malformed entries are skipped. */
    public static HashMap<Integer, Boolean> parseOpenFlags(String openFlags) {
        HashMap<Integer, Boolean> flags = new HashMap<Integer, Boolean>();
        if (openFlags == null) {
            return flags;
        }
        // Example: "3:1, 5:0,x:1,7" gives {3=true, 5=false}. "x:1" fails the number parse and is
        // skipped, and "7" has no colon and is skipped. Any flag other than "1" is false, and a
        // repeated id keeps its last flag.
        for (String entry : openFlags.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 2) {
                try {
                    flags.put(Integer.valueOf(parts[0].trim()), Boolean.valueOf("1".equals(parts[1].trim())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return flags;
    }
}
