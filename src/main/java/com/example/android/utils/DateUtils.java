/*
 * Date helpers for "yyyy-MM-dd" strings: a Chinese weekday name, date or time substrings pulled
 * from free text by regex, and the date 30 days earlier or later. The class has no fields, so the
 * lazily created object from getInstance is simply one reused receiver for these calls.
 */
package com.example.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {
    private static DateUtils instance;

    public static DateUtils getInstance(){
        if(instance==null){
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * 获取日期（yyyy-MM-dd）对应的星期
     */
    public String getWeek(String date) {
        String Week = "";
        // Fixed offsets need zero-padded "yyyy-MM-dd" input (year 0-3, month 5-6, day 8-9); a
        // shorter string throws StringIndexOutOfBoundsException and non-digits throw
        // NumberFormatException.
        int year=Integer.parseInt(date.substring(0, 4)); // 获取年
        int month=Integer.parseInt(date.substring(5, 7)); // 获取月份
        int day=Integer.parseInt(date.substring(8, 10)); //获取日
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 3 in the string becomes index 2; the
        // time-of-day fields keep the current time, which does not change the weekday.
        c.set(Calendar.MONTH, month -1);
        c.set(Calendar.DAY_OF_MONTH, day);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, matching the cases below.
        int intWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (intWeek) {
            case 1:Week = "星期日"; break;
            case 2:Week = "星期一"; break;
            case 3:Week = "星期二"; break;
            case 4:Week = "星期三"; break;
            case 5:Week = "星期四"; break;
            case 6:Week = "星期五"; break;
            case 7:Week = "星期六"; break;
            default : break;
        }
        return Week;
    }

    /**
     * 获取日期
     */
    public String getDate(String dateString) {
        String dateStr = "";
        Pattern p = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
        Matcher m = p.matcher(dateString);
        // Every match is appended with no separator, so text holding two dates returns them run
        // together and text with none returns ""; single-digit months and days pass through as
        // written.
        while (m.find()) {
            dateStr = dateStr + m.group();
        }
        return dateStr;
    }

    /**获取时间
     *
     * @param dateString
     * @return
     */
    public String getTime(String dateString) {
        String dateStr = "";
        Pattern p = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})");
        Matcher m = p.matcher(dateString);
        while (m.find()) {
            dateStr = dateStr + m.group();
        }
        return dateStr;
    }

    /**获取前30天时间
     * @param oldDateStr
     * @return
     */
    public String getOldDaTa(String oldDateStr){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar =  Calendar.getInstance();
        String minDateStr = "";
        try {
            Date minDate = simpleDateFormat.parse(oldDateStr);
            calendar.setTime(minDate);
            // Calendar.add carries across month and year ends, so day 5 minus 30 lands in the
            // previous month; if parsing fails the empty initial value is returned.
            calendar.add(Calendar.DATE, -30);
            minDate = calendar.getTime();
            minDateStr = simpleDateFormat.format(minDate);
            System.out.println("minDateStr:"+minDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minDateStr;
    }

    /**
     * 计算加上30天以后的日期
     */
    public String getNewDaTa(String oldDateStr){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar =  Calendar.getInstance();
        String minDateStr = "";
        try {
            Date minDate = simpleDateFormat.parse(oldDateStr);
            calendar.setTime(minDate);
            calendar.add(Calendar.DATE, 30);
            minDate = calendar.getTime();
            minDateStr = simpleDateFormat.format(minDate);
            System.out.println("minDateStr:"+minDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minDateStr;
    }
}
