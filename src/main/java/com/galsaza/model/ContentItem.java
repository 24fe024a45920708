/*
 * Plain mutable menu entry: the constructor sets the icon, title and key, and kind stays
 * SELECTABLE until a caller changes it.
 */
package com.galsaza.model;

/**
 * An entry of the left source menu: icon, title and the key the menu acts on ("search",
 * "IHeartRadio", "plm_line-in", ...). A divider has kind DIVIDER.
 */
public class ContentItem
{
    public ContentItem(int iconRes, String title, String key)
    {
        this.iconRes = iconRes;
        this.title = title;
        this.key = key;
    }

    public int iconRes;
    public String title;
    public String key;
    public ItemKind kind = ItemKind.SELECTABLE;
}
