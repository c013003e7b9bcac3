/*
 * Reads an int from the private config preferences file, returning the given default when the key
 * is absent.
 */
package com.mmlook.comic.utils;

import android.content.Context;

public class ShareUitls {

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
