/*
 * Sends book_ids as the book_id field to /user/add-collect. The listener receives the raw
 * response, or null, on the main thread.
 */
package com.mmlook.comic.ui.utils;

import android.app.Activity;

import com.mmlook.comic.net.*;

public class ShelfOperationUtil {

    public static void addBeanIntoShelf(Activity activity, int type, String book_ids, boolean isAdd, boolean showToast, HttpUtils.ResponseListener listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book_ids);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/add-collect", params.generateParamsJson(), listener);
    }
}
