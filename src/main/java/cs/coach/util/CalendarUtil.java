/*
 * Date helpers that work on java.util.Calendar and return formatted strings. The instance methods
 * take a month as "yyyyMM", or an empty string to mean the current date, and return a boundary day
 * as "yyyy-MM-dd"; if parsing fails they swallow the exception and return "". The static methods
 * read the current date or compare a given time with now.
 */
package cs.coach.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期处理类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class CalendarUtil {
	/**
	 * 
	 * 根据当前时间求出当月第一天
	 */
	public String getFirstDayOfMonth(String time) {
		String mFirstDay = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar lastDate = Calendar.getInstance();
			// The empty string keeps the current date; parsing "yyyyMM" gives the first day of
			// that month.
			if(!"".equals(time)){
				Date date = sf.parse(time);
				lastDate.setTime(date);
			}
			// Only the day changes, so the result is day 1 of the same month.
			lastDate.set(Calendar.DATE, 1);
			mFirstDay = sdf.format(lastDate.getTime());
		} catch (Exception ex) {

		}
		return mFirstDay;
	}
	
	/**
	 * 
	 * 根据当前时间求出当月的最后一天
	 */
	public String getDefaultDay(String time) {
		String mEndDay = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar lastDate = Calendar.getInstance();
			if(!"".equals(time)){
				Date date = sf.parse(time);
				lastDate.setTime(date);
			}
			// Moving to day 1 before adding a month keeps a day such as 31 from being clamped into
			// the wrong month; in a non-leap February it goes 1st → March 1st → back one day to
			// the 28th.
			lastDate.set(Calendar.DATE, 1);
			lastDate.add(Calendar.MONTH, 1);
			lastDate.add(Calendar.DATE, -1);
			mEndDay = sdf.format(lastDate.getTime());
		} catch (Exception ex) {

		}
		return mEndDay;
	}
	
	
	/**
	 * 
	 * 获取上个月的第一天
	 * 
	 */
	public String getPreviousMonthFirst(String time) {
		String mFirstDay = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar lastDate = Calendar.getInstance();
			if(!"".equals(time)){
				Date date = sf.parse(time);
				lastDate.setTime(date);
			}
			// Setting day 1 first means subtracting a month lands on the previous month's first
			// day, whatever the day was.
			lastDate.set(Calendar.DATE, 1);
			lastDate.add(Calendar.MONTH, -1);
			mFirstDay = sdf.format(lastDate.getTime());
		} catch (Exception ex) {

		}
		return mFirstDay;
	}
	
	
	/**
	 * 获取上一个月的最后一天
	 * */
	public String getPreviousMonthEnd(String time) {
		String mEndDayStr = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar lastDate = Calendar.getInstance();
			if(!"".equals(time)){
				Date date = sf.parse(time);
				lastDate.setTime(date);
			}
			// A day clamped by the month shift stays in that month and is reset to 1 next, so the
			// result is the same either way.
			lastDate.add(Calendar.MONTH, -1);// 减一个月
			lastDate.set(Calendar.DATE, 1);
			// roll changes only the day field and wraps within the month, so going back from day 1
			// gives the same month's last day instead of moving to the previous month.
			lastDate.roll(Calendar.DATE, -1);// 减去一天，变为当月最后一天
			mEndDayStr = sdf.format(lastDate.getTime());
		} catch (Exception ex) {

		}
		return mEndDayStr;
	}
	
	/**
	 * 获取下一个月的第一天
	 * */
	public String getNextMonthFirst(String time) {
		String mEndDayStr = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar lastDate = Calendar.getInstance();
			if(!"".equals(time)){
				Date date = sf.parse(time);
				lastDate.setTime(date);
			}
			lastDate.add(Calendar.MONTH, +1);
			lastDate.set(Calendar.DATE, 1);
			mEndDayStr = sdf.format(lastDate.getTime());
		} catch (Exception ex) {

		}
		return mEndDayStr;
	}
	
	/**
	 * 获取下一个月的最后一天
	 * */
	public String getNextMonthEnd(String time) {
		String mEndDayStr = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar lastDate = Calendar.getInstance();
			if(!"".equals(time)){
				Date date = sf.parse(time);
				lastDate.setTime(date);
			}
			lastDate.add(Calendar.MONTH, +1);// 加一个月
			lastDate.set(Calendar.DATE, 1);
			// As in getPreviousMonthEnd, roll wraps day 1 to the last day of the month just
			// reached.
			lastDate.roll(Calendar.DATE, -1);// 减去一天，变为当月最后一天
			mEndDayStr = sdf.format(lastDate.getTime());
		} catch (Exception ex) {

		}
		return mEndDayStr;
	}
	
	
	/**
	 * 获取从本月起偏移 mon-1 个月后那个月的26号
	 */
	public String getLastMonthFrom26(String time,int mon) {
		String day = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar cal = Calendar.getInstance();
			// time is only checked for emptiness and never parsed, so the offset counts from the
			// current month; mon 1 gives this month's 26th, and mon 0 gives the previous month's.
			if(!"".equals(time))
			{
				cal.add(Calendar.MONTH, mon-1); 
				cal.set(Calendar.DAY_OF_MONTH, 26); 
				day = sdf.format(cal.getTime());
			}
		} catch (Exception ex) {

		}
		return day;
	}
	
	/**
	 * 获取从本月起偏移 month 个月后那个月的25号
	 */
	public String getThisMonthEnd25(String time,int month) {
		String day = "";
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar cal = Calendar.getInstance();
			if(!"".equals(time))
			{
				// time is likewise only checked for emptiness; month 0 gives this month's 25th,
				// and month 1 gives next month's.
				cal.add(Calendar.MONTH, month); 
				cal.set(Calendar.DAY_OF_MONTH, 25); 
				day = sdf.format(cal.getTime());
			}
		} catch (Exception ex) {

		}
		return day;
	}
	
	/**
	 * 获取现在的时间
	 * 按传入的格式返回当前时间
	 * */
	public String getNowTime(String dateformat)
	{
		// The caller supplies the pattern, and SimpleDateFormat throws IllegalArgumentException if
		// the pattern is invalid.
		Date now = new Date(); 
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
		return dateFormat.format(now);
	}
	
	public static int getYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	public static int getDay() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public static int getMonth() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.MONTH) + 1;
	}

	/**
	 * Returns the raw 0-based month, which equals last month's 1-based number except in January,
	 * where it returns 0.
	 */
	public static int getLastMonth() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.MONTH);
	}

	/*
	 * 判断date日期是否在当前日期(now)之后
	 */
	public static boolean checkDateIsAfterNow(String date) {
		// Starts as true, so a parse failure or a time equal to now both report true; it is false
		// only when now is strictly later than the given time.
		boolean value = true;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date time1 = new Date();
			Date time2 = df.parse(date);
			long diff = time1.getTime() - time2.getTime();
			if (diff > 0) {
				value = false;
			}
		} catch (Exception es) {
			es.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 
	 *  把日期按月增减.正数往后推,负数往前移动 
	 * */
	public static String AddOrMinusMonth(String time, int count) {
		String reStr = "";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = df.parse(time);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(c.MONTH, count);
			// The result is in Date.toString form, not the input's yyyy-MM-dd; a parse failure
			// returns "".
			reStr = c.getTime().toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return reStr;
	}

	/**
	 * 
	 * 根据系统月份获取年份，一月时取上一年
	 * @return 年份
	 */
	public static String GetYearTime(){
		int year = 0;
		Calendar c = Calendar.getInstance();
		// In January, going back one month reaches December of the previous year, so that year is
		// returned.
		if(c.get(Calendar.MONTH) + 1==1){
			c.add(Calendar.MONTH,-1);
			year = c.get(Calendar.YEAR);
		}else{
			year = c.get(Calendar.YEAR);
		}
		return year+"";
	}

	/**
	 * 判断当前时间是否已过截止时间
	 *  @param:   time  为截止时间,格式 yyyy-MM-dd HH:mm
	 */
	public static boolean betweenTwoTime(String time) {
		boolean isOk = false;
		// Appends seconds so that a "yyyy-MM-dd HH:mm" value fits the full pattern; the method
		// returns true only when now is strictly past it, and false if parsing fails.
		String s = time+":00";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(s);
			Date d2= new Date();
			long diff = d2.getTime() - d1.getTime();
			if (diff > 0) {
				isOk = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isOk;
	}
	
}
