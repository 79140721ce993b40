// Stand-in for xUtils' RequestParams: the query-string parameters HttpUtils adds to a request's URL.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> mQueryParams = new LinkedHashMap<String, String>();

	public void addQueryStringParameter(String name, String value) {
		mQueryParams.put(name, value);
	}

	public Map<String, String> getQueryStringParams() {
		return mQueryParams;
	}
}
