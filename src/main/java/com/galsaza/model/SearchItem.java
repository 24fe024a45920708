/*
 * A plain record of one past search; the fields are public and mutable.
 */
package com.galsaza.model;

/** A search the user made: its key text, type and date (milliseconds). */
public class SearchItem
{
    public String searchKey = "";
    public String searchType = "";
    public long searchDate;
}
