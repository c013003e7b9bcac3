/*
 * App-wide settings and ad keys kept in mutable statics, some of which the tests overwrite
 * (BASE_URL, USER_IS_VIP).
 */
package com.mmlook.comic.constant;

public class Constant {

    /** The app's server: the stand-in stubs/server on this machine. */
    public static String BASE_URL = "http://127.0.0.1:8765";
    public static boolean USER_IS_VIP = false;
    public static boolean is_af = true;

    /**
     * Placement id passed to the native ad request in TTAdShow.
     */
    public static final String AD_BookInfo_1 = "book_info_1";
    public static final String AD_BookInfo_1_refresh_status = "AD_BookInfo_1_refresh_status";
    public static final int need_refresh = 1;
    public static final int no_need_refresh = 0;
}
