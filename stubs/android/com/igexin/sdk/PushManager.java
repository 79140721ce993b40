// Stand-in for the igexin (Getui) push SDK's PushManager: there is no push service here, so
// starting, stopping, feedback and tags return at once and report success.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}

	public void turnOnPush(Context context) {
	}

	public void turnOffPush(Context context) {
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid,
			int actionid) {
		return true;
	}

	/** 0 is the SDK's SETTAG_SUCCESS. */
	public int setTag(Context context, Tag[] tags) {
		return 0;
	}
}
