/*
 * Shrinks pages as they slide off centre, scaling both axes by the same amount and never going
 * below MIN_SCALE.
 */
package a;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Scale falls linearly with distance from centre and is clamped at the floor. Position 0
        // gives 1, position 0.5 gives 0.925, and ±1 or beyond gives 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
