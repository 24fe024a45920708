/*
 * Adds logo and sort strings, starting empty, and a display flag starting false to the ClientStats
 * fields.
 */
package com.galsaza.model.metrics.iheart.station;

import com.galsaza.model.metrics.ClientStats;

public final class StationDetail extends ClientStats
{
    public StationDetail() 
    {
        this.logo = "";
        this.sort = "";
        this.display = false;
    }

    public String logo;
    public String sort;
    public boolean display;
}
