/*
 * Stateless static helpers: a network check built on ConnectivityManager, plus dip2px and
 * ConvertColorToInt, which pass their arguments to Util unchanged.
 */
package com.landetro.common.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sct.ht.common.tool.Util;

public class UtilHelper {

	/**
	 * 是否有可用网络
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo yields null when no network is active, so the check returns false
		// then instead of throwing.
		return info != null && info.isAvailable();
	}

	public static int dip2px(Context context, float dpValue) {
		return Util.dip2px(context, dpValue);
	}

	public static int ConvertColorToInt(String color) {
		return Util.ConvertColorToInt(color);
	}
}
