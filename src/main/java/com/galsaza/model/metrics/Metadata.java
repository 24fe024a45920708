/*
 * Holds one label string, which starts empty rather than null.
 */
package com.galsaza.model.metrics;

public class Metadata
{
    public Metadata()
    {
        this.label = "";
    }

    public String label;
}
