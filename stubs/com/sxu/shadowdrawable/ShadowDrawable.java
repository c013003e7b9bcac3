/* Stand-in for the ShadowDrawable library (not served): a rounded shape over its shadow. */
package com.sxu.shadowdrawable;

import android.graphics.*;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShadowDrawable extends GradientDrawable {

    private final Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shapeRadius;

    public static void setShadowDrawable(View view, int shapeColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(shapeRadius);
        drawable.setColor(shapeColor);
        drawable.setCornerRadius(shapeRadius);
        drawable.shadow.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    private ShadowDrawable(int shapeRadius) {
        this.shapeRadius = shapeRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(getBounds()), shapeRadius, shapeRadius, shadow);
        super.draw(canvas);
    }
}
