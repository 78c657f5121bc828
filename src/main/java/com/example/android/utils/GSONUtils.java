package com.example.android.utils;

import com.google.gson.Gson;

public class GSONUtils {

    private static final Gson gson = new Gson();

    // "null" or an empty string gives null
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
