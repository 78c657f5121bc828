/*
 * Logs a throwable at error level, stack trace included, under the app's debug tag.
 */
package com.example.android.framework.util;

import android.util.Log;

/**
 * @description: 日志工具
 */
public class LogUtils {

    public static void error(Throwable e) {
        Log.e(AppConfig.DEBUG_TAG, e.toString(), e);
    }

}
