/*
 * Formats numbers for date text by padding single digits with a leading zero.
 */
package com.example.android.framework.util;

/**
 * @description: 日期工具
 */
public class DateUtils {

    /**
     * 不足两位前面补0，如 5 → "05"
     */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

}
