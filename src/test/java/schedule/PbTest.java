package schedule;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import support.AppTest;

/** Helpers of the schedule tests: dates and extras. */
public abstract class PbTest extends AppTest {

	/** Today plus days, as yyyy-MM-dd. */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static Bundle extras(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return b;
	}
}
