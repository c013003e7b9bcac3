/*
 * ViewPager whose height, when the parent doesn't fix it, follows the measured height of the
 * current page plus an extra offset. Pages must carry their position as their tag so onMeasure can
 * find the current one.
 */
package c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager as high as its shown page (tagged with its position) plus resetHeight's extra px. */
public class F extends ViewPager {

    private int extra;

    public F(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the offset and requests layout so onMeasure runs again. Passing 0 simply remeasures
     * after a page's content changes.
     */
    public void resetHeight(int extra) {
        this.extra = extra;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = findViewWithTag(getCurrentItem());
        // This applies only when the height isn't EXACTLY and a page for the current item exists;
        // otherwise the given spec passes through unchanged. Example: a page 240 px tall with
        // extra 16 gives an exact 256 px.
        if (page != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // An unspecified height lets the page report its full natural height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight() + extra, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
