/*
 * Wraps remote web-service calls for creating, editing, viewing, copying, approving and deleting
 * coach lesson plans and for searching students, and turns their JSON replies into NewCoachPB,
 * StudentInfo and BaseMode objects. Most request methods build a name-value list that starts with
 * the inherited KEY, take the endpoint URL from a fresh WSUtil, and call WebService.GetResponse
 * synchronously. They then either return the raw reply or parse it themselves. Raw-reply senders
 * are paired with separate parsers that the caller runs afterwards: new_pb_show with
 * new_pb_showJsonToObject or twoJsonToObject, new_pb_PreDay with PreDayJsonToObject, and
 * query_testStu with testStuJsonToObject. Get_src and Get_code instead pass query parameters and a
 * callback to doGetTime and return nothing. Most parsers catch exceptions and return whatever they
 * built before the failure.
 */
package cs.coach.service;

import com.lidroid.xutils.http.RequestParams;

import cs.coach.model.BaseMode;
import cs.coach.model.NewCoachPB;
import cs.coach.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * Holds no fields of its own; each method builds its own parameter list and WSUtil instance, so
 * calls do not depend on one another's order.
 */
public class NewCoachPBService extends BaseService {

	/**
	 * The company id goes into the query string of the GET_Time URL, and the request is handed to
	 * the inherited doGetTime together with iCallBack, so any result reaches the caller only
	 * through that callback.
	 */
	public void Get_src(String companyId, IServiceCallBack iCallBack) {
		String serviceUrl = new WSUtil().GET_Time();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("companyid", companyId);
		doGetTime(serviceUrl, params, iCallBack);
	}

	/**
	 * Same flow as Get_src, but against the GET_BZKTYPECode URL; it also returns nothing directly.
	 */
	public void Get_code(String companyId, IServiceCallBack iCallBack) {
		String serviceUrl = new WSUtil().GET_BZKTYPECode();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("companyid", companyId);
		doGetTime(serviceUrl, params, iCallBack);
	}

