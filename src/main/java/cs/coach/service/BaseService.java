package cs.coach.service;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the app's web-service clients. The synchronous calls send KEY as their "key" field and
 * build their URLs with wsUtil (every instance shares the same static base). The asynchronous
 * calls report on the main thread to an IServiceCallBack: onComplete(state, body) with the reply's
 * JSON and its "state" (0 when the reply has none), or (-2, null) when the request failed.
 */
public class BaseService {
	public static String KEY = "PAD";
	public WSUtil wsUtil = new WSUtil();

	/** One client for all services; 1000 * 10 = 10,000 ms timeout. */
	private static HttpUtils mHttp = new HttpUtils(1000 * 10);

	/**
	 * Posts data to the order-timer service's method (the same call as
	 * com.galtenix.cocah.library.service.BaseService.doPost, which it hands on to).
	 */
	public void doPost(String methodName, Map<String, String> data,
			final IServiceCallBack callBack) {
		new com.galtenix.cocah.library.service.BaseService().doPost(methodName, data,
				new com.galtenix.cocah.library.service.IServiceCallBack() {
					public void onComplete(int state, JSONObject result) {
						if (callBack != null)
							callBack.onComplete(state, result);
					}

					public void onLoading(long total, long current, boolean isUpload) {
						if (callBack != null)
							callBack.onLoading(total, current, isUpload);
					}
				});
	}

	/** Posts to the student-side service (its replies carry "state" and "result"). */
	public void doPostStu(String url, RequestParams params, IServiceCallBack callBack) {
		send(HttpRequest.HttpMethod.POST, url, params, callBack);
	}

	/** Posts to the CSH article service (its replies carry "data"). */
	public void doPostCSH(Context context, String url, RequestParams params,
			IServiceCallBack callBack) {
		send(HttpRequest.HttpMethod.POST, url, params, callBack);
	}

	/** Gets from the car-line time service (its replies carry "state" and "result"). */
	public void doGetTime(String url, RequestParams params, IServiceCallBack callBack) {
		send(HttpRequest.HttpMethod.GET, url, params, callBack);
	}

	private void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final IServiceCallBack callBack) {
		mHttp.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (callBack != null)
					callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (callBack != null)
					callBack.onComplete(-2, null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject result = null;
				int state = 0;
				try {
					result = new JSONObject(responseInfo.result);
					if (result.has("state"))
						state = Integer.valueOf(result.getString("state"));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (callBack != null)
						callBack.onComplete(state, result);
				}
			}
		});
	}
}
