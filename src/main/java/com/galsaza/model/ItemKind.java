/*
 * A plain two-value enum with no fields or behaviour.
 */
package com.galsaza.model;

/** Kind of a menu row: a divider or an entry that can be selected. */
public enum ItemKind
{
    DIVIDER,
    SELECTABLE
}
