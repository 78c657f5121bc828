// Stands in for xUtils 2's LogUtils: error logging under the tag "xUtils".
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String content) {
        Log.e("xUtils", content);
    }
}
