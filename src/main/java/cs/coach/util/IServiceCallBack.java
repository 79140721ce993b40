/*
 * Callback for a service call's JSON result, tagged by transaction id, and its progress.
 */
package cs.coach.util;

import org.json.JSONObject;

public interface IServiceCallBack 
{
	public abstract void onComplete(int transid,JSONObject message);
	
	public abstract void onLoading(long total, long current, boolean isUploading);
}
