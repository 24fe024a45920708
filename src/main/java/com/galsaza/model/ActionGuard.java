/*
 * Time-window guard: mark stores the current wall-clock time, and isAvailable answers whether at
 * least windowMillis has passed since then.
 */
package com.galsaza.model;

/**
 * Remembers when the app last changed something itself, so that a change coming back from the
 * speaker within the window is taken as the echo of that change, and a click within the window is
 * ignored.
 */
public class ActionGuard
{
    public ActionGuard(long windowMillis)
    {
        this.windowMillis = windowMillis;
    }

    private final long windowMillis;
    /**
     * Starts at 0, so isAvailable is true before the first mark; it is volatile so that a mark
     * made on one thread is seen by a check on another.
     */
    private volatile long markedAt;

    /** Records a local change (or click) now. */
    public void mark()
    {
        markedAt = System.currentTimeMillis();
    }

    /** Same as mark(): a new action starts its window. */
    public void reset()
    {
        mark();
    }

    /** True when no action was marked within the window. */
    public boolean isAvailable()
    {
        // For example, with a 1000 ms window and a mark at time t, this returns false at t+400 and
        // true from t+1000 on.
        return System.currentTimeMillis() - markedAt >= windowMillis;
    }
}
