/*
 * Renders a native ad as a single TextView holding the ad's title. createView makes that TextView
 * for any network, and renderAdView expects to receive the view it made.
 */
package l;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class AdRenderer implements ATNativeAdRenderer<CustomNativeAd> {

    public AdRenderer(Context context) {
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        return new TextView(context);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        ((TextView) view).setText(ad.getTitle());
    }
}
