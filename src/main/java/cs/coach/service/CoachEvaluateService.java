/*
 * Wraps remote calls for coach evaluations, teaching journals and test scores. Each method packs
 * its arguments and the shared KEY into name/value pairs and sends them to an address taken from a
 * new WSUtil. The write methods return the reply string as it comes back. The read methods expect
 * a reply made of an integer count, a comma, then a JSON object. They split off the count, map
 * each element of the object's "CoachEvaluate" array onto a CoachEvaluateModel, and return {
 * count, list }. They return null when the reply is null or empty or when the JSON step throws.
 * The class declares no fields of its own, so its methods can be called in any order.
 */
package cs.coach.service;

import cs.coach.model.CoachEvaluateModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachEvaluateService extends BaseService {
	// 获取教练评价内容
	public Object[] Get_CoachEvaluateContent(String BZKtypeName) {
		List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// KEY comes from BaseService and goes first in every request here. The type parameter is
		// sent as lower-case bzktypename by the read methods but as BzKtypeName by the add
		// methods, so keep each spelling as it stands.
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("bzktypename", BZKtypeName));
		String json = WebService.GetResponse(new WSUtil().Get_CoachEvaluateContent(),
				params);
		// A null or empty reply skips parsing and falls through to return null.
		if (json != null && !json.equals("")) {
			// The count is the text before the first comma. For a reply
			// 12,{"CoachEvaluate":[...]}, MaxCount is 12 and only the part after the comma is
			// parsed as JSON. The reply must start with an integer and a comma, and this parse
			// sits outside the try, so its exceptions are not caught below.
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getJSONArray throws when the key is absent, which lands in the catch and yields
				// null. An empty array gives { count, empty list }.
				JSONArray jsonArray = jsonObject.getJSONArray("CoachEvaluate");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachEvaluateModel b = new CoachEvaluateModel();
					// optJSONObject returns null for an element that is not an object. The next
					// getString then fails, and the whole call returns null instead of skipping
					// that element.
					JSONObject j = jsonArray.optJSONObject(i);
					b.setCid(j.getString("CID"));
					b.setFid(j.getString("FID"));
					b.setName(j.getString("Name"));
					// Flag is read as an int. An element whose Flag cannot be read as a number
					// makes the whole list be dropped.
					b.setFlag(j.getInt("Flag"));
					list.add(b);
				}
				// Index 0 holds the boxed count and index 1 the List<CoachEvaluateModel>, so
				// callers cast both. The count is taken from the reply and is not compared with
				// the list size.
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				// Any mapping failure is only printed, and the partly filled list is discarded.
				e.printStackTrace();
			}
		}
		return null;
	}

	// 用户评价
	public String Get_CoachEvaluateAdd(String StuID, String StuName,
			String OrderID, String BzKtypeName, String ObjectID,
			String CarCount, String CarJuli, String CarHgCount,
			String CoachID, String ObjectMXID, String ObjectMXValue, String IsIA) {
		// Every value is sent as the caller passed it, in this order; nothing here checks or
		// converts it.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("StuName", StuName));
		list.add(new BasicNameValuePair("OrderID", OrderID));
		list.add(new BasicNameValuePair("BzKtypeName", BzKtypeName));
		list.add(new BasicNameValuePair("ObjectID", ObjectID));
		list.add(new BasicNameValuePair("CarCount", CarCount));
		list.add(new BasicNameValuePair("CarJuli", CarJuli));
		list.add(new BasicNameValuePair("CarHgCount", CarHgCount));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("ObjectMXID", ObjectMXID));
		list.add(new BasicNameValuePair("ObjectMXValue", ObjectMXValue));
		list.add(new BasicNameValuePair("IsIA", IsIA));

		// The raw reply is returned, so any success or error code inside it must be read by the
		// caller.
		return WebService.GetResponse(new WSUtil().Get_CoachEvaluateAdd(), list); // 返回结果
	}

	// 用户评价 修改版
	public String Get_CoachEvaluateAdd2(String StuID, String StuName,
			String OrderID, String BzKtypeName, String ObjectID,
			String CarCount, String CarJuli, String CarHgCount,
			String CoachID, String ObjectMXID, String ObjectMXValue,
			String IsIA, String temp) {
		// Same payload as Get_CoachEvaluateAdd with temp appended, posted to the Add2 address.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("StuName", StuName));
		list.add(new BasicNameValuePair("OrderID", OrderID));
		list.add(new BasicNameValuePair("BzKtypeName", BzKtypeName));
		list.add(new BasicNameValuePair("ObjectID", ObjectID));
		list.add(new BasicNameValuePair("CarCount", CarCount));
		list.add(new BasicNameValuePair("CarJuli", CarJuli));
		list.add(new BasicNameValuePair("CarHgCount", CarHgCount));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("ObjectMXID", ObjectMXID));
		list.add(new BasicNameValuePair("ObjectMXValue", ObjectMXValue));
		list.add(new BasicNameValuePair("IsIA", IsIA));
		list.add(new BasicNameValuePair("temp", temp));
		return WebService.GetResponse(new WSUtil().Get_CoachEvaluateAdd2(), list); // 返回结果
	}

	// 用户评价 修改版，另附 IsInExamku
	public String Get_CoachEvaluateAdd3(String StuID, String StuName,
			String OrderID, String BzKtypeName, String ObjectID,
			String CarCount, String CarJuli, String CarHgCount,
			String CoachID, String ObjectMXID, String ObjectMXValue,
			String IsIA, String temp, String IsInExamku) {
		// Same payload as Get_CoachEvaluateAdd2 with IsInExamku appended last.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("StuName", StuName));
		list.add(new BasicNameValuePair("OrderID", OrderID));
		list.add(new BasicNameValuePair("BzKtypeName", BzKtypeName));
		list.add(new BasicNameValuePair("ObjectID", ObjectID));
		list.add(new BasicNameValuePair("CarCount", CarCount));
		list.add(new BasicNameValuePair("CarJuli", CarJuli));
		list.add(new BasicNameValuePair("CarHgCount", CarHgCount));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("ObjectMXID", ObjectMXID));
		list.add(new BasicNameValuePair("ObjectMXValue", ObjectMXValue));
		list.add(new BasicNameValuePair("IsIA", IsIA));
		list.add(new BasicNameValuePair("temp", temp));
		list.add(new BasicNameValuePair("IsInExamku", IsInExamku));
		return WebService.GetResponse(new WSUtil().Get_CoachEvaluateAdd3(), list); // 返回结果
	}

	// 教学日志查询
	public Object[] Get_TeachingJournalList(String orderid, String stuid) {
		// Same reply layout as Get_CoachEvaluateContent, queried by order id and student id; the
		// array is still read from the "CoachEvaluate" key.
		List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("orderid", orderid));
		params.add(new BasicNameValuePair("stuid", stuid));
		String json = WebService.GetResponse(new WSUtil().Get_TeachingJournalList(),
				params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("CoachEvaluate");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachEvaluateModel b = new CoachEvaluateModel();
					JSONObject j = jsonArray.optJSONObject(i);
					b.setCid(j.getString("CID"));
					b.setStuID(j.getString("StuID"));
					b.setStuName(j.getString("StuName"));
					b.setPlanDate(j.getString("PlanDate"));
					b.setHours(j.getString("Hours"));
					// The reply field Juli is stored through setCarJuLi.
					b.setCarJuLi(j.getString("Juli"));
					b.setFuDong(j.getString("FuDong"));
					b.setWaiXueShi(j.getString("WaiXueShi"));
					b.setKaoXueshi(j.getString("KaoXueshi"));
					// All ten keys are required in every element; one missing key in any element
					// makes the method return null.
					b.setFlag(j.getInt("Flag"));

					list.add(b);
				}
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 评判标准
	public Object[] Get_PJ_CodeName(String BZKtypeName) {
		List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("bzktypename", BZKtypeName));
		// Same request shape as Get_CoachEvaluateContent, sent to the Get_PJ_CodeName address.
		String json = WebService.GetResponse(new WSUtil().Get_PJ_CodeName(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("CoachEvaluate");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachEvaluateModel b = new CoachEvaluateModel();
					JSONObject j = jsonArray.optJSONObject(i);
					b.setCid(j.getString("CID"));
					b.setCodeID(j.getString("CodeID"));
					b.setName(j.getString("Name"));
					b.setBZktypeName(j.getString("BZKtypeName"));
					// FuDong is not read from the reply here; every item gets the fixed string
					// "3".
					b.setFuDong("3");
					list.add(b);
				}
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 教学日志添加
	public String JwTeachingJournalAdd(String StuID, String BzKtypeName,
			String PlanDate, String InHours, String CoachID, String PJID,
			String PJCode, String Masterdegree, String OrderCode,
			String IsIA) {
		// Ten fields for one journal entry. JwTeachingJournalAdd2 sends the same ten and then
		// NumStar.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("BzKtypeName", BzKtypeName));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("InHours", InHours));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("PJID", PJID));
		list.add(new BasicNameValuePair("PJCode", PJCode));
		list.add(new BasicNameValuePair("Masterdegree", Masterdegree));
		list.add(new BasicNameValuePair("OrderCode", OrderCode));
		list.add(new BasicNameValuePair("IsIA", IsIA));

		return WebService.GetResponse(new WSUtil().JwTeachingJournalAdd(), list); // 返回结果
	}

	// 教学日志添加修改版
	public String JwTeachingJournalAdd2(String StuID, String BzKtypeName,
			String PlanDate, String InHours, String CoachID, String PJID,
			String PJCode, String Masterdegree, String OrderCode,
			String IsIA, String NumStar) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("BzKtypeName", BzKtypeName));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("InHours", InHours));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("PJID", PJID));
		list.add(new BasicNameValuePair("PJCode", PJCode));
		list.add(new BasicNameValuePair("Masterdegree", Masterdegree));
		list.add(new BasicNameValuePair("OrderCode", OrderCode));
		list.add(new BasicNameValuePair("IsIA", IsIA));
		list.add(new BasicNameValuePair("NumStar", NumStar));

		return WebService.GetResponse(new WSUtil().JwTeachingJournalAdd2(), list); // 返回结果
	}

	// 教学日志明细
	public Object[] Get_JwTeachingJournalMX(String orderid, String stuid) {
		List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("orderid", orderid));
		params.add(new BasicNameValuePair("stuid", stuid));
		// The address comes from Get_JwTeachingJournal, while the query takes the same orderid and
		// stuid as Get_TeachingJournalList.
		String json = WebService.GetResponse(new WSUtil().Get_JwTeachingJournal(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("CoachEvaluate");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachEvaluateModel b = new CoachEvaluateModel();
					JSONObject j = jsonArray.optJSONObject(i);
					b.setCid(j.getString("CID"));
					b.setCodeID(j.getString("CodeID"));
					b.setName(j.getString("Name"));
					b.setStarCount(j.getString("StarCount"));
					b.setMasterdegree(j.getString("Masterdegree"));
					// Every item built here is marked as selected.
					b.setIsSel(true);
					list.add(b);
				}
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 获取教练的测试项目
	public Object[] Get_MasterXM(String BZKtypeName) {
		List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("bzktypename", BZKtypeName));
		// Maps the same four fields as Get_PJ_CodeName, but without setting FuDong.
		String json = WebService.GetResponse(new WSUtil().Get_MasterXM(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("CoachEvaluate");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachEvaluateModel b = new CoachEvaluateModel();
					JSONObject j = jsonArray.optJSONObject(i);
					b.setCid(j.getString("CID"));
					b.setCodeID(j.getString("CodeID"));
					b.setName(j.getString("Name"));
					b.setBZktypeName(j.getString("BZKtypeName"));
					list.add(b);
				}
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 上传教练测试的成绩
	public String MasterDegreeAdd(String StuID, String CoachID,
			String BzKtypeName, String CodeName, String Fraction,
			String IsIA) {
		// The score travels as the Fraction string, tied to the student, the coach and the
		// CodeName of the tested item.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("BzKtypeName", BzKtypeName));
		list.add(new BasicNameValuePair("CodeName", CodeName));
		list.add(new BasicNameValuePair("Fraction", Fraction));
		list.add(new BasicNameValuePair("IsIA", IsIA));

		return WebService.GetResponse(new WSUtil().MasterDegreeAdd(), list); // 返回结果
	}

	// 学员测试成绩记录，成绩存于 CodeID
	public Object[] Get_MasterDegreeLS(String stuid) {
		List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("stuid", stuid));
		String json = WebService.GetResponse(new WSUtil().Get_MasterDegreeLS(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("CoachEvaluate");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachEvaluateModel b = new CoachEvaluateModel();
					JSONObject j = jsonArray.optJSONObject(i);
					// Only CodeID and Name are set on each model here; no other setter is called.
					b.setCodeID(j.getString("Fraction"));
					b.setName(j.getString("Name"));

					list.add(b);
				}
				return new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
