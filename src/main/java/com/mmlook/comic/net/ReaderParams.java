/*
 * Collects request fields into a map and serializes them as one JSON object with Gson. Putting the
 * same key twice keeps the last value, and key order is not fixed.
 */
package com.mmlook.comic.net;

import android.content.Context;

import java.util.*;

public class ReaderParams {

    private final Map<String, Object> params = new HashMap<>();

    public ReaderParams(Context context) {
    }

    public void putExtraParams(String key, Object value) {
        params.put(key, value);
    }

    public String generateParamsJson() {
        return HttpUtils.getGson().toJson(params);
    }
}
