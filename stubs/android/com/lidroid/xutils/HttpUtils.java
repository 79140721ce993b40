// Stand-in for xUtils' HttpUtils: sends the request through okhttp3 (which follows the JVM's
// http.proxyHost/http.proxyPort) and calls back on the main thread with the body as text, or
// with the failure (no answer, or an HTTP error status).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

	private final OkHttpClient mClient;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils(int connTimeout) {
		mClient = new OkHttpClient.Builder()
				.connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		HttpUrl parsed = HttpUrl.parse(url);
		if (parsed == null) {
			// Like xUtils, an address that can't be sent to is reported as a failure.
			mMainHandler.post(new Runnable() {
				public void run() {
					callBack.onFailure(new HttpException("bad url"), "bad url");
				}
			});
			return;
		}
		HttpUrl.Builder urlBuilder = parsed.newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> p : params.getQueryStringParams().entrySet())
				urlBuilder.addQueryParameter(p.getKey(), p.getValue());
		}
		// The app reads these answers as JSON, so it asks for JSON (an .asmx service then answers
		// the bare text instead of its XML document).
		Request.Builder request = new Request.Builder().url(urlBuilder.build())
				.header("Accept", "application/json");
		if (method == HttpRequest.HttpMethod.POST)
			request.post(new FormBody.Builder().build());
		mClient.newCall(request.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				mMainHandler.post(new Runnable() {
					public void run() {
						callBack.onFailure(new HttpException(e), e.getMessage());
					}
				});
			}

			@Override
			@SuppressWarnings("unchecked")
			public void onResponse(Call call, Response response) throws IOException {
				final int code = response.code();
				final String body = response.body().string();
				mMainHandler.post(new Runnable() {
					public void run() {
						if (code < 300) {
							callBack.onSuccess(new ResponseInfo<T>(code, (T) body));
						} else {
							callBack.onFailure(new HttpException(code + ""), body);
						}
					}
				});
			}
		});
	}
}
