/*
 * Posts form parameters to one fixed service base URL through OkHttpUtils and reports the outcome
 * to an IServiceCallBack. doPost appends the method name to ServerIP, MyCallback turns the
 * response body into a string, and onResponse reads the JSON "state" field as the result code. A
 * network error and an unparseable reply both report -2, together with whatever JSON object was
 * parsed.
 */
package com.galtenix.cocah.library.service;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
	public static final String ServerIP = "http://appupdate.example/Service/";
	public Context mContext;

	public BaseService() {

	}

	public void doPost(String methodName, Map<String, String> data,
			final IServiceCallBack iServiceCallBack) {
		String url = ServerIP + methodName;
		OkHttpUtils.post().url(url).params(data).build()
				.execute(new MyCallback() {
					@Override
					public void onError(Call arg0, Exception arg1) {
						if (iServiceCallBack != null)
							iServiceCallBack.onComplete(-2, null); // 访问网络失败

					}

					@Override
					public void onResponse(String arg0) {
						JSONObject jsonResult = null;
						int result = 0;
						try // 开始提取json串
						{
							jsonResult = new JSONObject(arg0);
							String _result = jsonResult.getString("state");
							result = Integer.valueOf(_result);

						} catch (JSONException e)
						// 抛出异常则提取失败
						{
							// If the body was not JSON, jsonResult stays null here; if only
							// "state" was missing, the parsed object is still passed to
							// onComplete.
							result = -2;
						} finally {
							if (iServiceCallBack != null)
								iServiceCallBack.onComplete(result, jsonResult);
						}
					}

				});
	}

	public abstract class MyCallback extends Callback<String> {
		@Override
		public String parseNetworkResponse(Response response)
				throws IOException {
			return response.body().string();
		}
	};

}
