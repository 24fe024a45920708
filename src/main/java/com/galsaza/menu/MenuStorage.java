/*
 * Persists the menu's PLM rows as one comma-joined string of keys: saveList writes it, and
 * loadKeys splits it back into the keys in their saved order.
 */
package com.galsaza.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/** Keeps the keys of the last input (PLM) rows of the left menu (SharedPreferences "menu", key "plm_keys"). */
public final class MenuStorage {

    private MenuStorage() {
    }

    public static void saveList(Context context, List<ContentItem> items) {
        // For example, keys "plm_line-in" and "plm_udisk" are saved as "plm_line-in,plm_udisk"; a
        // key comes back as one key only if it contains no comma.
        StringBuilder keys = new StringBuilder();
        for (ContentItem item : items) {
            if (keys.length() > 0) {
                keys.append(',');
            }
            keys.append(item.key);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("menu", Context.MODE_PRIVATE).edit();
        editor.putString("plm_keys", keys.toString());
        // commit writes synchronously before returning, so a loadKeys call right after sees the
        // new list.
        editor.commit();
    }

    public static List<String> loadKeys(Context context) {
        List<String> keys = new ArrayList<String>();
        String saved = context.getSharedPreferences("menu", Context.MODE_PRIVATE).getString("plm_keys", "");
        for (String key : saved.split(",")) {
            // Empty pieces are dropped, so a never-saved or empty list yields no keys instead of
            // one empty key.
            if (key.length() > 0) {
                keys.add(key);
            }
        }
        return keys;
    }
}
