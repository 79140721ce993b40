/*
 * Fetches pass-rate rows for one coach from a web service and splits the reply into a leading
 * count and a JSON object. It maps the "User" array into CoachHGL objects and returns them
 * together with that count. An empty reply or a parse failure yields null.
 */
package cs.coach.service;

import cs.coach.model.CoachHGL;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class ChartService extends BaseService {
	public Object[] Get_hgl_app(String coachID){
		List<CoachHGL> list = new ArrayList<CoachHGL>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachid", coachID));
		String url = new WSUtil().Get_hgl_app();
		String json = WebService.GetResponse(url, params);
		if (json != null && !json.equals("")) {
			// For "4,{"User":[...]}", MaxCount is 4. A reply without a comma throws here, outside
			// the try.
			int MaxCount=Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			try {
				JSONObject jobj = new JSONObject(json);
				JSONArray jary = jobj.getJSONArray("User");
				for (int i = 0; i < jary.length(); i++) {
				CoachHGL data = new CoachHGL();
					JSONObject obj = jary.optJSONObject(i);
					data.setBZDate(obj.getString("BZDate"));
					// CoachId and CoachName from the reply are stored in the TestEmp fields of
					// CoachHGL.
					data.setTestEmpID(obj.getString("CoachId"));
					data.setTestEmpName(obj.getString("CoachName"));
					data.setBZKTypeName(obj.getString("BzkTypeName"));
					data.setHG(obj.getString("HG"));
					data.setBJ(obj.getString("BJ"));
					data.setHGL(obj.getString("HGL"));
					list.add(data);
				}
				
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
		
	}
}
