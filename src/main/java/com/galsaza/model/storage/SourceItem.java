/*
 * A mutable menu record; sourceId starts at -1 and both flags start false.
 */
package com.galsaza.model.storage;

/** A source of the menu: its id (the feature bit), whether it is enabled and checked. */
public class SourceItem {
    public int sourceId = -1;
    public boolean enabled;
    public boolean checked;
}
