package cs.coach.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers for list rows.
 */
public class QStrOperate {

	/**
	 * Shows a "yyyy-MM-dd HH:mm[:ss]" time relative to now: 刚刚, N分钟前, N小时前, N天前 (within
	 * a week), else the date and time as "yyyy-MM-dd HH:mm". Text that is not such a time is
	 * returned as it is.
	 */
	public static String getTimeState(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 7 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return sdf.format(date);
	}
}
