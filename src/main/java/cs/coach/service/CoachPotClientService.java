/*
 * Fetches class types, adds a client record and lists client records through a remote service.
 * Each method sends KEY plus its arguments as name-value pairs through WebService.GetResponse.
 * Get_ClassList parses the whole reply as JSON and returns a one-element array holding the list.
 * Get_CoachPotClientList expects a count, a comma and then JSON, and returns {count, list}.
 * Get_CoachPotClientAdd returns the raw reply.
 */
package cs.coach.service;

import cs.coach.model.PotClientMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachPotClientService extends BaseService {
	public Object[] Get_ClassList() {// 获取班级类型
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));

		String str = WebService.GetResponse(new WSUtil().Get_ClassList(),
				params);
		if (str == null || str.equals(""))
			return null;
		List<PotClientMode> list = new ArrayList<PotClientMode>();
		try {
			// The reply has no count prefix, so the whole string is parsed. The result is {list}
			// with one element, not the {count, list} pair used elsewhere, and only ClassName and
			// CarType are filled on each PotClientMode.
			JSONObject jObj = new JSONObject(str);
			JSONArray array = jObj.getJSONArray("CoachPotClient");
			for (int i = 0; i < array.length(); i++) {
				JSONObject b = array.getJSONObject(i);
				PotClientMode pn = new PotClientMode();
				pn.setClassName(b.getString("ClassName"));
				pn.setCarType(b.getString("CarType"));
				list.add(pn);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error discards the partly built list and returns null.
			return null;
		}
		return new Object[] { list };
	}

	/**
	 * Ten fields are sent under their own names. The method returns whatever the endpoint replies,
	 * unparsed, so success or failure must be read from that string.
	 */
	public String Get_CoachPotClientAdd(String StuName, String Sex, String IdNumber, String Mobile,
			String ClassName, String CarType, String Remark, String AddEmpId, String OrganId, String AddEmpName) {
		// 添加新的潜在客戶
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("Sex", Sex));
		params.add(new BasicNameValuePair("IdNumber", IdNumber));
		params.add(new BasicNameValuePair("Mobile", Mobile));
		params.add(new BasicNameValuePair("ClassName", ClassName));
		params.add(new BasicNameValuePair("CarType", CarType));
		params.add(new BasicNameValuePair("Remark", Remark));
		params.add(new BasicNameValuePair("AddEmpId", AddEmpId));
		params.add(new BasicNameValuePair("OrganId", OrganId));
		params.add(new BasicNameValuePair("AddEmpName", AddEmpName));

		String str = WebService.GetResponse(
				new WSUtil().Get_CoachPotClientAdd(), params);
		return str;
	}

	public Object[] Get_CoachPotClientList(String StuName, String StartDate,
			String EndDate, String coachId, String roleId,
			String organId) {
		int MaxCount = 0;
		List<PotClientMode> list = new ArrayList<PotClientMode>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// The filter keys here are lowercase (stuname, startdate, enddate), while coachId, roleId
		// and organId keep their camel case.
		params.add(new BasicNameValuePair("stuname", StuName));
		params.add(new BasicNameValuePair("startdate", StartDate));
		params.add(new BasicNameValuePair("enddate", EndDate));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("organId", organId));
		String str = WebService.GetResponse(
				new WSUtil().Get_CoachPotClientList(), params);
		if (str == null || str.equals(""))
			return null;
		// 响应格式：总条数,JSON
		MaxCount = Integer.parseInt(str.substring(0, str.indexOf(",")));
		// There is no count check here, unlike the order lists, so the text after the comma must
		// be a JSON object with a CoachPotClient array even when the count is 0.
		str = str.substring(str.indexOf(",") + 1);
		try {
			JSONArray jsonArray = new JSONObject(str)
					.getJSONArray("CoachPotClient");
			for (int i = 0; i < jsonArray.length(); i++) {
				PotClientMode data = new PotClientMode();
				// optJSONObject yields null for an entry that is not an object. The getString that
				// follows then throws, and the catch of Exception turns that into a null result.
				JSONObject obj = jsonArray.optJSONObject(i);
				data.setStuName(obj.getString("StuName"));
				data.setSex(obj.getString("Sex"));
				data.setMobile(obj.getString("Mobile"));
				data.setIdNumber(obj.getString("IdNumber"));
				data.setClassName(obj.getString("ClassName"));
				data.setCarType(obj.getString("CarType"));
				data.setAddTime(obj.getString("AddTime"));
				list.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// MaxCount comes from the prefix and is not checked against list.size().
		return new Object[] { MaxCount, list };
	}
}
