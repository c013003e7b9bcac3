/*
 * Callback that binds a native ad into the given view using a renderer and returns the view to
 * show, or null to show nothing.
 */
package k;

import com.anythink.nativead.api.*;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface FI {

    interface OnNativeListCallback {
        ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> customRenderer);
    }
}
