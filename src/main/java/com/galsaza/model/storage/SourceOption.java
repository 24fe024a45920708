/*
 * A mutable record of one stored source; the fields start at 0 and false.
 */
package com.galsaza.model.storage;

/** A source as the source files store it: key (source id), visible (shown) and open (enabled). */
public class SourceOption {
    public int key;
    public boolean visible;
    public boolean open;
}
