/*
 * Click listener that opens the phone dialer prefilled with a stored number after trimming it. A
 * null or blank number does nothing, and the intent starts from the supplied context with a
 * new-task flag.
 */
package cs.coach.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PhoneCall implements View.OnClickListener {
	private String mobiles;
	public Context context;

	public PhoneCall(String mobile, Context context) {
		mobiles = mobile;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		String phone_number = mobiles;
		if (phone_number != null) {
			phone_number = phone_number.trim();
		}
		if (phone_number == null || phone_number.equals("")) {

		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + phone_number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
