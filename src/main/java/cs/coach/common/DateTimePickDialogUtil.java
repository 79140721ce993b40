package cs.coach.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and time) picker dialog that writes the picked value into the caller's field. The initial
 * text decides the format: "yyyy-MM-dd HH:mm" shows a date and a time picker, "yyyy-MM-dd" only a
 * date picker; the value is written back in the same format when 设置 is pressed.
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;
	private SimpleDateFormat format;
	private boolean withTime;
	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		withTime = initDateTime != null && initDateTime.trim().contains(" ");
		format = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
	}

	/**
	 * Shows the dialog; on 设置 the picked value is written into inputDate.
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null) {
			try {
				calendar.setTime(format.parse(initDateTime.trim()));
			} catch (ParseException e) {
				// not a date of this format: start from now
			}
		}

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		layout.addView(datePicker);
		if (withTime) {
			timePicker = new TimePicker(activity);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			layout.addView(timePicker);
		}

		return new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						inputDate.setText(getPicked());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private String getPicked() {
		Calendar c = Calendar.getInstance();
		c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				withTime ? timePicker.getCurrentHour() : 0, withTime ? timePicker.getCurrentMinute() : 0);
		return format.format(c.getTime());
	}
}
