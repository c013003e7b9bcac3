/*
 * Returns the display width in pixels for the wrapped context; getInstance creates a new wrapper
 * on every call.
 */
package com.mmlook.comic.utils;

import android.content.Context;

public class ScreenSizeUtils {

    private final Context context;

    private ScreenSizeUtils(Context context) {
        this.context = context;
    }

    public static ScreenSizeUtils getInstance(Context context) {
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
