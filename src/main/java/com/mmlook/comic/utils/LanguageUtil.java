/*
 * Looks up a string resource by id through the given context.
 */
package com.mmlook.comic.utils;

import android.content.Context;

public class LanguageUtil {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
