/*
 * dip2px delegates to ImageUtil.dp2px, so both round the same way.
 */
package com.mmlook.comic.ui.dialog;

import android.content.Context;

import com.mmlook.comic.ui.utils.ImageUtil;

public class ToastLayout {

    public static int dip2px(Context context, float dp) {
        return ImageUtil.dp2px(context, dp);
    }
}
