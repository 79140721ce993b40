/*
 * Date and time helpers for scheduling. They turn day offsets from today into weekday labels,
 * month.day strings and Calendar weekday numbers, count the days up to a plan date, shift
 * yyyy-MM-dd dates forward, and test whether a planned time is still ahead of now. The methods
 * keep no shared state and build a fresh Calendar or format on each call. CompareTwoTime also
 * reads an hour limit from ExamRoomConfig.cancelOrderTime. Date parse failures become false, an
 * empty string or null, except in haveManyDay, which throws ParseException.
 */
package sg.zalnenex.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import sg.zalnenex.main.ExamRoomConfig;

public class CommonUtil {
	private static int page;

	// 得到星期
	public static String StringWeek(int i) {
		// i is a day offset from now, for example 0 for today and 1 for tomorrow, and may be
		// negative.
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, i);
		// Changing the zone after the add keeps the same instant, so the following get reads its
		// fields in GMT+8. Near midnight, the weekday can therefore differ from the device's local
		// one.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, 2 maps to 一, giving
		// 周一.
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return "周" + mWay;
	}

	// 得到时期
	public static String StringTime(int i) {
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, i);
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前日
		// Months and days below 10 get a leading zero, so the fifth of March gives 03.05. The year
		// is read but left out of the result.
		if (Integer.parseInt(mMonth) < 10) {
			mMonth = "0" + mMonth;
		}
		if (Integer.parseInt(mDay) < 10) {
			mDay = "0" + mDay;
		}
		return mMonth + "." + mDay;

	}

	// 得到星期几
	public static int StringToday(int i) {
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, i);
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Returns the raw Calendar weekday number, from 1 for Sunday through 7 for Saturday.
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 获取时间区间当中天数
	 * 
	 * @return
	 * @throws ParseException
	 */
	public static int haveManyDay(String maxPlanDate) throws ParseException {
		// 计算今天到maxPlanDate之间天数(含今天)
		Calendar calendar = Calendar.getInstance();
		int iYear = calendar.get(Calendar.YEAR);
		int iMonth = calendar.get(Calendar.MONTH) + 1;
		int iDays = calendar.get(Calendar.DAY_OF_MONTH);
		// Today is rebuilt as yyyy-MM-dd text and parsed back, so both times fall on midnight and
		// their difference spans whole days.
		String yuyue_time = iYear
				+ "-"
				+ ((iMonth >= 10) ? iMonth : "0" + iMonth)
				+ "-"
				+ ((iDays >= 10) ? iDays : "0" + iDays);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		calendar.setTime(sdf.parse(yuyue_time));
		long time1 = calendar.getTimeInMillis();
		calendar.setTime(sdf.parse(maxPlanDate));
		long time2 = calendar.getTimeInMillis();
		// Division truncates toward zero, and adding 1 counts today. So today gives 1, tomorrow
		// gives 2, and a past date gives zero or less.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days + 1));
	}

	/**
	 * 判断小时加分钟是否超过当前时间(true:允许)
	 * */
	public static boolean checkTimeIsHave(String PlanDate, String startTime, String endTime) {
        
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		try {
			// endTime must split on ':' into exactly two parts, otherwise the result is false.
			String times[] = endTime.split(":");
			if (times.length != 2)
				return false;
			String pHour, pMinute;
		
			// An hour below 10 is zero-padded, so 8:30 becomes 08:30 before parsing.
			if(Integer.parseInt(times[0])<10){
				pHour="0"+times[0];
			}else{
				pHour=times[0];
			}
			
			if(Integer.parseInt(times[1])<0){
				pMinute="0"+times[1];
			}else{
				pMinute=times[1];
			}
			String planTime = PlanDate + " " + pHour+":"+pMinute;
			Date date = new Date();
			Date pDate = sdf.parse(planTime);
			
			// True while now is not later than PlanDate at endTime. A non-numeric part or an
			// unparsable date lands in the catch and gives false.
			if(date.getTime()>pDate.getTime())
				return false;
			
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 获取当天日期
	 * 
	 * @return 当天日期(yyyy-MM-dd)
	 */
	public static String GetTodayPlanDate() {
		Calendar c = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(c.getTime());
	}
	
	/**
	 * 后一天的日期
	 * @param planDate 当前时间
	 * @return
	 */
	public static String GetAfterPlanDate(String planDate) {
		String afterPlanDate = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Date nextDate;
		try {
			// On an unparsable planDate the result stays empty. Calendar carries over month and
			// year ends, so the last day of a month yields the first of the next.
			nextDate = df.parse(planDate);
			Calendar cal = Calendar.getInstance();
	        cal.setTime(nextDate);
	        cal.add(Calendar.DATE, 1);
			afterPlanDate = df.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return afterPlanDate;
	}
	
	/**
	 * 后两天的日期
	 * @param planDate 当前时间
	 * @return
	 */
	public static String GetAfterTwoDayPlanDate(String planDate) {
		String afterPlanDate = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Date nextDate;
		try {
			// Same as GetAfterPlanDate but two days ahead, again giving an empty string on a parse
			// failure.
			nextDate = df.parse(planDate);
			Calendar cal = Calendar.getInstance();
	        cal.setTime(nextDate);
	        cal.add(Calendar.DATE, 2);
			afterPlanDate = df.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return afterPlanDate;
	}
	/**
	 * 当前时间与 预约时间比较前后
	 * @param planDate
	 * @param planTime
	 * @return 当前时间在预约时间前边返回true
	 */
	public static boolean CompareTwoTime(String planDate, String planTime) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String hour = "00:00:00";
		// planTime is expected as start-end, such as 08:00-10:00, from which 08:00:00 is used. Any
		// other shape falls back to midnight of planDate.
		String[] times = planTime.split("-");

		if (times.length == 2) {
			String startTime = times[0];
			hour = startTime + ":" + "00";

		}
		String plan = planDate + " " + hour;
		try {
			Date pDate = format.parse(plan);
			long tLong = date.getTime();
			long pLong = pDate.getTime();
			// Counts whole hours from now to the start, truncated toward zero, so 5h59m counts as
			// 5 and any past start gives zero or less.
			long between = (pLong - tLong) / 1000 / 60 / 60;

			String cancelTime = ExamRoomConfig.cancelOrderTime;
			// A non-numeric config value throws NumberFormatException here, which the
			// ParseException catch does not handle.
			int limitTime = Integer.parseInt(cancelTime);
			// True only when at least limitTime hours remain. With a limit of 24, a start 23.5
			// hours away gives 23 and so false.
			if (between >= limitTime) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据预约日期获取星期
	 * @param PlanDate
	 * @return
	 */
	public static String GetWeekByPlanDate(String PlanDate){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
		// Same weekday mapping as StringWeek, but for a yyyy-MM-dd date in the default time zone.
		// Returns null when the date cannot be parsed.
		c.setTime(format.parse(PlanDate));
			String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
           if ("1".equals(mWay)) {
				mWay = "天";
			} else if ("2".equals(mWay)) {
				mWay = "一";
			} else if ("3".equals(mWay)) {
				mWay = "二";
			} else if ("4".equals(mWay)) {
				mWay = "三";
			} else if ("5".equals(mWay)) {
				mWay = "四";
			} else if ("6".equals(mWay)) {
				mWay = "五";
			} else if ("7".equals(mWay)) {
				mWay = "六";
			}
			return "周" + mWay;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

}
