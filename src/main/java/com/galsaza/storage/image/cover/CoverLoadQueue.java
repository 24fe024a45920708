/*
 * Hands CoverLoadTask runnables to a single worker thread, so covers download one after another in
 * the order submitted.
 */
package com.galsaza.storage.image.cover;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads covers one at a time, in the order asked. */
public final class CoverLoadQueue {

    private static final CoverLoadQueue instance = new CoverLoadQueue();
    /**
     * Nothing here shuts this executor down, and queued tasks wait without limit.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CoverLoadQueue() {
    }

    public static CoverLoadQueue getInstance() {
        return instance;
    }

    public void add(CoverLoadTask task) {
        executor.execute(task);
    }
}
