/*
 * Collects a URL, a POST flag and string parameters in a Builder, freezes them into one OkHttp
 * Request at build(), and runs it asynchronously through a client shared by all instances. The
 * response is read fully and closed on OkHttp's worker thread; only the status code and body text
 * then cross to the main thread, where the callback's mType decides between raw text and a
 * Gson-parsed object.
 */
package com.example.android.LoginUtils;

import android.os.Handler;
import android.os.Looper;

import com.example.android.utils.GSONUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds one request (params sent as a JSON body) and hands the answer to a BaseCallBack on
 * the main thread: 2xx -> onSuccess, other status -> onError(code), I/O failure -> onFailure.
 */
public class BaseOkHttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every instance, so all requests reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private Request request;

    private BaseOkHttpClient(Request request) {
        this.request = request;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void enqueue(final BaseCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // newCall runs on each enqueue, so calling enqueue twice sends the request twice.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final int code = response.code();
                final String body;
                try {
                    // string() reads the whole body into memory; a read failure is routed to
                    // onFailure, the same path as a network error.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs whether or not reading succeeded, so the connection is released before
                    // anything is posted to the main thread.
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example a 404 reaches onError(404) and its body is dropped.
                        if (code < 200 || code >= 300) {
                            callBack.onError(code);
                        } else if (callBack.mType == null || callBack.mType == String.class) {
                            callBack.onSuccess(body);
                        } else {
                            callBack.onSuccess(new Gson().fromJson(body, callBack.mType));
                        }
                    }
                });
            }
        });
    }

    public static class Builder {
        private String url;
        private boolean post;
        /**
         * Insertion order is kept, so JSON keys follow the order of addParam calls; a repeated key
         * keeps its first position but takes the last value.
         */
        private Map<String, String> params = new LinkedHashMap<>();

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public BaseOkHttpClient build() {
            Request.Builder builder = new Request.Builder().url(url);
            // Without post() the request stays a GET and the params map is not sent at all.
            if (post) {
                builder.post(RequestBody.create(JSON, GSONUtils.toJson(params)));
            }
            return new BaseOkHttpClient(builder.build());
        }
    }
}
