/*
 * Parcelable book reference made of an id and an optional cover URL. Identity rests on book_id
 * alone, so the cover can change without affecting equality or hashing.
 */
package com.mmlook.comic.model;

import android.os.*;

public class BookIdsBean implements Parcelable {

    private long book_id;
    private String cover;

    public BookIdsBean(long book_id) {
        this(book_id, null);
    }

    public BookIdsBean(long book_id, String cover) {
        this.book_id = book_id;
        this.cover = cover;
    }

    public long getBook_id() {
        return book_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public boolean equals(Object o) {
        // The cover is ignored, so beans for the same book with different covers are equal.
        return o instanceof BookIdsBean && ((BookIdsBean) o).book_id == book_id;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id. This stays consistent with equals because equal
        // ids hash alike; for example, ids 1 and 4294967297 both hash to 1.
        return (int) book_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: the long first, then the
        // cover string, which may be null.
        dest.writeLong(book_id);
        dest.writeString(cover);
    }

    public static final Creator<BookIdsBean> CREATOR = new Creator<BookIdsBean>() {
        @Override
        public BookIdsBean createFromParcel(Parcel in) {
            return new BookIdsBean(in.readLong(), in.readString());
        }

        @Override
        public BookIdsBean[] newArray(int size) {
            return new BookIdsBean[size];
        }
    };
}
