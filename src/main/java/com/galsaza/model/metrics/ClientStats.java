/*
 * Plain holder of public fields whose constructor sets the id, count and rank strings to "0", the
 * text fields to "" and isEnabled to false.
 */
package com.galsaza.model.metrics;

public class ClientStats
{
    public ClientStats()
    {
        this.id = "0";
        this.title = "";
        this.artistName = "";
        this.count = "0";
        this.rank = "0";
        this.description = "";
        this.isEnabled = false;
    }

    public String id;
    public String title;
    public String artistName;
    public String count;
    public String rank;
    public String description;
    public boolean isEnabled;
}
