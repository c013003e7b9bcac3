/*
 * Stores and loads chapters as JSON in the chapters preferences file. It also opens the reader for
 * a book after marking the book read and saving it locally.
 */
package com.mmlook.comic.ui.read.manager;

import android.app.Activity;
import android.content.*;

import com.mmlook.comic.model.*;
import com.mmlook.comic.net.HttpUtils;
import com.mmlook.comic.ui.read.ReadActivity;
import com.mmlook.comic.utils.ObjectBoxUtils;

public class ChapterManager {

    private static final ChapterManager instance = new ChapterManager();

    public static ChapterManager getInstance() {
        return instance;
    }

    /** Opens the reader at current_chapter_id (0: the first chapter); the book counts as read. */
    public void openBook(Activity activity, Book book) {
        book.is_read = 1;
        // Saved before the reader starts, so ReadActivity finds the local copy and can record the
        // reading position in it.
        ObjectBoxUtils.addData(book, Book.class);
        activity.startActivity(new Intent(activity, ReadActivity.class)
                .putExtra("book_id", book.book_id).putExtra("chapter_id", book.current_chapter_id));
    }

    public static void saveChapter(Context context, ChapterItem chapter) {
        // The key is the book id and chapter id joined by an underscore. Book 1 chapter 23 gives
        // 1_23, which stays distinct from book 12 chapter 3 at 12_3. apply writes in the
        // background, but later reads see the value at once.
        context.getSharedPreferences("chapters", 0).edit().putString(chapter.book_id + "_" + chapter.chapter_id, HttpUtils.getGson().toJson(chapter)).apply();
    }

    public static ChapterItem getChapter(Context context, long book_id, long chapter_id) {
        // A missing key makes getString return null, and Gson turns null input into a null result.
        return HttpUtils.getGson().fromJson(context.getSharedPreferences("chapters", 0).getString(book_id + "_" + chapter_id, null), ChapterItem.class);
    }
}
