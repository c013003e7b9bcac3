/* AnyThink ad SDK stand-in. */
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {

    private final String title;

    public CustomNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
