/*
 * A download choice: label is shown in the dialog list, and down_num is sent as num.
 */
package com.mmlook.comic.model;

public class Downoption {

    public String label;
    public int down_num;
}
