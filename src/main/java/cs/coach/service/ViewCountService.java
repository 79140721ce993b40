/*
 * Fetches coaching statistics from a remote web service and turns each reply into an Object array
 * holding a count and a list of Users. Every method follows the same path: it builds form pairs
 * from the shared KEY and its arguments, posts them to an endpoint address taken from wsUtil, then
 * parses the reply. The reply is read as an integer count, a comma, then a JSON object whose
 * "User" array holds one record per row. Callers get {count, list} on success and null when the
 * reply is empty or its JSON cannot be read.
 */
package cs.coach.service;

import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 查看统计
 */
public class ViewCountService extends BaseService {
	//按教练查看科二、科三合格数
	public Object[] Get_HG_Info(String coachId,String roleId,String startTime,String endTime) {
		Object[] os = null;
		List<Users> list = new ArrayList<Users>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// KEY and wsUtil are inherited from BaseService; every call sends the key as its first
		// pair.
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		String json = WebService.GetResponse(wsUtil.Get_HG_Info(), params);
		// A null or empty reply skips all parsing, so os stays null and callers must check for
		// null before indexing the array.
		if (json != null && !json.equals("")) {
			// The count is the text before the first comma: for "3,{"User":[...]}" MaxCount is 3.
			// This parse is outside the try, so a reply without a leading number and comma throws
			// to the caller instead of returning null.
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			// A zero count returns {0, empty list} without reading any JSON, even if text follows
			// the comma.
			if (MaxCount == 0) {
				os = new Object[] { MaxCount, list };
			} else {
				// Drops the count and its comma so only the JSON object remains, e.g. "3,{...}"
				// becomes "{...}".
				json = json.substring(json.indexOf(",") + 1);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// getJSONArray throws when "User" is absent or not an array; the catch below
					// then leaves os null.
					JSONArray jsonArray = jsonObject.getJSONArray("User");
					// The loop runs over the array's own length, so the list size can differ from
					// MaxCount; callers get both values.
					for (int i = 0; i < jsonArray.length(); i++) {
						Users cm = new Users();
						// optJSONObject yields null for an element that is not an object, and the
						// getString call below then fails into the catch.
						JSONObject obj = jsonArray.optJSONObject(i);
						 // Every field is read with getString, which throws on a missing key. One
						 // incomplete record therefore discards the whole result.
						 cm.setCoachName(obj.getString("CoachName"));
						 cm.setKEHGCount(obj.getString("KEHGCount"));
						 cm.setKSHGCount(obj.getString("KSHGCount"));
						 cm.setDJPost(obj.getString("DJPost"));
						list.add(cm);
					}
					// The array is built only after every record has parsed, so a partial list is
					// never returned.
					os = new Object[] { MaxCount, list };

				} catch (Exception e) {
					// Parse failures are printed and swallowed; the method returns null rather
					// than throwing.
					e.printStackTrace();
				}
			}
		}
		return os;
	}
	//按教练查看科二、科三总数、合格数及合格率
	public Object[] Get_HG_Info2(String coachId,String roleId,String startTime,String endTime,String type) {
		Object[] os = null;
		List<Users> list = new ArrayList<Users>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		// Same request as Get_HG_Info plus a type pair, sent to a separate endpoint.
		params.add(new BasicNameValuePair("type", type));
		String json = WebService.GetResponse(wsUtil.Get_HG_Info2(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			if (MaxCount == 0) {
				os = new Object[] { MaxCount, list };
			} else {
				json = json.substring(json.indexOf(",") + 1);
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("User");
					for (int i = 0; i < jsonArray.length(); i++) {
						Users cm = new Users();
						JSONObject obj = jsonArray.optJSONObject(i);
						 cm.setCoachName(obj.getString("CoachName"));
						 cm.setKEAllCount(obj.getString("KEAllCount"));
						 cm.setKEHGCount(obj.getString("KEHGCount"));
						 // The rate fields KEHGL and KSHGL are stored as the strings the service
						 // sends; nothing here computes or checks them against the counts.
						 cm.setKEHGL(obj.getString("KEHGL"));
						 cm.setKSAllCount(obj.getString("KSAllCount"));
						 cm.setKSHGCount(obj.getString("KSHGCount"));
						 cm.setKSHGL(obj.getString("KSHGL"));
						 cm.setDJPost(obj.getString("DJPost"));
						list.add(cm);
					}
					os = new Object[] { MaxCount, list };

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return os;
	}
	//按教练查看学员数
	public Object[] Get_coach_zs(String coachId,String roleId,String startTime,String endTime) {
		Object[] os = null;
		List<Users> list = new ArrayList<Users>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		String json = WebService.GetResponse(wsUtil.Get_coach_zs(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			if (MaxCount == 0) {
				os = new Object[] { MaxCount, list };
			} else {
				json = json.substring(json.indexOf(",") + 1);
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("User");
					for (int i = 0; i < jsonArray.length(); i++) {
						Users cm = new Users();
						JSONObject obj = jsonArray.optJSONObject(i);
						 cm.setCoachName(obj.getString("CoachName"));
						 cm.setStuCount(obj.getString("stuCount"));
						list.add(cm);
					}
					os = new Object[] { MaxCount, list };

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return os;
	}
	//按教练和类型查看学员数
	public Object[] Get_coach_zs2(String coachId,String roleId,String startTime,String endTime,String type) {
		Object[] os = null;
		List<Users> list = new ArrayList<Users>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("type", type));
		// Same parameters and record fields as Get_coach_zs apart from type; only the endpoint
		// differs.
		String json = WebService.GetResponse(wsUtil.Get_coach_zs2(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			if (MaxCount == 0) {
				os = new Object[] { MaxCount, list };
			} else {
				json = json.substring(json.indexOf(",") + 1);
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("User");
					for (int i = 0; i < jsonArray.length(); i++) {
						Users cm = new Users();
						JSONObject obj = jsonArray.optJSONObject(i);
						 cm.setCoachName(obj.getString("CoachName"));
						 cm.setStuCount(obj.getString("stuCount"));
						list.add(cm);
					}
					os = new Object[] { MaxCount, list };

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return os;
	}
	
	//按机构查看学员数
	public Object[] Get_Dept_ZS(String coachId,String roleId,String organId,String startTime,String endTime) {
		Object[] os = null;
		List<Users> list = new ArrayList<Users>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		// organId is sent after the date pair, so its position in the form differs from its
		// position in the argument list.
		params.add(new BasicNameValuePair("organId", organId));
		
		String json = WebService.GetResponse(wsUtil.Get_Dept_ZS(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			if (MaxCount == 0) {
				os = new Object[] { MaxCount, list };
			} else {
				json = json.substring(json.indexOf(",") + 1);
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("User");
					for (int i = 0; i < jsonArray.length(); i++) {
						Users cm = new Users();
						JSONObject obj = jsonArray.optJSONObject(i);
						// Records here carry DeptOrganName in place of CoachName, so users of this
						// list must read the department name field.
						cm.setDeptOrganName(obj.getString("DeptOrganName"));
						 cm.setStuCount(obj.getString("stuCount"));
						list.add(cm);
					}
					os = new Object[] { MaxCount, list };

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return os;
	}
	
	//查看管理员首页汇总数据
		public Object[] Get_admin_topDate(String coachId,String roleId,String organId) {
			Object[] os = null;
			List<Users> list = new ArrayList<Users>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			// These keys start with a capital letter, unlike the lowercase coachId and roleId used
			// by the other methods, and no date range is sent.
			params.add(new BasicNameValuePair("CoachId", coachId));
			params.add(new BasicNameValuePair("RoleId", roleId));
			params.add(new BasicNameValuePair("OrganId", organId));
			
			String json = WebService.GetResponse(wsUtil.Get_admin_topDate(), params);
			if (json != null && !json.equals("")) {
				int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
				if (MaxCount == 0) {
					os = new Object[] { MaxCount, list };
				} else {
					json = json.substring(json.indexOf(",") + 1);
					try {
						JSONObject jsonObject = new JSONObject(json);
						// The summary is still read from a "User" array and returned as a list, so
						// a caller wanting a single summary takes its first element.
						JSONArray jsonArray = jsonObject.getJSONArray("User");
						for (int i = 0; i < jsonArray.length(); i++) {
							Users cm = new Users();
							JSONObject obj = jsonArray.optJSONObject(i);
							// Each record carries eight totals: counts of PB and NoPB, the KE and
							// KS total and pass counts, CoachZS and DeptZS.
							cm.setPBCount(obj.getString("PBCount"));
							 cm.setNoPBCount(obj.getString("NoPBCount"));
							 cm.setKEAllCount(obj.getString("KEAllCount"));
							 cm.setKEHGCount(obj.getString("KEHGCount"));
							 cm.setKSAllCount(obj.getString("KSAllCount"));
							 cm.setKSHGCount(obj.getString("KSHGCount"));
							 cm.setCoachZS(obj.getString("CoachZS"));
							 cm.setDeptZS(obj.getString("DeptZS"));
							list.add(cm);
						}
						os = new Object[] { MaxCount, list };

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The same contract applies as above: {count, list}, or null on an empty reply or a
			// parse failure.
			return os;
		}
}
