/*
 * Collects a URL's query parameters into a map of decoded names to decoded values; for a repeated
 * name, getQueryParameter keeps only the first value.
 */
package m;

import android.net.Uri;

import java.util.*;

public class UrlUtils {

    public static Map<String, String> setUrlToMap(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> map = new HashMap<>();
        // For an opaque URI such as "mailto:x", Android's Uri throws UnsupportedOperationException
        // here.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
