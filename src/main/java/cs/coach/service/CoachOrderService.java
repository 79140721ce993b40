/*
 * Fetches coach order and student lists from a remote service and turns the replies into model
 * objects. Every method builds name-value pairs starting with KEY, passes them to
 * WebService.GetResponse with an endpoint taken from a new WSUtil, and gets back a string. The
 * four list methods expect a reply made of a count, a comma and then JSON. They split off the
 * count, parse the JSON array into CoachOrder or StudentInfo objects, and return {count, list}, or
 * null on an empty reply or a JSON error. Get_OrderByUpdate sends its parameters and returns the
 * reply untouched.
 */
package cs.coach.service;

import cs.coach.model.CoachOrder;
import cs.coach.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachOrderService extends BaseService {
	// 获取订单信息列表
	public Object[] GetCoach_Order(int pageIndex, int pageSize,
			String CompanyId, String CoachId, String StuName, String StartDate,
			String EndDate, String type) {
		// Returns a two-element array: index 0 is the Integer total taken from the reply prefix
		// and index 1 is the List<CoachOrder>; null means the reply was null or empty, or its JSON
		// could not be read.
		List<CoachOrder> list = new ArrayList<CoachOrder>();
		int maxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// The numeric paging arguments are turned into text by concatenation, so pageIndex 2 is
		// sent as "2"; the string filters are passed as given, null included.
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("StartDate", StartDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		params.add(new BasicNameValuePair("type", type));
		String result = WebService.GetResponse(new WSUtil().Coach_Order(),
				params);
		// This check runs before the split below, so an empty reply gives null rather than a parse
		// exception.
		if (result == null || result.equals(""))
			return null;
		// 响应格式：总条数,JSON
		maxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));
		// Keeps everything after the first comma, so a reply "3,{"CoachOrder":[...]}" gives a
		// maxCount of 3 and leaves the JSON object text in result. The count is parsed outside the
		// try, so a reply without a leading integer and comma throws to the caller instead of
		// returning null.
		result = result.substring(result.indexOf(",") + 1);
		try {
			// With a count of 0 the JSON part is never parsed, so a reply of "0," returns {0,
			// empty list}.
			if (maxCount > 0) {
				JSONObject jObj = new JSONObject(result);
				// Every element must carry all the keys read below. getString throws JSONException
				// on a missing key, which drops the whole list and makes the method return null.
				JSONArray jsonArray = jObj.getJSONArray("CoachOrder");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachOrder order = new CoachOrder();
					// opt returns the element without checking its type, and the cast requires
					// each array entry to be a JSON object.
					JSONObject j = (JSONObject) jsonArray.opt(i);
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
					// The server sends the state as a code. Codes 1001 to 1015 are replaced with
					// display text below, and any other value is stored unchanged. Each check is a
					// separate if, and none of the replacement texts equals a code, so at most one
					// replacement applies: "1006" becomes its text, while "2000" stays "2000".
					String state = j.getString("OrderState");
					// 订单状态代码转为文字
					if (state.equals("1001"))
						state = "未开始";
					if (state.equals("1002"))
						state = "发起开始";
					if (state.equals("1003"))
						state = "取消发起";
					if (state.equals("1004"))
						state = "同意开始";
					if (state.equals("1005"))
						state = "不同意开始";
					if (state.equals("1006"))
						state = "学习";
					if (state.equals("1007"))
						state = "暂停学习";
					if (state.equals("1008"))
						state = "同意暂停";
					if (state.equals("1009"))
						state = "不同意暂停";
					if (state.equals("1010"))
						state = "继续学车";
					if (state.equals("1011"))
						state = "完成学车";
					if (state.equals("1012"))
						state = "结束学车";
					if (state.equals("1013"))
						state = "同意结束";
					if (state.equals("1014"))
						state = "不同意结束";
					if (state.equals("1015"))
						state = "订单已取消";
					// The order holds the display text rather than the code, so code that compares
					// against the numeric codes will not match mapped states.
					order.setOrderState(state);
					list.add(order);
				}
			}
			// maxCount is the server's total and is not recounted from jsonArray, so it need not
			// equal list.size().
			return new Object[] { maxCount, list };
		} catch (JSONException e) {
			// The stack trace is only printed; the caller sees just the null returned below.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same request and parsing as GetCoach_Order, but sent to the Coach_Order2 endpoint. Each
	 * record must also carry a Sign field, which is stored on the order.
	 */
	public Object[] GetCoach_Order2(int pageIndex, int pageSize,
			String CompanyId, String CoachId, String StuName, String StartDate,
			String EndDate, String type) {
		List<CoachOrder> list = new ArrayList<CoachOrder>();
		int maxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("StartDate", StartDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		params.add(new BasicNameValuePair("type", type));
		String result = WebService.GetResponse(new WSUtil().Coach_Order2(),
				params);
		if (result == null || result.equals(""))
			return null;
		// 响应格式：总条数,JSON
		maxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try {
			if (maxCount > 0) {
				JSONObject jObj = new JSONObject(result);
				JSONArray jsonArray = jObj.getJSONArray("CoachOrder");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachOrder order = new CoachOrder();
					JSONObject j = (JSONObject) jsonArray.opt(i);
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
					// Sign is read with getString like the other fields, so a record that lacks it
					// makes the whole call return null.
					order.setSign(j.getString("Sign"));
					String state = j.getString("OrderState");
					// 订单状态代码转为文字
					if (state.equals("1001"))
						state = "未开始";
					if (state.equals("1002"))
						state = "发起开始";
					if (state.equals("1003"))
						state = "取消发起";
					if (state.equals("1004"))
						state = "同意开始";
					if (state.equals("1005"))
						state = "不同意开始";
					if (state.equals("1006"))
						state = "学习";
					if (state.equals("1007"))
						state = "暂停学习";
					if (state.equals("1008"))
						state = "同意暂停";
					if (state.equals("1009"))
						state = "不同意暂停";
					if (state.equals("1010"))
						state = "继续学车";
					if (state.equals("1011"))
						state = "完成学车";
					if (state.equals("1012"))
						state = "结束学车";
					if (state.equals("1013"))
						state = "同意结束";
					if (state.equals("1014"))
						state = "不同意结束";
					if (state.equals("1015"))
						state = "订单已取消";
					order.setOrderState(state);
					list.add(order);
				}
			}
			// Same result shape as GetCoach_Order: {Integer total, List<CoachOrder>}.
			return new Object[] { maxCount, list };
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取订单管理列表
	public Object[] OrderManagerList(String CompanyId, String CoachId,
			String StuName, String StartDate, String EndDate, String type) {
		// No pageIndex or pageSize is sent, so the list holds whatever the endpoint returns for
		// these filters. Parsing matches GetCoach_Order2, Sign included.
		List<CoachOrder> list = new ArrayList<CoachOrder>();
		int maxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("StartDate", StartDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		params.add(new BasicNameValuePair("type", type));
		String result = WebService.GetResponse(
				new WSUtil().OrderManagerList(), params);
		if (result == null || result.equals(""))
			return null;
		// 响应格式：总条数,JSON
		maxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try {
			if (maxCount > 0) {
				JSONObject jObj = new JSONObject(result);
				JSONArray jsonArray = jObj.getJSONArray("CoachOrder");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachOrder order = new CoachOrder();
					JSONObject j = (JSONObject) jsonArray.opt(i);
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
					// State codes are mapped to text exactly as in the two methods above, so a
					// change to the table has to be made in all three copies.
					String state = j.getString("OrderState");
					// 订单状态代码转为文字
					if (state.equals("1001"))
						state = "未开始";
					if (state.equals("1002"))
						state = "发起开始";
					if (state.equals("1003"))
						state = "取消发起";
					if (state.equals("1004"))
						state = "同意开始";
					if (state.equals("1005"))
						state = "不同意开始";
					if (state.equals("1006"))
						state = "学习";
					if (state.equals("1007"))
						state = "暂停学习";
					if (state.equals("1008"))
						state = "同意暂停";
					if (state.equals("1009"))
						state = "不同意暂停";
					if (state.equals("1010"))
						state = "继续学车";
					if (state.equals("1011"))
						state = "完成学车";
					if (state.equals("1012"))
						state = "结束学车";
					if (state.equals("1013"))
						state = "同意结束";
					if (state.equals("1014"))
						state = "不同意结束";
					if (state.equals("1015"))
						state = "订单已取消";
					order.setOrderState(state);
					list.add(order);
				}
			}
			return new Object[] { maxCount, list };
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up students by name and returns {Integer total, List<StudentInfo>}, or null on an
	 * empty reply or a JSON error.
	 */
	public Object[] Get_OrderStuInfo(String StuName) {
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		int maxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// This endpoint takes the name under the lowercase key stuname, not StuName as in the
		// order requests.
		params.add(new BasicNameValuePair("stuname", StuName));
		
		String result = WebService.GetResponse(new WSUtil().Get_OrderStuInfo(),
				params);
		
		if (result == null || result.equals(""))
			return null;
		// 响应格式：总条数,JSON
		maxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try {
			if (maxCount > 0) {
				JSONObject jObj = new JSONObject(result);
				// The array is read under the exact key StudentInfro, so the reply must use that
				// spelling or the JSONException path returns null.
				JSONArray jsonArray = jObj.getJSONArray("StudentInfro");
				for (int i = 0; i < jsonArray.length(); i++) {
					StudentInfo stu = new StudentInfo();
					JSONObject j = (JSONObject) jsonArray.opt(i);
					stu.setStuName(j.getString("StuName"));
					stu.setIDNumber(j.getString("IDNumber"));
					stu.setMobile(j.getString("Mobile"));
					stu.setClassName(j.getString("ClassName"));
					stu.setStuID(j.getString("StuID"));
					list.add(stu);
				}
			}
			return new Object[] { maxCount, list };
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends the order update fields and returns the reply string as it is, with no parsing. A null
	 * or empty reply passes straight through, and the caller must interpret the text.
	 */
	public String Get_OrderByUpdate(String OrderCode, String YStuID, String XStuID, String JxzzEmpID, String IsIA) {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("OrderCode", OrderCode));
		params.add(new BasicNameValuePair("YStuID", YStuID));
		params.add(new BasicNameValuePair("XStuID", XStuID));
		params.add(new BasicNameValuePair("JxzzEmpID", JxzzEmpID));
		params.add(new BasicNameValuePair("IsIA", IsIA));

		String str = WebService.GetResponse(new WSUtil().Get_OrderByUpdate(),
				params);
		return str;
	}
}
