/* AnyThink ad SDK stand-in. */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.*;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /**
     * Never fetches or fails: it posts a fake ad titled with the placement id on the main looper,
     * where the SDK loads over the network.
     */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = new NativeAd(new CustomNativeAd("Ad: " + placementId));
            listener.onNativeAdLoaded();
        });
    }

    public synchronized NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
