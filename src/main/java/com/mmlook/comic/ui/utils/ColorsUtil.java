/*
 * Chooses black or white from the system night mode: dark mode gives a black background with white
 * text, and light mode the reverse.
 */
package com.mmlook.comic.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.mmlook.comic.utils.SystemUtil;

public class ColorsUtil {

    public static int getAppBgWhiteOrBlackColor(Context context) {
        return SystemUtil.isAppDarkMode(context) ? Color.BLACK : Color.WHITE;
    }

    public static int getFontWhiteOrBlackColor(Context context) {
        return SystemUtil.isAppDarkMode(context) ? Color.WHITE : Color.BLACK;
    }

    public static void setTintColor(ImageView imageView, int color) {
        // setColorFilter with a colour int tints the image using SRC_ATOP.
        imageView.setColorFilter(color);
    }
}
