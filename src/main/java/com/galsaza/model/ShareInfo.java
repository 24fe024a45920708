/*
 * A mutable bag of public fields that PresetInfo and PresetItem inherit unchanged; texts start
 * empty, while description, the view, activity, thumbnail and callback start null.
 */
package com.galsaza.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * What a share or preset action hands on: the screen it starts from, the item's link, title and
 * picture, and the source the item belongs to.
 */
public class ShareInfo
{
    public Activity activity;
    public View anchorView;
    public long delay;
    public String url = "";
    public String title = "";
    public int width;
    public int height;
    public String imageUrl = "";
    public Bitmap thumbnail;
    public String content = "";
    public String sourceName = "";
    public String description;
    public Object callback;
    public boolean isLocal;
    public String itemId = "";
}
