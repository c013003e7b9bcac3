/*
 * Text and position of one chapter, as parsed from the server or from a saved copy.
 */
package com.mmlook.comic.model;

public class ChapterItem {

    public long book_id;
    public long chapter_id;
    public int display_order;
    public String chapter_title;
    public String content;
}
