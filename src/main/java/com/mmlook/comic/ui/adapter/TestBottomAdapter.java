/*
 * Pager adapter for the book details shown below the cover pager. Each page is a vertical
 * LinearLayout tagged with its position, holding name, author and description TextViews as
 * children 0 to 2, plus an ad view as child 3 when a native ad is queued. Details come from
 * longBookHashMap when cached, otherwise from a /book/info request whose main-thread callback
 * caches the Book, fills the page and passes the cover back to the activity. Filling a page calls
 * resetHeight(0) so the F pager remeasures, and the dark flag decides the text colour.
 */
package com.mmlook.comic.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.PagerAdapter;

import com.anythink.nativead.api.ATNativeAdView;
import com.mmlook.comic.model.*;
import com.mmlook.comic.net.*;
import com.mmlook.comic.utils.NativeListHelper;

import java.util.*;

import c.F;
import k.FI;
import l.*;

public class TestBottomAdapter extends PagerAdapter {

    /**
     * Books by id, filled from responses; apiData keeps the same books in the order they arrived.
     */
    public Map<Long, Book> longBookHashMap = new HashMap<>();
    public List<Book> apiData = new ArrayList<>();
    private final F viewPager;
    private final Activity activity;
    private final List<BookIdsBean> list;
    private final FI.OnNativeListCallback onNativeListCallback;
    private boolean dark;

    public TestBottomAdapter(F viewPager, Activity activity, List<BookIdsBean> list, FI.OnNativeListCallback onNativeListCallback) {
        this.viewPager = viewPager;
        this.activity = activity;
        this.list = list;
        this.onNativeListCallback = onNativeListCallback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // The tag lets F.onMeasure find the current page by its position.
        page.setTag(position);
        for (int i = 0; i < 3; i++) {
            page.addView(new TextView(activity));
        }
        long book_id = list.get(position).getBook_id();
        // A cached book fills the page immediately, without a request.
        if (longBookHashMap.containsKey(book_id)) {
            show(page, longBookHashMap.get(book_id));
        } else {
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("book_id", book_id);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/info", params.generateParamsJson(), response -> {
                // A failed request leaves the three TextViews empty.
                if (response == null || apiData == null) {
                    return;
                }
                // The book is cached before it is shown, so a page recreated later for the same id
                // skips the request. The activity is cast to BV for the setBookCover and
                // setBookInfo calls that follow.
                Book book = HttpUtils.getGson().fromJson(response, Book.class);
                longBookHashMap.put(book_id, book);
                apiData.add(book);
                show(page, book);
                ((BV) activity).setBookCover(new BookIdsBean(book_id, book.cover));
                ((BV) activity).setBookInfo();
            });
        }
        // Each new page takes at most one ad from the shared queue, oldest first. The callback may
        // return null, in which case nothing is added.
        if (NativeListHelper.getInstance().hasCache()) {
            ATNativeAdView adView = onNativeListCallback.onBindAdView(NativeListHelper.getInstance().popNativeAdCache(), new ATNativeAdView(activity), new AdRenderer(activity));
            if (adView != null) {
                page.addView(adView);
            }
        }
        container.addView(page);
        return page;
    }

    private void show(LinearLayout page, Book book) {
        ((TextView) page.getChildAt(0)).setText(book.name);
        ((TextView) page.getChildAt(1)).setText(book.author);
        ((TextView) page.getChildAt(2)).setText(book.description);
        colour(page);
        // An extra of zero just remeasures the pager to fit the filled page.
        viewPager.resetHeight(0);
    }

    /**
     * Sets white text in dark mode and black otherwise on children 0 to 2, so the view passed in
     * must be one of these pages.
     */
    private void colour(View page) {
        for (int i = 0; i < 3; i++) {
            ((TextView) ((ViewGroup) page).getChildAt(i)).setTextColor(dark ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Only marks the cached copy as collected; nothing is sent or stored, and an unknown id is
     * ignored.
     */
    public void addShelf(long book_id) {
        Book book = longBookHashMap.get(book_id);
        if (book != null) {
            book.is_collect = 1;
        }
    }

    public void onThemeChanged(boolean dark) {
        this.dark = dark;
        // Recolours only the pages the pager currently holds. Pages filled later get the colour
        // through show.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            colour(viewPager.getChildAt(i));
        }
    }
}
