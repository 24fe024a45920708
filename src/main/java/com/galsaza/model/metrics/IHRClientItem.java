/*
 * Carries client instance counters as strings, all starting at "0" except duration, which starts
 * empty.
 */
package com.galsaza.model.metrics;

public final class IHRClientItem
{
    public IHRClientItem() 
    {
        this.clientInstanceId = "0";
        this.duration = "";
        this.errors = "0";
        this.firstError = "0";
    }

    public String clientInstanceId;
    public String duration;
    public String errors;
    public String firstError;

    /**
     * Lists all four fields on one line, suitable for logging.
     */
    @Override
    public final String toString() {
        return "IHRClientItem [clientInstanceId=" + this.clientInstanceId + ", duration=" + this.duration
                + ", errors=" + this.errors + ", firstError=" + this.firstError + "]";
    }
}
