package com.example.android.utils;

import android.content.Context;

public class PackageUtils {

    // versionName, or "" when the lookup fails
    public static String getVersionName(Context context) {
        return Version.getLocalVersionName(context);
    }
}
