// Stand-in for okhttputils' OkHttpUtils: builds a form POST and sends it through okhttp3 (which
// follows the JVM's http.proxyHost/http.proxyPort); the callback parses the answer on the
// worker thread and gets the result or the failure (no answer, an HTTP error status, a parse
// error) on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static class PostFormBuilder {
		private String mUrl;
		private Map<String, String> mParams;

		public PostFormBuilder url(String url) {
			mUrl = url;
			return this;
		}

		public PostFormBuilder params(Map<String, String> params) {
			mParams = params;
			return this;
		}

		public RequestCall build() {
			FormBody.Builder form = new FormBody.Builder();
			if (mParams != null) {
				for (Map.Entry<String, String> p : mParams.entrySet())
					form.add(p.getKey(), p.getValue());
			}
			return new RequestCall(new Request.Builder().url(mUrl).post(form.build()).build());
		}
	}

	public static class RequestCall {
		private final Request mRequest;

		RequestCall(Request request) {
			mRequest = request;
		}

		public <T> void execute(final Callback<T> callback) {
			CLIENT.newCall(mRequest).enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					fail(call, e);
				}

				@Override
				public void onResponse(Call call, Response response) {
					try {
						if (!response.isSuccessful())
							throw new IOException("HTTP " + response.code());
						final T result = callback.parseNetworkResponse(response);
						MAIN.post(new Runnable() {
							public void run() {
								callback.onResponse(result);
							}
						});
					} catch (Exception e) {
						fail(call, e);
					} finally {
						response.close();
					}
				}

				private void fail(final Call call, final Exception e) {
					MAIN.post(new Runnable() {
						public void run() {
							callback.onError(call, e);
						}
					});
				}
			});
		}
	}
}
