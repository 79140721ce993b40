/*
 * Sends GET requests through one shared HttpUtils client and turns each outcome into one
 * onComplete(state, json) call on an IServiceCallBack, passing progress through onLoading. A
 * missing network or a transport failure both report state -2 with a null result. On success,
 * state is read from the "state" field of the JSON body.
 */
package com.landetro.common.library;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

	private Context mContext;
	/**
	 * Static, so every HttpHelper shares one client. The argument is 1000 * 10 = 10000, the
	 * connection timeout in milliseconds.
	 */
	private static HttpUtils mHttp = new HttpUtils(1000 * 10);

	public HttpHelper() {
	}

	public HttpHelper(Context mContext) {
		this.mContext = mContext;
	}

	public void doGet(String url, RequestParams params,
			final IServiceCallBack iServiceCallBack) {
		// The check runs before sending, so an offline device gets the same -2 as a failed
		// request, called directly on the caller's thread.
		if (!UtilHelper.hasNetwork(mContext)) {
			if (iServiceCallBack != null)
				iServiceCallBack.onComplete(-2, null);
			return;
		}

		mHttp.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			public void onLoading(long total, long current, boolean isUploading) {

				if (iServiceCallBack != null)
					iServiceCallBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (iServiceCallBack != null)
					iServiceCallBack.onComplete(-2, null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				JSONObject jObject = null;
				int state = 0;
				// If the body is not JSON or has no "state", state is -2 and jObject may be
				// null. The finally block still reports completion.
				try {

					jObject = new JSONObject(responseInfo.result);
					// The field is read as a string and then parsed, so {"state":"1"} gives 1.
					state = Integer.valueOf(jObject.getString("state"));

				} catch (JSONException e) {
					e.printStackTrace();
					state = -2;
				} finally {
					if (iServiceCallBack != null)
						iServiceCallBack.onComplete(state, jObject);
				}
			}
		});
	}

}
