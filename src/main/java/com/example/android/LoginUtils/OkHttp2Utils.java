/*
 * Process-wide helper that sends asynchronous HTTP requests through OkHttp and hands each response
 * to the caller's Callback; callers reach it through getInstance.
 */
package com.example.android.LoginUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp请求封装类
 */
public class OkHttp2Utils {
    private static OkHttp2Utils okHttpUtils;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();


    /**
     * Lazily creates the single instance; synchronized so two threads calling it first at the same
     * time cannot build two.
     */
    public static synchronized OkHttp2Utils getInstance(){
        if(okHttpUtils == null){
            okHttpUtils = new OkHttp2Utils();
        }
        return okHttpUtils;
    }

    /**
     * 发送Get请求
     */
    public void sendGetOkHttp(String url, Callback callback){
        // A new client is built for each request, and enqueue returns at once, with the callback
        // run later on an OkHttp thread rather than the caller's.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 发送Post请求
     */
    public void sendPostOkhttp(String url , String authorization , String params ,Callback callback){
        OkHttpClient okHttpClient = new OkHttpClient();
        // params must already be JSON text, and authorization is sent unchanged as the header
        // value.
        RequestBody requestBody = RequestBody.create(JSON,params);
        Request request = new Request.Builder()
                .header("Authorization",authorization)
                .url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(callback);

    }
}
