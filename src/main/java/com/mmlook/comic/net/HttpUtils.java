/*
 * Posts a JSON body to the server under BASE_URL on a new background thread. The raw response
 * text, or null after an I/O failure, is then handed to the listener on the main thread. A single
 * Gson instance is shared through getGson for parsing.
 */
package com.mmlook.comic.net;

import android.content.Context;
import android.os.*;

import com.google.gson.Gson;
import com.mmlook.comic.constant.Constant;
import com.mmlook.comic.ui.utils.MyToash;

import java.io.IOException;
import java.net.*;
import java.util.Scanner;

public class HttpUtils {

    public interface ResponseListener {
        /** null when the request failed. */
        void onResponse(String response);
    }

    private static final HttpUtils instance = new HttpUtils();
    private static final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Each call starts its own thread, so concurrent requests may finish in any order. BASE_URL is
     * read when the thread runs.
     */
    public void sendRequestRequestParams(Context context, String url, String params, ResponseListener listener) {
        new Thread(() -> {
            String response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + url).openConnection();
                // setDoOutput makes HttpURLConnection send a POST, with params as the body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(params.getBytes("UTF-8"));
                // The \A delimiter matches only the start of input, so next() returns the whole
                // body as one token.
                response = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (IOException e) {
                MyToash.Log(url + " failed: " + e);
            }
            String answer = response;
            // Posting to the main looper lets listeners update views directly.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onResponse(answer);
                }
            });
        }).start();
    }
}
