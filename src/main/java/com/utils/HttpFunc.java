package com.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One client for the process; callbacks arrive on OkHttp's own threads.
 */
public class HttpFunc {
    private static OkHttpClient mClient = new OkHttpClient();

    public static void getAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        mClient.newCall(request).enqueue(callback);
    }
}
