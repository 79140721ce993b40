/*
 * Fetches one page of a coach's orders from a remote service and maps it onto CoachOrder objects.
 * The single method sends the shared KEY, the paging values and the filters. It splits the reply
 * at its first comma into a total count and a JSON body, and returns { count, list }. It returns
 * null when the reply is null or empty or when JSON reading fails.
 */
package cs.coach.service;

import cs.coach.model.CoachOrder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachOrderNewService extends BaseService {
	// 分页查询教练订单，返回 { 总数, 订单列表 }
	public Object[] New_Coach_Order(int pageIndex, int pageSize,
			String CompanyId, String CoachId, String StuName, String StartDate,
			String EndDate, String type) {
	
		List<CoachOrder> list = new ArrayList<CoachOrder>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// The ints are turned into decimal text by string concatenation, so a pageIndex of 2 is
		// sent as "2".
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("StartDate", StartDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		params.add(new BasicNameValuePair("type", type));
		String json = WebService.GetResponse(new WSUtil().New_Coach_Order(), params);
		if (json != null && !json.equals("")) {
			// The total count is the text before the first comma: a reply 25,{"CoachOrder":[...]}
			// gives 25. This parse runs outside the try.
			int maxCount = Integer.parseInt(json.substring(0, json
					.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				// A count of zero or less skips JSON parsing entirely, so the body is never read
				// and the result is { maxCount, empty list }.
				if (maxCount > 0) {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject
							.getJSONArray("CoachOrder");
					for (int i = 0; i < jsonArray.length(); i++) {
						CoachOrder order = new CoachOrder();
						JSONObject j = (JSONObject) jsonArray
								.opt(i);
						// Thirteen string fields are required in each element; a missing key
						// throws JSONException, which discards the page.
						order.setId(j.getString("Id"));
						order.setJid(j.getString("Jid"));
						order.setOrderCode(j.getString("OrderCode"));
						order.setStuids(j.getString("Stuids"));
						order.setCoachid(j.getString("Coachid"));
						order.setSubjectType(j.getString("SubjectType"));
						order.setPlandate(j.getString("Plandate"));
						order.setInHours(j.getString("InHours"));
						order.setStuName(j.getString("StuName"));
						order.setDuration(j.getString("Duration"));
						order.setSign(j.getString("Sign"));
						order.setProject(j.getString("Project"));
						order.setOrderState(j.getString("OrderState"));
						list.add(order);
					}
				}
				return new Object[] { maxCount, list };
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
