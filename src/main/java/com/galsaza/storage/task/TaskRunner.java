/*
 * A static entry point to one background thread shared by all callers; jobs run one at a time, in
 * the order submitted.
 */
package com.galsaza.storage.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs small background jobs (database, files) off the main thread, one after another. */
public final class TaskRunner {

    /**
     * A single thread means jobs never overlap, and one long job delays all the jobs after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void run(Runnable task) {
        executor.execute(task);
    }
}
