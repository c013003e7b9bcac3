/*
 * Shows one chapter as plain text. It prefers a copy saved by ChapterManager and otherwise
 * requests the chapter from /chapter/text. Once shown, the chapter becomes the book's stored
 * reading position, provided the book has a local copy.
 */
package com.mmlook.comic.ui.read;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mmlook.comic.model.*;
import com.mmlook.comic.net.*;
import com.mmlook.comic.ui.read.manager.ChapterManager;
import com.mmlook.comic.utils.ObjectBoxUtils;

public class ReadActivity extends Activity {

    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(text = new TextView(this));
        // Missing extras read as 0.
        long book_id = getIntent().getLongExtra("book_id", 0);
        long chapter_id = getIntent().getLongExtra("chapter_id", 0);
        // A saved chapter skips the network entirely, which is what lets downloaded chapters open
        // offline.
        ChapterItem saved = ChapterManager.getChapter(this, book_id, chapter_id);
        if (saved != null) {
            show(saved);
            return;
        }
        ReaderParams params = new ReaderParams(this);
        params.putExtraParams("book_id", book_id);
        params.putExtraParams("chapter_id", chapter_id);
        // num 1 asks for a single chapter; the first element of the returned array is shown.
        params.putExtraParams("num", 1);
        HttpUtils.getInstance().sendRequestRequestParams(this, "/chapter/text", params.generateParamsJson(), response -> {
            if (response != null) {
                show(HttpUtils.getGson().fromJson(response, ChapterItem[].class)[0]);
            }
        });
    }

    private void show(ChapterItem chapter) {
        setTitle(chapter.chapter_title);
        text.setText(chapter.content);
        // Only books already stored locally get their position updated.
        Book book = ObjectBoxUtils.getBook(chapter.book_id);
        if (book != null) {
            book.current_chapter_id = chapter.chapter_id;
            book.current_chapter_displayOrder = chapter.display_order;
            // Writes the whole Book back, so the next open starts at this chapter.
            ObjectBoxUtils.addData(book, Book.class);
        }
    }
}
