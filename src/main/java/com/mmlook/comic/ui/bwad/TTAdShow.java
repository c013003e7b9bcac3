/*
 * Requests one native ad for the AD_BookInfo_1 placement and, once it loads, queues it in
 * NativeListHelper, where TestBottomAdapter later takes it. BN.applicationContext must be set
 * before loadCentreAd runs.
 */
package com.mmlook.comic.ui.bwad;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.*;
import com.mmlook.comic.constant.Constant;
import com.mmlook.comic.ui.utils.MyToash;
import com.mmlook.comic.utils.NativeListHelper;

import k.BN;

public class TTAdShow {

    private ATNative atNative;

    public void loadCentreAd() {
        atNative = new ATNative(BN.applicationContext, Constant.AD_BookInfo_1, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // If getNativeAd returns null, addLoadedCache drops it; a load failure is only
                // logged.
                NativeListHelper.getInstance().addLoadedCache(atNative.getNativeAd());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                MyToash.Log("centre ad failed: " + adError.getFullErrorInfo());
            }
        });
        atNative.makeAdRequest();
    }
}
