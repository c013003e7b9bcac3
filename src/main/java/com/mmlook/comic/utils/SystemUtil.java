/*
 * Checks the night bits of the current uiMode and maps them to a dark or light Material theme
 * without an action bar.
 */
package com.mmlook.comic.utils;

import android.content.Context;
import android.content.res.Configuration;

public class SystemUtil {

    public static boolean isAppDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getTheme(Context context) {
        return isAppDarkMode(context) ? android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar;
    }
}
