/*
 * Receives a request's final state code with its JSON reply, and transfer progress reports.
 */
package com.galtenix.cocah.library.service;

import org.json.JSONObject;

public interface IServiceCallBack {
	void onComplete(int state,JSONObject data);
    void onLoading(long total, long current, boolean isUpload);
}
