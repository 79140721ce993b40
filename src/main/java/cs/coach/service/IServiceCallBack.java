package cs.coach.service;

import org.json.JSONObject;

/**
 * Receives upload or download progress and then the return code with the JSON body of a request.
 */
public interface IServiceCallBack {
	public void onLoading(long progress, long total, boolean isUploading);

	/***
	 *  
	 * @param jsonRetCode 返回码
	 * @param jsonResult 返回内容
	 */
	public void onComplete(int jsonRetCode, JSONObject jsonResult);
}
