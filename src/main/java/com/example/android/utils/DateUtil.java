/*
 * Converts between wall-clock strings in the "yyyy-MM-dd HH:mm" pattern and epoch timestamps, read
 * in the device's default time zone. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between calls or threads.
 */
package com.example.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String dateToStamp(String s){
        String res;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date=simpleDateFormat.parse(s);
            long ts=date.getTime();
            res=String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    public static String dateToStamp1(String s){
        String res;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date=simpleDateFormat.parse(s);
            // Dividing milliseconds by 1000 truncates to whole seconds, e.g. 1700000123456 becomes
            // 1700000123; dateToStamp above keeps the milliseconds.
            long ts=date.getTime() / 1000;
            res=String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    public static String getDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));
        return date;
    }


    /**
     * 将时间字符串转换为秒级时间戳，解析失败返回0
     */
    public static Long getTimesTamp(String s){
        // Parsing reads only as far as the pattern needs, so trailing text such as ":ss" is
        // ignored rather than causing a failure.
        long  res=0;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = simpleDateFormat.parse(s);
           res=date.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

}
