/*
 * A toggle set kept in arrival order. remove succeeds for a name that is already present, and
 * otherwise the name is added. Both methods lock the object, and getSlaves hands out a copy that
 * callers may change.
 */
package com.galsaza.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the slave names the current speaker reported in its slave_add / slave_rm events, in the
 * order they came. The events carry only the name, so a name reported again is the removal of it.
 */
public final class SlaveListHandler {

    private final List<String> slaves = new ArrayList<String>();

    public synchronized void onSlaveChanged(String slave) {
        if (!slaves.remove(slave)) {
            slaves.add(slave);
        }
    }

    public synchronized List<String> getSlaves() {
        return new ArrayList<String>(slaves);
    }
}
