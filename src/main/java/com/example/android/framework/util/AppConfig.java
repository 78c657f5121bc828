package com.example.android.framework.util;

/**
 * Compile-time constants; branches checking DEBUG_ENABLE compile away while false.
 */
public class AppConfig {

    /**
     * debug调试模式 true可以打开 false 关闭
     */
    public static final boolean DEBUG_ENABLE = false;
    // 调试信息TAG
    public static final String DEBUG_TAG = "appdebug";
}
