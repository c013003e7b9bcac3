/*
 * Book record filled by Gson from server JSON and also stored locally as JSON, so the field names
 * double as the JSON keys.
 */
package com.mmlook.comic.model;

public class Book {

    public long book_id;
    public String name;
    public String author;
    public String description;
    public String cover;
    /**
     * These are 0/1 flags; addShelf sets is_collect to 1 and openBook sets is_read to 1.
     */
    public int is_collect;
    public int is_read;
    public long current_chapter_id;
    public int current_chapter_displayOrder;

    public long getBook_id() {
        return book_id;
    }
}
