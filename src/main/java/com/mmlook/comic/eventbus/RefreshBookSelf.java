/*
 * Carries a Book together with an int state, both in public mutable fields.
 */
package com.mmlook.comic.eventbus;

import com.mmlook.comic.model.Book;

public class RefreshBookSelf {

    public Book book;
    public int state;

    public RefreshBookSelf(Book book, int state) {
        this.book = book;
        this.state = state;
    }
}
