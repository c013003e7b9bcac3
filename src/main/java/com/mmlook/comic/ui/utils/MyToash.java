/*
 * Logs at info level under the tag MyToash, which the tests read back, and shows short toasts.
 * ToashSuccess must run on a looper thread.
 */
package com.mmlook.comic.ui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MyToash {

    public static void Log(String msg) {
        Log.i("MyToash", msg);
    }

    public static void ToashSuccess(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
