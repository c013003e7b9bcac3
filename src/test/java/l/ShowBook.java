/*
 * Opens a BV through BVTest under Robolectric and prints either the shown book's name or "none",
 * followed by its labels.
 */
package l;

import static com.mmlook.comic.R.id.*;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example: BV for -Dbook_id or -Dlink, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShowBook {

    @Test
    public void show() {
        String link = System.getProperty("link");
        // A set link property wins over book_id and is parsed into book 0's data; with only
        // -Dbook_id=5, book 5 opens, and with neither, book 1.
        BV bv = BVTest.open(link == null ? BVTest.book(Long.getLong("book_id", 1)) : BVTest.book(0).setData(Uri.parse(link)));
        boolean found = bv.findViewById(activity_book_info_bottom_viewpager).findViewWithTag(0) != null;
        System.out.println("book: " + (found ? BVTest.name(bv) : "none") + "\nlabels: " + BVTest.labels(bv));
    }
}
