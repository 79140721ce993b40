/*
 * Requests the file list for dirpath and returns {count, List<KaoChangFile>}, or null when the
 * reply is empty or unreadable.
 */
package cs.coach.service;

import cs.coach.model.KaoChangFile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class VideoAndImageService extends BaseService {
	/**
	 * 获取考场文件信息
	 * 
	 * @param dirpath
	 * @return
	 */
	public Object[] GetKaoCangFiles(String dirpath) {
		Object[] obj = null;
		List<KaoChangFile> fs = new ArrayList<KaoChangFile>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("dirpath", dirpath));

		String getResult = WebService.GetResponse(
				new WSUtil().GetKaoCangFiles(), params);
		if (getResult != null && !getResult.equals("")) {
			// The leading count is returned as obj[0]; for "2,{...}" maxCount is 2.
			int maxCount = Integer.parseInt(getResult.substring(0,
					getResult.indexOf(",")));
			getResult = getResult.substring(getResult.indexOf(",") + 1);

			try {
				JSONObject obj2 = new JSONObject(getResult);
				JSONArray arrays = obj2.getJSONArray("KaoChangFile");
				for (int i = 0; i < arrays.length(); i++) {
					KaoChangFile code = new KaoChangFile();
					JSONObject obj1 = (JSONObject) arrays.opt(i);
					// Index and Flag go through Integer.parseInt, so a non-numeric value throws
					// NumberFormatException, which the JSONException catch does not handle.
					code.setIndex(Integer.parseInt(obj1.getString("Index")));
					code.setFileName(obj1.getString("FileName"));
					code.setFilePath(obj1.getString("FilePath"));
					code.setFileServicePath(obj1
							.getString("FileServicePath"));
					code.setFlag(Integer.parseInt(obj1.getString("Flag")));
					fs.add(code);
				}
				// Set inside the try, so any JSONException leaves obj null.
				obj = new Object[] { maxCount, fs };
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
}
