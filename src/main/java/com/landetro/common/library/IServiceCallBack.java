package com.landetro.common.library;

import org.json.JSONObject;

/**
 * HttpHelper calls onComplete with state -2 and a null result when there is no network or the
 * request fails.
 */
public interface IServiceCallBack {

	/**
	 * 执行结束
	 * 
	 * @param state
	 *            返回的结果是否成功
	 * @param result
	 *            返回的具体内容
	 */
	public void onComplete(int state, JSONObject result);
	
	/**
	 * 显示本次上传或下载进度
	 * @param total 数据大小
	 * @param current 当前值
	 * @param isUploading 上传或下载
	 */
	public void onLoading(long total, long current, boolean isUploading);
}
