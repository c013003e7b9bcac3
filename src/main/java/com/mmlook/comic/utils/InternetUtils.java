/*
 * Shows the no_network toast when there is no active network or it isn't connected. It only warns
 * and doesn't stop the caller.
 */
package com.mmlook.comic.utils;

import android.app.Activity;
import android.content.Context;
import android.net.*;

import com.mmlook.comic.R;
import com.mmlook.comic.ui.utils.MyToash;

public class InternetUtils {

    public static void internett(Activity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            MyToash.ToashSuccess(activity, activity.getString(R.string.no_network));
        }
    }
}
