package cs.coach.service;

import cs.coach.model.BZList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 补考（派发）学员列表. Sends KEY first, then the named fields, and parses the "count,json" reply.
 */
public class BZListService extends BaseService {

	/**
	 * 教练已派发的补考学员（按考试日期区间）. Returns {MaxCount, List<BZList>}, or null when the
	 * reply is null or empty or a row fails to parse.
	 */
	public Object[] GetDataByYPF2(String coachId, String startDate, String endDate) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", coachId));
		params.add(new BasicNameValuePair("StartDate", startDate));
		params.add(new BasicNameValuePair("EndDate", endDate));
		// GetDataByYPFURL sends the operation "GetDataByYPF2".
		String json = WebService.GetResponse(wsUtil.GetDataByYPFURL(), params);
		if (json == null || json.equals("")) {
			return null;
		}
		int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
		json = json.substring(json.indexOf(",") + 1);
		List<BZList> list = new ArrayList<BZList>();
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("BZList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = jsonArray.optJSONObject(i);
				BZList b = new BZList();
				b.setID(j.getInt("ID"));
				b.setStuName(j.getString("StuName"));
				b.setMobile(j.getString("Mobile"));
				b.setbZKTypeName(j.getString("BZKTypeName"));
				b.setTestSite(j.getString("TestSite"));
				b.setTestDate(j.getString("TestDate"));
				b.setTestTime(j.getString("TestTime"));
				b.setSex(j.getString("Sex"));
				list.add(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return new Object[] { MaxCount, list };
	}
}
