/*
 * Set on each pager of a pair so that a swipe in either one moves the other.
 */
package com.mmlook.comic.ui.view.viewpager2;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

/** The page selected in one pager is selected in the linked one. */
public class BaseLinkPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPager linked;

    public BaseLinkPageChangeListener(ViewPager viewPager, ViewPager linked, Activity activity, ViewPager.PageTransformer transformer, boolean isTop) {
        this.linked = linked;
    }

    @Override
    public void onPageSelected(int position) {
        // Skipping the call when the linked pager is already on that page stops two pagers linked
        // both ways from bouncing the selection back and forth.
        if (linked.getCurrentItem() != position) {
            linked.setCurrentItem(position);
        }
    }
}
