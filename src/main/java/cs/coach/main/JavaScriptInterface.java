/*
 * Stores a context and a TopBaseActivity; getCoachId and getCoachName return empty strings, while
 * alert and ShowMessage take a message and do nothing with it.
 */
package cs.coach.main;

import android.content.Context;

public class JavaScriptInterface {
	private Context context;
	private TopBaseActivity activity;

	public JavaScriptInterface(Context context, TopBaseActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	public String getCoachId() {
		return "";
	}

	public String getCoachName() {
		return "";
	}

	public void alert(String message) {

	}
	
	public void ShowMessage(String message) {

	}

}
