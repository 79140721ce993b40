/*
 * Sends notice-related requests for a coach: paged system messages, the newest summary item, a
 * message's detail, and marking files or messages as all read. Most methods return the raw
 * response text for the caller to parse; only GetInformationViewCount parses it, pulling out one
 * Content string.
 */
package cs.coach.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class PushMessageService extends BaseService {
	
	/**
	 * 分页获取系统通知信息
	 * 
	 * @param CoachID
	 *            教练ID
	 * @param PageIndex
	 *            页码
	 * @param PageSize
	 *            每页显示多少条记录
	 * @return
	 */
	public String GetSystemMessage(String CoachID, int PageIndex, int PageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("numid", CoachID));
		// Page index and size are sent as their decimal strings; no range check is made here.
		params.add(new BasicNameValuePair("pageindex",
				PageIndex + ""));
		params.add(new BasicNameValuePair("pagesize", PageSize
				+ ""));
		String json = WebService.GetResponse(
				new WSUtil().loadGetPushMessageForPage(), params);
		return json;
	}

	/**
	 * 加载系统概要信息的最新提示条目
	 * 
	 * @param CoachID 教练ID
	 * @return 最新提示内容
	 */
	public String GetInformationViewCount(String CoachID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", CoachID));
		String json = WebService.GetResponse(
				new WSUtil().informationViewCount(), params);
		if (json != null) {
			// Drops the count prefix before the first comma; with no comma, indexOf gives -1 and
			// substring(0) keeps the whole text.
			json = json.substring(json.indexOf(",")+1);
		}
		String content=null;
		if (json == null || json.equals("")) {

		} else {
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("PushMessage");
				// Only the first entry is read; for an empty array opt(0) returns null, getString
				// then throws, the catch logs it, and content stays null.
				JSONObject j = (JSONObject) jsonArray.opt(0);
				content = j.getString("Content");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Null means no response, no entries or a parse failure.
		return content;
	}	

	/**
	 * 获取系统通知明细
	 * 
	 * @param MID
	 *            系统通知ID
	 * @param CoachID
	 *            教练ID
	 * @return json数据
	 */
	public String GET_MessageCoachIsRead(String MID, String CoachID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("Mid", MID));
		params.add(new BasicNameValuePair("coachID", CoachID));
		String json = WebService.GetResponse(
				new WSUtil().GET_MessageCoachIsRead(), params);
		return json;
	}


	/**
	 * 将系统资料或公告全部设为已读
	 * 
	 * @param CoachId
	 *            教练ID
	 * @param type
	 *            类型（系统通知，系统资料）
	 * @return json数据
	 */
	public String Set_fileOrMessageAllRead(String CoachId, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", CoachId));
		params.add(new BasicNameValuePair("type", type));
		String json = WebService.GetResponse(
				new WSUtil().Set_fileOrMessageAllRead(), params);
		return json;
	}
	
	

	
}
