/*
 * App-wide FIFO queue of loaded native ads: TTAdShow adds ads, and TestBottomAdapter checks
 * hasCache before popping. Nulls are never queued, and popNativeAdCache returns null when the
 * queue is empty.
 */
package com.mmlook.comic.utils;

import com.anythink.nativead.api.NativeAd;

import java.util.LinkedList;

public class NativeListHelper {

    private static final NativeListHelper instance = new NativeListHelper();
    private final LinkedList<NativeAd> cache = new LinkedList<>();

    public static NativeListHelper getInstance() {
        return instance;
    }

    public void addLoadedCache(NativeAd nativeAd) {
        if (nativeAd != null) {
            cache.add(nativeAd);
        }
    }

    public boolean hasCache() {
        return !cache.isEmpty();
    }

    public NativeAd popNativeAdCache() {
        return cache.poll();
    }
}