	/**
	 * Keeps only entries whose Isdel equals the literal compared below, mapping Date, BegDate,
	 * EndDate and Number onto a plan; other entries are skipped. A missing key or a non-object
	 * element ends the loop, and the entries converted before it are still returned. For example,
	 * if the third of five entries lacks Isdel, only the kept ones among the first two come back.
	 */
	public List<NewCoachPB> Get_srcToJsonToObject(JSONArray result) {
		List<NewCoachPB> list_new_coach = new ArrayList<NewCoachPB>();
		try {
			for (int i = 0; i < result.length(); i++) {
				JSONObject jsonObject1 = result.optJSONObject(i);
				String delState = jsonObject1.getString("Isdel");
				if ("已启用".equals(delState)) {
					NewCoachPB pb = new NewCoachPB();
					pb.setTimeName(jsonObject1.getString("Date"));
					pb.setStartTime(jsonObject1.getString("BegDate"));
					pb.setEndTime(jsonObject1.getString("EndDate"));
					pb.setAllNumber(jsonObject1.getString("Number"));

					list_new_coach.add(pb);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_new_coach;
	}

	/**
	 * Returns just the CodeName strings in array order, keeping duplicates; three elements yield
	 * three names, and an error stops at the failing element while keeping the earlier names.
	 */
	public List<String> Get_codeToJsonToObject(JSONArray result) {
		List<String> list_new_coach = new ArrayList<String>();
		try {
			for (int i = 0; i < result.length(); i++) {

				JSONObject obj = result.optJSONObject(i);
				BaseMode pb = new BaseMode();

				list_new_coach.add(obj.getString("CodeName"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_new_coach;
	}

	/**
	 * Overload that keeps each code as a BaseMode. AllCount and DefaultCount are read only when
	 * method is exactly "className"; any other value leaves them unset, and a null method is safe
	 * because equals is called on the literal.
	 */
	public List<BaseMode> Get_codeToJsonToObject(JSONArray result,
			String method) {
		List<BaseMode> list_new_coach = new ArrayList<BaseMode>();
		try {
			for (int i = 0; i < result.length(); i++) {

				JSONObject obj = result.optJSONObject(i);
				BaseMode pb = new BaseMode();

				pb.setCodeName(obj.getString("CodeName"));
				if ("className".equals(method)) {
					pb.setAllCount(obj.getString("AllCount"));
					pb.setDefaultCount(obj.getString("DefaultCount"));
				}

				list_new_coach.add(pb);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_new_coach;
	}

	/*
	 * new_pb_show 根据教练id, 时间,车牌号查询排课信息
	 */
	public String new_pb_show(String coachId, String time, String licensePlate,
			String companyId) {
		// Parameters are posted as name-value pairs led by KEY. The reply is returned unparsed for
		// new_pb_showJsonToObject or twoJsonToObject, both of which expect a top-level object with
		// a One array.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("time", time));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));
		paraList.add(new BasicNameValuePair("companyId", companyId));

		new WSUtil().new_pb_show();

		String result = WebService.GetResponse(new WSUtil().new_pb_show(),
				paraList);

		return result;
	}

	/**
	 * Expects {One:[plan…]} where each plan has an Items object holding a Two array of students. A
	 * plan missing any listed key or Items.Two stops parsing, and only plans completed earlier are
	 * returned. The half-built plan is dropped because it is added only after its students are
	 * read.
	 */
	public List<NewCoachPB> new_pb_showJsonToObject(String result) {
		List<NewCoachPB> list_new_coach = new ArrayList<NewCoachPB>();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("One");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				NewCoachPB pb = new NewCoachPB();
				pb.setPlanId(obj.getString("PlanId"));
				pb.setPlanDate(obj.getString("PlanDate"));
				pb.setTimeName(obj.getString("TimeName"));
				pb.setStartTime(obj.getString("StartTime"));
				pb.setEndTime(obj.getString("EndTime"));
				pb.setLicensePlate(obj.getString("LicensePlate"));
				pb.setOrderNumber(obj.getString("OrderNumber"));
				pb.setStuNumber(obj.getString("StuNumber"));
				pb.setIsOpen(obj.getString("isOpen"));
				pb.setSubject(obj.getString("Subject"));
				pb.setProject(obj.getString("Project"));
				pb.setTimeFlag(obj.getString("TimeFlag"));
				pb.setCurrentState(obj.getString("CurrentState"));
				pb.setClassName(obj.getString("ClassName"));
				pb.setDelState(obj.getString("DelState"));
				pb.setRemark(obj.getString("Remark"));

				// 学员
				JSONObject jsonObject1 = obj.getJSONObject("Items");
				JSONArray jsonArray2 = jsonObject1.getJSONArray("Two");
				// Assigned before the inner loop, so a plan whose Two array is empty still carries
				// an empty, non-null list.
				pb.stuList = new ArrayList<StudentInfo>();
				for (int j = 0; j < jsonArray2.length(); j++) {

					JSONObject obj2 = jsonArray2.optJSONObject(j);
					StudentInfo stuInfo = new StudentInfo();
					stuInfo.setStuID(obj2.getString("StuID"));
					stuInfo.setStuName(obj2.getString("StuName"));
					stuInfo.setSex(obj2.getString("Sex"));
					stuInfo.setMobile(obj2.getString("Mobile"));
					stuInfo.setOrderFlag(obj2.getString("OrderFlag"));
					stuInfo.setOrderCount(obj2.getString("OrderCount"));
					stuInfo.setDelState(obj2.getString("DelState"));

					pb.stuList.add(stuInfo);
				}

				list_new_coach.add(pb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_new_coach;
	}

	// 根据不同的planid,显示不同的学员信息
	public List<StudentInfo> twoJsonToObject(String result, String topPid) {
		// Collects students only from plans whose PlanId equals topPid. If several plans share
		// that id, their students are appended in order; no match gives an empty list. Only StuID,
		// StuName, Sex and Mobile are copied, fewer fields than new_pb_showJsonToObject reads.
		List<StudentInfo> list_sutList = new ArrayList<StudentInfo>();

		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("One");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				// 当选中的planID与整个集合的下标为i的planid一致时,更新学员信息
				String planId = obj.getString("PlanId");
				// Because Items.Two is read before the id comparison, every plan in the reply must
				// have it, not only the selected one; otherwise the scan ends early.
				JSONObject jsonObject1 = obj.getJSONObject("Items");
				JSONArray jsonArray2 = jsonObject1.getJSONArray("Two");

				// equals is called on topPid, so a null topPid raises NullPointerException, which
				// the catch below turns into an empty or partial list.
				if (topPid.equals(planId)) {
					// 更新当前选中时间段的学员信息

					for (int j = 0; j < jsonArray2.length(); j++) {

						JSONObject obj2 = jsonArray2.optJSONObject(j);
						StudentInfo stuInfo = new StudentInfo();
						stuInfo.setStuID(obj2.getString("StuID"));
						stuInfo.setStuName(obj2.getString("StuName"));
						stuInfo.setSex(obj2.getString("Sex"));
						stuInfo.setMobile(obj2.getString("Mobile"));

						list_sutList.add(stuInfo);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_sutList;
	}

	// 根据教员ID、类型、学员姓名、项目等获取满足条件的学员
	public Object[] Get_PB_selectStu(String CoachId, String BZKtypeName,
			String StuName, String Project, String planDate) {

		// Runs the search synchronously and parses the reply itself. It returns null for a null or
		// empty reply, and otherwise an Object array of {Integer total, List<StudentInfo>}.
		// companyId is sent as the fixed value "1" rather than taken from a parameter.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("CoachId", CoachId));
		paraList.add(new BasicNameValuePair("BZKtypeName", BZKtypeName));
		paraList.add(new BasicNameValuePair("StuName", StuName));
		paraList.add(new BasicNameValuePair("Project", Project));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("companyId", "1"));

		new WSUtil().Get_PB_selectStu();

		String result = WebService.GetResponse(new WSUtil().Get_PB_selectStu(),
				paraList);
		List<StudentInfo> list_kcstu = new ArrayList<StudentInfo>();
		int MaxCount = 0;

		if (result == null || "".equals(result)) {
			return null;
		}
		// The reply is a count, a comma, then JSON; for example "2,{…}" gives MaxCount 2 and the
		// text after the first comma. This split sits outside the try, so a reply without a comma
		// or with a non-numeric prefix throws StringIndexOutOfBoundsException or
		// NumberFormatException to the caller.
		if (result != null) {
			// 响应格式: 总数,json
			MaxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));

			// A zero count returns at once with an empty list and skips JSON parsing, so the text
			// after the comma is not examined.
			if (MaxCount == 0) {
				return new Object[] { MaxCount, list_kcstu };
			}
			result = result.substring(result.indexOf(",") + 1);// 取json数据

			try {
				JSONObject stuInfo = new JSONObject(result);
				JSONArray jsonArray = stuInfo.getJSONArray("StudentInfro");

				for (int i = 0; i < jsonArray.length(); i++) {
					StudentInfo info = new StudentInfo();
					JSONObject obj = jsonArray.optJSONObject(i);
					info.setStuID(obj.getString("StuID"));
					info.setStuName(obj.getString("StuName"));
					// Id is read with getInt, so a non-numeric Id throws. The list is then
					// abandoned and null is returned below instead of a partial list.
					info.setId(obj.getInt("Id"));
					info.setMobile(obj.getString("Mobile"));
					info.setTestDate(obj.getString("TestDate"));
					info.setSex(obj.getString("Sex"));
					info.setTestSite(obj.getString("TestSite"));
					info.setTestTime(obj.getString("TestTime"));
					info.setCarType(obj.getString("CarType"));
					info.setClassName(obj.getString("ClassName"));
					list_kcstu.add(info);
				}
				return new Object[] { MaxCount, list_kcstu };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when JSON parsing failed; the count already parsed is discarded.
		return null;
	}

	/*
	 * new_pb_add教练增加计划
	 */
	public String new_pb_add(String coachId, String planDate, String timeName,
			String startTime, String endTime, String licensePlate,
			String subject, String project, String orderNumber,
			String allNumber, String stuIds, String stuNames, String className,
			String remark) {

		// Posts a new plan with every field as a string and companyId fixed at "1", then returns
		// the raw reply. No argument is checked here; each value, null included, goes straight
		// into the pair list.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("timeName", timeName));
		paraList.add(new BasicNameValuePair("startTime", startTime));
		paraList.add(new BasicNameValuePair("endTime", endTime));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));

		paraList.add(new BasicNameValuePair("subject", subject));
		paraList.add(new BasicNameValuePair("project", project));
		paraList.add(new BasicNameValuePair("orderNumber", orderNumber));
		paraList.add(new BasicNameValuePair("allNumber", allNumber));
		paraList.add(new BasicNameValuePair("stuIds", stuIds));
		paraList.add(new BasicNameValuePair("stuNames", stuNames));
		paraList.add(new BasicNameValuePair("className", className));

		paraList.add(new BasicNameValuePair("remark", remark));
		paraList.add(new BasicNameValuePair("companyId", "1"));

		String result = WebService.GetResponse(new WSUtil().new_pb_add(),
				paraList);

		return result;
	}

	/*
	 * Get_order_stu获取计划的预约学员
	 */
	public Object[] Get_order_stu(String planId) {
		// Uses the same count-comma-JSON reply as Get_PB_selectStu, with the split likewise
		// outside the try. There is no early return for a zero count, so the text after the comma
		// must still parse into an object with a StudentInfro array. Only StuID, StuName,
		// OrderFlag and OrderRemark are read.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planId", planId));

		String result = WebService.GetResponse(new WSUtil().Get_order_stu(),
				paraList);
		List<StudentInfo> list_kcstu = new ArrayList<StudentInfo>();
		int MaxCount = 0;
		String str_result = "";
		if (result == null || "".equals(result)) {
			return null;
		}
		if (result != null) {
			// 响应格式: 总数,json
			MaxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));

			str_result = result.substring(result.indexOf(",") + 1);// 取json数据

			try {
				JSONObject stuInfo = new JSONObject(str_result);
				JSONArray jsonArray = stuInfo.getJSONArray("StudentInfro");

				for (int i = 0; i < jsonArray.length(); i++) {
					StudentInfo info = new StudentInfo();
					JSONObject obj = jsonArray.optJSONObject(i);
					info.setStuID(obj.getString("StuID"));
					info.setStuName(obj.getString("StuName"));
					info.setOrderFlag(obj.getString("OrderFlag"));
					info.setOrderRemark(obj.getString("OrderRemark"));
					list_kcstu.add(info);
				}
				// On success returns {Integer count, List<StudentInfo>}; any parse failure falls
				// through to the final null.
				return new Object[] { MaxCount, list_kcstu };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/*
	 * new_pb_edit教练修改已有计划
	 */
	public String new_pb_edit(String planId, String startTime, String endTime,
			String licensePlate, String subject, String project,
			String orderNumber, String stuIds, String stuNames,
			String className, String remark) {

		// Identifies the plan by planId alone and resends its editable fields with companyId fixed
		// at "1". Unlike new_pb_add, it sends no coachId, planDate, timeName or allNumber. Returns
		// the raw reply.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planId", planId));
		paraList.add(new BasicNameValuePair("startTime", startTime));
		paraList.add(new BasicNameValuePair("endTime", endTime));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));

		paraList.add(new BasicNameValuePair("subject", subject));
		paraList.add(new BasicNameValuePair("project", project));
		paraList.add(new BasicNameValuePair("orderNumber", orderNumber));

		paraList.add(new BasicNameValuePair("stuIds", stuIds));
		paraList.add(new BasicNameValuePair("stuNames", stuNames));
		paraList.add(new BasicNameValuePair("className", className));

		paraList.add(new BasicNameValuePair("remark", remark));
		paraList.add(new BasicNameValuePair("companyId", "1"));

		String result = WebService.GetResponse(new WSUtil().new_pb_edit(),
				paraList);

		return result;
	}

	/*
	 * Stu_get_PB 根据学员id, 时间,车牌号查询排课信息
	 */
	public List<NewCoachPB> Stu_get_PB(String coachId, String planDate,
			String licensePlate, String stuId) {
		
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));
		paraList.add(new BasicNameValuePair("stuId", stuId));

		paraList.add(new BasicNameValuePair("companyId", "1"));


		String result = WebService.GetResponse(new WSUtil().Stu_get_PB(),
				paraList);
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("One");
			List<StudentInfo> slList = new ArrayList<StudentInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				NewCoachPB pb = new NewCoachPB();

				pb.setTimeName(obj.getString("TimeName"));
				pb.setStartTime(obj.getString("StartTime"));
				pb.setEndTime(obj.getString("EndTime"));
				// 学员
				JSONObject jsonObject1 = obj.getJSONObject("Items");
				JSONArray jsonArray2 = jsonObject1.getJSONArray("Two");

				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject obj2 = jsonArray2.optJSONObject(j);
					NewCoachPB bean = new NewCoachPB();
					bean.setPlanId("PlanId");

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * control_pb_open控制教练排课
	 */
	public String control_pb_open(String planId, String currentState) {

		// Sends the plan id and currentState unchanged, with companyId fixed at "1", and returns
		// the raw reply.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planId", planId));
		paraList.add(new BasicNameValuePair("currentState", currentState));
		paraList.add(new BasicNameValuePair("companyId", "1"));

		new WSUtil().control_pb_open();

		String result = WebService.GetResponse(new WSUtil().control_pb_open(),
				paraList);

		return result;
	}

	/*
	 * new_pb_delete 删除计划(教练)
	 */
	public String new_pb_delete(String planId, String coachId, String companyId) {
		// companyId comes from the caller here, not the fixed "1"; the coach id is sent with the
		// plan id, and the raw reply is returned.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planId", planId));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("companyId", companyId));

		new WSUtil().new_pb_delete();

		String result = WebService.GetResponse(new WSUtil().new_pb_delete(),
				paraList);

		return result;
	}

	/*
	 * Get_KCview_plan查看指定日期的课程安排
	 */
	public NewCoachPB Get_KCview_plan(String planDate) {

		// Returns null when the reply is null or cannot be parsed. Otherwise it returns a
		// NewCoachPB whose state and message are always set. Only state "1" also fills StartTime,
		// EndTime, PlanDate, C1count and C2count; state "0" yields an object carrying just state
		// and message, so callers should check the state before using the times.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("companyId", "1"));

		String result = WebService.GetResponse(new WSUtil().Get_KCview_plan(),
				paraList);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String state = jsonObject.getString("state");
				NewCoachPB pb = new NewCoachPB();
				if ("1".equals(state)) {
					pb.setState(state);
					pb.setMes(jsonObject.getString("msg"));
					pb.setStartTime(jsonObject.getString("StartTime"));
					pb.setEndTime(jsonObject.getString("EndTime"));
					pb.setPlanDate(jsonObject.getString("PlanDate"));
					pb.setC1count(jsonObject.getString("C1count"));
					pb.setC2count(jsonObject.getString("C2count"));
					return pb;
				} else {
					pb.setState(state);
					pb.setMes(jsonObject.getString("msg"));
					return pb;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/*
	 * new_pb_PreDay教练复制计划（查询计划）
	 */
	public String new_pb_PreDay(String planDate, String coachId,
			String licensePlate, String companyId) {

		// Fetches the plans of a date for a coach and plate as a raw string; PreDayJsonToObject
		// reads that reply when it has a top-level plan array.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));

		paraList.add(new BasicNameValuePair("companyId", companyId));

		new WSUtil().new_pb_PreDay();

		String result = WebService.GetResponse(new WSUtil().new_pb_PreDay(),
				paraList);

		return result;
	}

	/*
	 * new_pb_addDay教练复制计划（增加计划）
	 */
	public String new_pb_addDay(String planDate, String coachId,
			String licensePlate, String companyId) {

		// Takes the same four values as new_pb_PreDay but calls the new_pb_addDay endpoint; the
		// reply is returned unparsed.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));

		paraList.add(new BasicNameValuePair("companyId", companyId));

		new WSUtil().new_pb_addDay();

		String result = WebService.GetResponse(new WSUtil().new_pb_addDay(),
				paraList);

		return result;
	}

	/**
	 * Reads the plan array and copies date, times, subject, project, plate and order number. Plan
	 * id, time name and students are not read, so they stay unset. A missing key ends parsing, and
	 * the plans built so far are returned.
	 */
	public List<NewCoachPB> PreDayJsonToObject(String result) {
		List<NewCoachPB> list_new_coach = new ArrayList<NewCoachPB>();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("plan");
			for (int i = 0; i < jsonArray.length(); i++) {
				NewCoachPB pb = new NewCoachPB();
				JSONObject obj = jsonArray.optJSONObject(i);
				pb.setPlanDate(obj.getString("PlanDate"));
				pb.setStartTime(obj.getString("StartTime"));

				pb.setEndTime(obj.getString("EndTime"));
				pb.setSubject(obj.getString("Subject"));

				pb.setProject(obj.getString("Project"));
				pb.setLicensePlate(obj.getString("LicensePlate"));

				pb.setOrderNumber(obj.getString("OrderNumber"));

				list_new_coach.add(pb);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_new_coach;
	}

	/*
	 * query_testStu 查找学员
	 */

	public String query_testStu(String coachId, String infos, String planDate,
			String companyId) {

		// Sends the free-text infos value with coach, date and company; the raw reply is meant for
		// testStuJsonToObject.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));

		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("infos", infos));
		paraList.add(new BasicNameValuePair("planDate", planDate));

		paraList.add(new BasicNameValuePair("companyId", companyId));

		String result = WebService.GetResponse(new WSUtil().query_testStu(),
				paraList);

		return result;
	}

	/**
	 * Reads the StuInfo array into students with id, name and sex only. An error returns the
	 * students converted so far, or an empty list when the reply itself cannot be parsed.
	 */
	public List<StudentInfo> testStuJsonToObject(String result) {
		List<StudentInfo> list_stu_coach = new ArrayList<StudentInfo>();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("StuInfo");
			for (int i = 0; i < jsonArray.length(); i++) {
				StudentInfo pb = new StudentInfo();
				JSONObject obj = jsonArray.optJSONObject(i);
				pb.setStuID(obj.getString("StuID"));
				pb.setStuName(obj.getString("StuName"));
				pb.setSex(obj.getString("Sex"));
				list_stu_coach.add(pb);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_stu_coach;
	}

	/*
	 * Leader_manage_PB领导查看
	 */

	public List<NewCoachPB> Leader_manage_PB(String coachId, String companyId) {

		// Queries one coach's plans and parses them here.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));

		paraList.add(new BasicNameValuePair("coachId", coachId));

		paraList.add(new BasicNameValuePair("companyId", companyId));

		String result = WebService.GetResponse(
				new WSUtil().Leader_manage_PB(), paraList);
		List<NewCoachPB> list_stu_coach = new ArrayList<NewCoachPB>();

		try {
			// A null reply returns null, while an empty CoachPB array returns an empty list, so
			// callers can tell no reply from no plans. Only JSONException is caught: a missing key
			// returns the plans parsed so far, and other exceptions reach the caller.
			if (result != null) {
				JSONArray jsonArray = new JSONObject(result)
						.getJSONArray("CoachPB");
				for (int i = 0; i < jsonArray.length(); i++) {
					// CoachName，PlanDate，Subject，StartTime，EndTime，PlanId，StuName，TypeKey，TypeName，Remark
					JSONObject obj = jsonArray.optJSONObject(i);
					NewCoachPB pb = new NewCoachPB();
					pb.setCoachName(obj.getString("CoachName"));
					pb.setPlanDate(obj.getString("PlanDate"));
					pb.setSubject(obj.getString("Subject"));

					pb.setStartTime(obj.getString("StartTime"));
					pb.setEndTime(obj.getString("EndTime"));
					pb.setPlanId(obj.getString("PlanId"));

					pb.setStuName(obj.getString("StuName"));
					pb.setTypeKey(obj.getString("TypeKey"));
					pb.setTypeName(obj.getString("TypeName"));

					pb.setRemark(obj.getString("Remark"));
					list_stu_coach.add(pb);

				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list_stu_coach;
	}

	/*
	 * Leader_agree_pb领导操作教练排课
	 */

	public String Leader_agree_pb(String coachId, String planId, String state,
			String type) {
		// Sends coach, plan, state and type with no companyId, forwarding state and type
		// unchanged, and returns the raw reply.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("planId", planId));
		paraList.add(new BasicNameValuePair("state", state));
		paraList.add(new BasicNameValuePair("type", type));

		String result = WebService.GetResponse(
				new WSUtil().Leader_agree_pb(), paraList);

		return result;
	}

	// Get_pb_time 获取有效时间段

	public List<NewCoachPB> Get_pb_time(String coachId, String planDate,
			String licensePlate, String companyId, String type, String planId) {
		// Returns null both for a null reply and on any JSONException, discarding entries already
		// parsed; an empty time array gives an empty list. Besides the plain start and end, each
		// entry carries Select_startTime and Select_endTime.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));

		paraList.add(new BasicNameValuePair("coachId", coachId));
		paraList.add(new BasicNameValuePair("planDate", planDate));
		paraList.add(new BasicNameValuePair("licensePlate", licensePlate));
		paraList.add(new BasicNameValuePair("type", type));
		paraList.add(new BasicNameValuePair("planId", planId));

		paraList.add(new BasicNameValuePair("companyId", companyId));

		String result = WebService.GetResponse(new WSUtil().Get_pb_time(),
				paraList);
		List<NewCoachPB> list_time_coach = new ArrayList<NewCoachPB>();

		try {
			if (result != null) {
				JSONArray jsonArray = new JSONObject(result)
						.getJSONArray("time");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					NewCoachPB pb = new NewCoachPB();
					pb.setTimeName(obj.getString("TimeName"));
					pb.setStartTime(obj.getString("StartTime"));
					pb.setEndTime(obj.getString("EndTime"));
					pb.setAllNumber(obj.getString("AllNumber"));
					pb.setSelect_endTime(obj.getString("Select_endTime"));
					pb.setSelect_startTime(obj.getString("Select_startTime"));
					list_time_coach.add(pb);

				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list_time_coach;
	}

	// Get_pb_basicInfo
	// 根据companyId获取排课基本信息
	public String Get_pb_basicInfo(String coachId, String companyId) {

		// Returns the raw reply for the given company and coach; no method in this class parses
		// it.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("companyId", companyId));
		paraList.add(new BasicNameValuePair("coachId", coachId));

		String result = WebService.GetResponse(
				new WSUtil().Get_pb_basicInfo(), paraList);

		return result;
	}

	/*
	 * new_stuOrder_delete删除计划中的学员预约
	 */
	public String new_stuOrder_delete(String planId, String stuId,
			String companyId) {

		// Sends planId and stuId with the caller's companyId and returns the raw reply without
		// inspecting it.
		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		paraList.add(new BasicNameValuePair("key", KEY));
		paraList.add(new BasicNameValuePair("companyId", companyId));
		paraList.add(new BasicNameValuePair("planId", planId));
		paraList.add(new BasicNameValuePair("stuId", stuId));

		String result = WebService.GetResponse(
				new WSUtil().new_stuOrder_delete(), paraList);

		return result;
	}
}
