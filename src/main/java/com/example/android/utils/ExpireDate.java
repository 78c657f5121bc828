/*
 * Time helpers for meeting times: dateDiff turns a target time into a remaining-time label,
 * dateDiffNow and dateTimeDifference sort a gap into "Ok" or "Error", and onGetDateMAX and
 * onGetDateMIN check hour and minute choices. All methods are static and keep no state between
 * calls. The string methods share the pattern "yyyy-MM-dd HH:mm:sss" and the same division and
 * remainder chain that splits milliseconds into days, hours, minutes and seconds.
 */
package com.example.android.utils;

import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ExpireDate {
	/**
	 * 计算已预约的会议到期的时间
	 * 
	 * @param str
	 *            会议到期的时间
	 * @return 几几天几几小时几几分几几秒
	 */
	public static String dateDiff(String str) {
		String mTime=null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");
		// 现在的时间
		String nowtime = sdf.format(new Date(System.currentTimeMillis()));
		try {

			// 获得两个时间的毫秒时间差异
			long diff = sdf.parse(str).getTime() - sdf.parse(nowtime).getTime();
			// 计算距离预约结束的时间计算出总天数：， 单位是天
			long day = diff / (24 * 60 * 60 * 1000);
			// 计算距离预约的时间剩余的小时
			long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
			// 计算剩余的分钟
			long min = (diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
			// 计算剩余的秒数
			long sec = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000);
			// 如果预约会议时间还剩一天或者以上
			if (day >= 1) {
				mTime = day+"天"+hour+"时";
			//如果预约还剩一小时或者以上
			}else if(hour>=1){
				mTime = day+"天"+hour+"时"+min+"分";
			//如果预约剩余的时间不足一小时
			}else if(min >=1||sec >=1){
				mTime = day+"天"+hour+"时"+min+"分"+sec+"秒";
			}else{
				// A past or current end time lands here: Java's / and % keep the sign, so a diff
				// at or below zero makes day, hour, min and sec all at most zero.
				mTime = "显示即将到期";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mTime;
	}

	/**
	 * 计算会议是否到期
	 * 
	 * @param str
	 * @return
	 */
	public static String dateDiffNow(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");

		// 现在的时间
		String nowtime = sdf.format(new Date(System.currentTimeMillis()));
		// A true isIf means "Error", so only a gap of at least 5 minutes and under 4 hours yields
		// "Ok". For example, 2 h 30 min gives hour 2 and "Ok"; 4 h 10 min hits hour>=4 and gives
		// "Error"; 3 min and any past time fall to the last branch and give "Error".
		boolean isIf = false;
		try {

			// 获得两个时间的毫秒时间差异
			long diff = sdf.parse(str).getTime() - sdf.parse(nowtime).getTime();
			// 计算距离预约结束的时间计算出总天数：， 单位是天
			long day = diff / (24 * 60 * 60 * 1000);
			// 计算距离预约的时间剩余的小时
			long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
			// 计算剩余的分钟
			long min = (diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
			// 计算剩余的秒数
			long sec = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000);
			//如果预约天数一天或以上
			if(day>=1){
				isIf = true;
			}else if (hour>=4) {
				isIf = true;
			//少于4小时且不少于5分钟
			}else if(hour>=1||min>=5){
				isIf = false;
			}else{
				isIf = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return "Error";
		}
		if (isIf) {
			return "Error";
		} else {
			return "Ok";
		}
	}
	
	
	
	/**
	 * 计算两个时间的差
	 * 
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @return
	 * @throws ParseException
	 */
	public static String dateTimeDifference(String startTime, String endTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");
		
		// 现在的时间
		String nowtime = sdf.format(new Date(System.currentTimeMillis()));
		boolean isIf = false;
		try {

			// 获得两个时间的毫秒时间差异
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			// 计算距离预约结束的时间计算出总天数：， 单位是天
			long day = diff / (24 * 60 * 60 * 1000);
			// 计算距离预约的时间剩余的小时
			long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
			// 计算剩余的分钟
			long min = (diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
			// 计算剩余的秒数
			long sec = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) % (60 * 1000) / 1000);
			//如果预约天数一天或以上
			if(day>=1){
				isIf = true;
			}else if (hour>=4) {
				isIf = true;
			//少于4小时且不少于5分钟
			}else if(hour>=1||min>=5){
				isIf = false;
			}else{
				isIf = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			// Unlike dateDiffNow, a parse failure here returns null instead of "Error".
			return null;
		}
		if (isIf) {
			return "Error";
		} else {
			return "Ok";
		}
	}
	/**
	 * 计算会议是否到期
	 * @param mHour
	 * @param mMinute
	 * @param DATE_HOURMAX
	 * @return
	 */
 public static boolean onGetDateMAX(int mHour,int mMinute,int DATE_HOURMAX) {
	 if(mHour>=DATE_HOURMAX){
		 return false;
	 }
	 Calendar calendar = Calendar.getInstance();
	 String dates=formatDate(calendar.getTime());
	 System.out.println("当前-没有修改:" + dates);
	 if(mHour!=0){
		 // HOUR is the 12-hour field, but the default lenient Calendar carries overflow into the
		 // date, so this moves the instant forward by mHour hours.
		 calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + mHour);  
		 dates=formatDate(calendar.getTime());
		 System.out.println("当前-修改小时:" + dates);
	 }
	 if(mMinute!=0){
		 calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + mMinute);  
		 dates=formatDate(calendar.getTime());
		 System.out.println("当前-修改分钟:" + dates);
	 }
	 // date and returnDate differ only by the four hours added below, so past the guard the result
	 // is true exactly when DATE_HOURMAX is nonzero; the mHour and mMinute shifts change only what
	 // is printed.
	 Date date =calendar.getTime();
	 if(DATE_HOURMAX!=0){
		 calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 4);  
		 dates=formatDate(calendar.getTime());
		 System.out.println("当前-最后时间:" + dates);
	 }
	 Date returnDate=calendar.getTime();
	 long diff =returnDate.getTime() - date.getTime();
	 boolean isIF;
	 if(diff>0){
		 isIF=true;
	 }else{
		 isIF=false;
	 }
	 return isIF;
 }

	private static String formatDate(Date date) {
		 SimpleDateFormat formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
		  
		  String dateString = formatter.format(date);
		return dateString;
	}

	private static int getGapMinutes(String str, String str2) {
		LogUtils.e("开始结束时间" + str +"  "+str2);
		// If parsing fails, the unparsed values stay 0: a bad first string gives a gap of 0, and a
		// bad second one gives a large negative gap.
		long date1 = 0;
		long date2 = 0;
		int gapMinutes;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date1 = sdf.parse(str).getTime();
			date2 = sdf.parse(str2).getTime();
		} catch (Exception e) {
			
		}
		long s = date2 - date1;
		gapMinutes = (int) (s / (1000 * 60));
		LogUtils.e("开始结束时间" + gapMinutes);
		return gapMinutes;
	}

	/**
	 * Example with min 15: (0, 0) gives false, (0, 10) false, (0, 20) true, and any nonzero hour
	 * such as (1, 0) gives true without looking at the minutes.
	 */
	public static boolean onGetDateMIN(int mHour, int mMinute,int min) {
		 if(mHour==0&&mMinute==0){
			 return false;
		 }else{
			 if (mHour==0) {
				 if(mMinute>=min){
					 return true;
				 }else{
			return false;
				 }
			}else{
				 return true;
			}
		 }
		
	}
}
