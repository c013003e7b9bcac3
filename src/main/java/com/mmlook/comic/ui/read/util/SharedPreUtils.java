/*
 * Reads and writes ints in the private reader preferences file. Each getInstance builds a new
 * wrapper over the same file, and each one needs BN.applicationContext already set.
 */
package com.mmlook.comic.ui.read.util;

import android.content.*;

import k.BN;

public class SharedPreUtils {

    private final SharedPreferences preferences = BN.applicationContext.getSharedPreferences("reader", Context.MODE_PRIVATE);

    public static SharedPreUtils getInstance() {
        return new SharedPreUtils();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
