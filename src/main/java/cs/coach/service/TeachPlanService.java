/*
 * Wraps the remote calls for session planning (场次规划). Each method builds a form parameter list
 * that starts with the KEY inherited from BaseService and sends it with WebService.GetResponse to
 * an address from WSUtil. Add, update, delete and start-class return the raw reply string
 * unparsed. The other methods parse a JSON object whose "TeachPlan" array is copied, field by
 * field, into TeachPlanModel objects, returned as a one-element Object[] holding the List. The
 * class declares no fields of its own, so its methods can be called in any order.
 */
package cs.coach.service;

import cs.coach.model.TeachPlanModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 场次报班
 * 
 * 
 */
public class TeachPlanService extends BaseService {
	/**
	 * 获取场次规划_时间列表
	 * 
	 * @return
	 */
	public Object[] Get_Plan_TimeList() {
		// Stays null unless the reply is non-empty, so null means there was no reply to parse,
		// while an empty list means the reply parsed but held no entries.
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every request in this class sends the inherited KEY first, ahead of any method-specific
		// parameters.
		params.add(new BasicNameValuePair("key", KEY));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_Plan_TimeList(), params);
		// Both null and "" from GetResponse count as no data, and the method then returns null
		// rather than an empty array.
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				// getJSONArray throws JSONException when the reply has no "TeachPlan" key or that
				// value is not an array, which lands in the catch below.
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					// Only TrainTime is read, so every other TeachPlanModel field in these entries
					// keeps its default.
					tModel.setTrainTime(obj2.getString("TrainTime"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				// The error is only printed and control goes on to wrap the list built so far, so
				// a reply that fails at its third entry yields a list of two.
				e.printStackTrace();
			}
			// The list is element 0 of a one-element array; that element is typed Object, so it
			// has to be cast back to List<TeachPlanModel>.
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 获取场次规划_教师列表
	 * 
	 * @return
	 */
	public Object[] Get_Plan_JiangShiList(String organid) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// Unlike the time and course lists, this request is scoped by organid.
		params.add(new BasicNameValuePair("organid", organid));
		String getResult = WebService.GetResponse(
				new WSUtil().Get_Plan_JiangShiList(), params);
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					// Reply keys JxzzEmpID and JxzzEmpName are stored through setEmpID and
					// setEmpName, so the reply names differ from the model setters.
					tModel.setEmpID(obj2.getString("JxzzEmpID"));
					tModel.setEmpName(obj2.getString("JxzzEmpName"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				// Same handling as the time list: the entries read before the failure are still
				// returned.
				e.printStackTrace();
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 获取场次规划_教室列表
	 * 
	 * @return
	 */
	public Object[] Get_Plan_KeShiList(String organid) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("organid", organid));
		String getResult = WebService.GetResponse(
				new WSUtil().Get_Plan_KeShiList(), params);
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					// Each entry contributes only ClassRoom.
					tModel.setClassRoom(obj2.getString("ClassRoom"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 获取场次规划_科目
	 * 
	 * @return
	 */
	public Object[] Get_Plan_Course() {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only KEY is sent; this request carries no organid.
		params.add(new BasicNameValuePair("key", KEY));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_Plan_Course(), params);
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					// Each entry contributes only Course.
					tModel.setCourse(obj2.getString("Course"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 获取场次规划_科目人数
	 * 
	 * @param organid
	 * @return
	 */
	public Object[] Get_Plan_KeShiCount(String organid) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("organid", organid));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_Plan_KeShiCount(), params);
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					// LimitMax and LimitMin are stored as the strings the reply gives. getString
					// throws if either key is absent, which stops the loop at that entry.
					tModel.setLimitMax(obj2.getString("LimitMax"));
					tModel.setLimitMin(obj2.getString("LimitMin"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 场次规划_添加
	 * 
	 * @return
	 */
	public String Get_TeachPlanAdd(String OrganId, String OrganName,
			String Course, String Lecturer, String ClassRoom,
			String TrainDate, String TrainTime, String LimitMin,
			String LimitMax, String CoursesCount, String Remark, String CoachID) {

		// The reply is not parsed. The string, or whatever GetResponse gives on failure, goes
		// straight back for the caller to interpret.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("OrganId", OrganId));
		params.add(new BasicNameValuePair("OrganName", OrganName));
		params.add(new BasicNameValuePair("Course", Course));
		params.add(new BasicNameValuePair("Lecturer", Lecturer));
		params.add(new BasicNameValuePair("ClassRoom", ClassRoom));
		params.add(new BasicNameValuePair("TrainDate", TrainDate));
		params.add(new BasicNameValuePair("TrainTime", TrainTime));
		params.add(new BasicNameValuePair("LimitMin", LimitMin));
		params.add(new BasicNameValuePair("LimitMax", LimitMax));
		params.add(new BasicNameValuePair("CoursesCount", CoursesCount));
		params.add(new BasicNameValuePair("Remark", Remark));
		// The CoachID argument is sent under the name AddEmpID.
		params.add(new BasicNameValuePair("AddEmpID", CoachID));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_TeachPlanAdd(), params);
		return getResult;
	}

	/**
	 * 获取场次规划_列表 By 搜索
	 * 
	 * @param startdate
	 *            开始日期
	 * @param enddate
	 *            结束日期
	 * @param organid
	 *            所属机构
	 * @param course
	 *            科目
	 * @param lecturer
	 *            讲师
	 */
	public Object[] Get_TeachPlanList(String startdate, String enddate,
			String organid, String course, String lecturer) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("startdate", startdate));
		params.add(new BasicNameValuePair("enddate", enddate));
		params.add(new BasicNameValuePair("organid", organid));
		params.add(new BasicNameValuePair("course", course));
		params.add(new BasicNameValuePair("lecturer", lecturer));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_TeachPlanList(), params);
		if (getResult != null && !getResult.equals("")) {
			// Holds one model per "TeachPlan" entry, each carrying the ten fields read below.
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					// A missing key among these ten makes getString throw, which ends the whole
					// parse.
					tModel.setID(obj2.getString("ID"));
					tModel.setTrainDate(obj2.getString("TrainDate"));
					tModel.setTrainTime(obj2.getString("TrainTime"));
					tModel.setCourse(obj2.getString("Course"));
					tModel.setLecturer(obj2.getString("Lecturer"));
					tModel.setClassRoom(obj2.getString("ClassRoom"));
					tModel.setLimitMax(obj2.getString("LimitMax"));
					tModel.setLimitMin(obj2.getString("LimitMin"));
					tModel.setCoursesCount(obj2.getString("CoursesCount"));
					tModel.setAuditState(obj2.getString("AuditState"));

					list.add(tModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the lookup lists above, a parse failure here returns null and drops any
				// entries already read, so null covers both an empty reply and an unreadable one.
				return null;
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 新版公共场次列表
	 * 
	 * @return
	 */
	public Object[] Get_TeachPlanList2(String startdate, String enddate,
			String organid, String course, String lecturer,
			String coachName) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("startdate", startdate));
		params.add(new BasicNameValuePair("enddate", enddate));
		params.add(new BasicNameValuePair("organid", organid));
		params.add(new BasicNameValuePair("course", course));
		params.add(new BasicNameValuePair("lecturer", lecturer));
		// coachName is the one filter added compared with Get_TeachPlanList.
		params.add(new BasicNameValuePair("coachName", coachName));

		// The address comes from WSUtil.Get_TeachPlanList3.
		String getResult = WebService.GetResponse(
				new WSUtil().Get_TeachPlanList3(), params);
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					tModel.setID(obj2.getString("ID"));
					tModel.setTrainDate(obj2.getString("TrainDate"));
					tModel.setTrainTime(obj2.getString("TrainTime"));
					tModel.setCourse(obj2.getString("Course"));
					tModel.setLecturer(obj2.getString("Lecturer"));
					tModel.setClassRoom(obj2.getString("ClassRoom"));
					tModel.setLimitMax(obj2.getString("LimitMax"));
					tModel.setLimitMin(obj2.getString("LimitMin"));
					tModel.setCoursesCount(obj2.getString("CoursesCount"));
					tModel.setAuditState(obj2.getString("AuditState"));
					// Reads four keys beyond Get_TeachPlanList's ten. isMyself, isStart and
					// signCount are lower-case in the reply, and all are kept as strings.
					tModel.setOrganId(obj2.getString("OrganId"));
					tModel.setIsMyself(obj2.getString("isMyself"));
					tModel.setIsStart(obj2.getString("isStart"));
					tModel.setSignCount(obj2.getString("signCount"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// As in Get_TeachPlanList, a parse failure discards the partial list and returns
				// null.
				return null;
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 删除场次
	 * 
	 * @param id
	 *            场次ID
	 * @param EmpID
	 *            删除人的id
	 * @return
	 */
	public String Get_PlanDel(String id, String EmpID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("ID", id));
		// id goes out as "ID" and EmpID as "EmpId".
		params.add(new BasicNameValuePair("EmpId", EmpID));
		// Uses the inherited wsUtil member instead of a new WSUtil, as do Get_StartClass; most
		// methods here build a fresh WSUtil.
		return WebService.GetResponse(wsUtil.Get_PlanDel(), params);
	}

	/**
	 * 开课 /插入开课时间
	 * 
	 * @param teachPlanId
	 *            场次ID
	 * @param coachName
	 *            教练工号
	 * @return
	 */
	public String Get_StartClass(String teachPlanId, String coachName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("teachPlanId", teachPlanId));
		params.add(new BasicNameValuePair("coachName", coachName));
		// The address is wsUtil.add_startClassTime(), and the reply string is returned unparsed.
		String getResult = WebService.GetResponse(wsUtil.add_startClassTime(),
				params);
		return getResult;
	}

	/**
	 * 根据课程列表 ID，得到课程教师信息
	 * 
	 * @param ID
	 *            课程列表ID
	 * @return
	 */
	public Object[] Get_TeachPlanListByID(String ID) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// Sends only KEY and the plan ID; the reply is parsed from the same "TeachPlan" array as
		// the search lists.
		params.add(new BasicNameValuePair("ID", ID));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_TeachPlanListByID(), params);
		if (getResult != null && !getResult.equals("")) {
			List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("TeachPlan");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					TeachPlanModel tModel = new TeachPlanModel();
					tModel.setID(obj2.getString("ID"));
					// This is the only parse in the class that reads OrganName and Remark.
					tModel.setOrganName(obj2.getString("OrganName"));
					tModel.setTrainDate(obj2.getString("TrainDate"));
					tModel.setTrainTime(obj2.getString("TrainTime"));
					tModel.setCourse(obj2.getString("Course"));
					tModel.setLecturer(obj2.getString("Lecturer"));
					tModel.setClassRoom(obj2.getString("ClassRoom"));
					tModel.setLimitMax(obj2.getString("LimitMax"));
					tModel.setLimitMin(obj2.getString("LimitMin"));
					tModel.setCoursesCount(obj2.getString("CoursesCount"));
					tModel.setRemark(obj2.getString("Remark"));
					list.add(tModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// obj is still null here, so a parse failure returns null and any entries read are
				// lost.
				return obj;
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 场次规划_修改
	 * 
	 * @return
	 */
	public String Get_TeachPlanUpdate(String Id, String Course,
			String Lecturer, String ClassRoom, String TrainDate,
			String TrainTime, String LimitMin, String LimitMax,
			String CoursesCount, String Remark, String CoachID) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("key", KEY));
		// The plan is identified by "Id", while delete sends "ID". The other fields mirror
		// Get_TeachPlanAdd, without OrganId and OrganName.
		params.add(new BasicNameValuePair("Id", Id));
		params.add(new BasicNameValuePair("Course", Course));
		params.add(new BasicNameValuePair("Lecturer", Lecturer));
		params.add(new BasicNameValuePair("ClassRoom", ClassRoom));
		params.add(new BasicNameValuePair("TrainDate", TrainDate));
		params.add(new BasicNameValuePair("TrainTime", TrainTime));
		params.add(new BasicNameValuePair("LimitMin", LimitMin));
		params.add(new BasicNameValuePair("LimitMax", LimitMax));
		params.add(new BasicNameValuePair("CoursesCount", CoursesCount));
		params.add(new BasicNameValuePair("Remark", Remark));
		// As in Get_TeachPlanAdd, CoachID is sent as AddEmpID.
		params.add(new BasicNameValuePair("AddEmpID", CoachID));

		String getResult = WebService.GetResponse(
				new WSUtil().Get_TeachPlanUpdate(), params);
		return getResult;
	}
}
