/* AnyThink ad SDK stand-in. */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {

    private final CustomNativeAd ad;
    private final ATAdInfo info = new ATAdInfo();
    private ATNativeEventListener listener;

    NativeAd(CustomNativeAd ad) {
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is ignored, so no close callbacks ever arrive.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, ad);
        view.removeAllViews();
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, FrameLayout.LayoutParams layoutParams) {
        prepare(view, null, layoutParams);
    }

    /**
     * The click views and layout are ignored; the impression fires at once and the whole view
     * becomes clickable.
     */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (listener != null) {
            listener.onAdImpressed(view, info);
        }
        view.setOnClickListener(v -> listener.onAdClicked(view, info));
    }
}
