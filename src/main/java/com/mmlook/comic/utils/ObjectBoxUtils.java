/*
 * Keeps one JSON copy per book in a private preferences file, keyed by the book id as a string.
 * addData overwrites the whole record, and getBook returns null when no copy is stored.
 */
package com.mmlook.comic.utils;

import android.content.*;

import com.mmlook.comic.model.Book;
import com.mmlook.comic.net.HttpUtils;

import k.BN;

/** Local book copies, as JSON in SharedPreferences: ObjectBox's native library isn't served for Arm. */
public class ObjectBoxUtils {

    private static SharedPreferences box(Class<?> type) {
        // The file name is box_ plus the class's simple name, so Book gives box_Book. This needs
        // BN.applicationContext already set.
        return BN.applicationContext.getSharedPreferences("box_" + type.getSimpleName(), Context.MODE_PRIVATE);
    }

    public static Book getBook(long book_id) {
        String json = box(Book.class).getString(String.valueOf(book_id), null);
        return json == null ? null : HttpUtils.getGson().fromJson(json, Book.class);
    }

    public static void addData(Book book, Class<Book> type) {
        box(type).edit().putString(String.valueOf(book.book_id), HttpUtils.getGson().toJson(book)).apply();
    }
}
