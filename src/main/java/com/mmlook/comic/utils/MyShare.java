package com.mmlook.comic.utils;

import android.app.Activity;
import android.content.Intent;

import com.mmlook.comic.model.Book;
import com.mmlook.comic.net.*;

public class MyShare {

    private final Activity activity;
    /**
     * Stays 0 until setId is called.
     */
    private long id;

    public MyShare(Activity activity) {
        this.activity = activity;
    }

    public MyShare setFlag(int flag) {
        return this;
    }

    public MyShare setId(long id) {
        this.id = id;
        return this;
    }

    public void Share() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/info", params.generateParamsJson(), response -> {
            // Nothing happens when the request fails.
            if (response != null) {
                Book book = HttpUtils.getGson().fromJson(response, Book.class);
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, book.name + " comic://book?book_id=" + id);
                activity.startActivity(Intent.createChooser(send, book.name));
            }
        });
    }
}
