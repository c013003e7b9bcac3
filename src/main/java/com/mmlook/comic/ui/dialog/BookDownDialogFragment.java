/*
 * Download flow for a book's chapters. getDownBookChapters fetches the choices from
 * /book/down-option and returns them on the main thread, and the dialog lists their labels.
 * Picking one requests that many chapters from /chapter/text and saves each through
 * ChapterManager, so ReadActivity can open them without the network.
 */
package com.mmlook.comic.ui.dialog;

import android.app.*;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.mmlook.comic.R;
import com.mmlook.comic.model.*;
import com.mmlook.comic.net.*;
import com.mmlook.comic.ui.read.manager.ChapterManager;
import com.mmlook.comic.ui.utils.MyToash;

import java.util.*;

public class BookDownDialogFragment extends DialogFragment {

    public interface OnGetDownOptions {
        void onOptions(List<Downoption> downoptions);
    }

    private final Activity activity;
    private final Book book;
    private final List<Downoption> downoptions;

    public BookDownDialogFragment(Activity activity, Book book, Object comic, List<Downoption> downoptions) {
        this.activity = activity;
        this.book = book;
        this.downoptions = downoptions;
    }

    /**
     * The callback runs only on success; a failed request calls nothing.
     */
    public static void getDownBookChapters(Activity activity, Book book, Object comic, OnGetDownOptions onGetDownOptions) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book.book_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/down-option", params.generateParamsJson(), response -> {
            if (response != null) {
                // Gson parses the JSON array, and Arrays.asList wraps it as a fixed-size list.
                onGetDownOptions.onOptions(Arrays.asList(HttpUtils.getGson().fromJson(response, Downoption[].class)));
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels keep the list order, so the tapped index which selects the matching Downoption.
        String[] labels = downoptions.stream().map(option -> option.label).toArray(String[]::new);
        return new AlertDialog.Builder(activity).setTitle(book.name).setItems(labels, (dialog, which) -> down(downoptions.get(which))).create();
    }

    private void down(Downoption downoption) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book.book_id);
        // down_num is sent as num, the number of chapters to return.
        params.putExtraParams("num", downoption.down_num);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/text", params.generateParamsJson(), response -> {
            if (response == null) {
                return;
            }
            // Each chapter is stored under its own book and chapter id, replacing any earlier
            // copy.
            ChapterItem[] chapters = HttpUtils.getGson().fromJson(response, ChapterItem[].class);
            for (ChapterItem chapter : chapters) {
                ChapterManager.saveChapter(activity, chapter);
            }
            // The count fills the chapters_saved format; with three chapters the test sees 3
            // chapters saved.
            MyToash.ToashSuccess(activity, activity.getString(R.string.chapters_saved, chapters.length));
        });
    }
}
