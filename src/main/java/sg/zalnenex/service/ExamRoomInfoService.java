/*
 * Wraps calls to a remote web service for exam rooms, exam cars, exam schedules, coach exam plans
 * and company settings. Every method turns its arguments into form name/value pairs that start
 * with the shared KEY entry, builds its own WSUtil to get the endpoint address, and passes both to
 * WebService.GetResponse. Some methods return that reply string unchanged. The others expect a
 * count, a comma, then a JSON object, and return a two-element array holding the count as an
 * Integer and a list of ExamRoomInfo or ConfigValue rows, or null when parsing fails. No state is
 * kept between calls, so no call order is required.
 */
package sg.zalnenex.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

import sg.zalnenex.model.ConfigValue;
import sg.zalnenex.model.ExamRoomInfo;

/**
 * 考场信息
 */
public class ExamRoomInfoService extends BaseService {

	//获取所有考场信息
	public Object[] Get_ExamRoomInfo(String CompanyId) {
		// os stays null unless the reply is non-empty and every row parses. Callers must check for
		// null before casting index 0 to Integer and index 1 to List<ExamRoomInfo>.
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// KEY is inherited from BaseService and is the first pair of every request in this class.
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// A new WSUtil per call supplies the address; the reply text is whatever GetResponse hands
		// back.
		String json = WebService.GetResponse(ws.getExamRoomUrl(), params);
		// A null or empty reply skips parsing entirely and yields null, not an empty list.
		if (json != null && !json.equals("")) {
			// The count is the text before the first comma; for example, the reply
			// "3,{\"ExamRoomInfo\":[...]}" gives MaxCount 3. These two lines sit outside the try.
			// A reply with no comma makes substring(0, -1) throw, and a non-numeric prefix makes
			// parseInt throw, and both exceptions reach the caller instead of producing null.
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			// Drops the count and its comma so only the JSON object text remains, in the example
			// "{\"ExamRoomInfo\":[...]}".
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				// getJSONArray throws if "ExamRoomInfo" is missing or is not an array; the catch
				// below turns that into a null result.
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					// optJSONObject returns null for an element that is not an object, and the
					// next getString call then throws a NullPointerException, which the catch also
					// absorbs.
					JSONObject obj=jsonArray.optJSONObject(i);
					// getString throws when a key is absent, so a single incomplete row discards
					// the whole list, not just that row.
					data.setID(obj.getString("ID"));
					data.setExamRoomID(obj.getString("ExamRoomID"));
					data.setExamRoomName(obj.getString("ExamRoomName"));
					data.setExamCarType(obj.getString("ExamCarType"));
					list.add(data);
				}
				// MaxCount is passed on exactly as the server sent it and is never compared with
				// the list size, so it can differ from the number of rows returned.
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				// The failure is only printed; execution falls through and returns os, which is
				// still null.
				e.printStackTrace();
			}
		}
		return os;
	}

	//考场 获取所有考车信息
	public Object[] Get_CoachCarNoAndCarType(String CoachId,String AreaId,String CompanyId) {
		// Uses the same count-comma-JSON reply format and the same failure handling as
		// Get_ExamRoomInfo; only the request fields and the copied row fields differ.
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("AreaId", AreaId));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// The car list comes from its own WSUtil endpoint, but the reply layout is the same as for
		// exam rooms.
		String json = WebService.GetResponse(ws.KC_GET_CoachCarNo_and_CarTypeUrl(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				// Car rows are still read from an array named "ExamRoomInfo", so the server must
				// use that key here too.
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					// The lower-case "carNo" key must match the server's JSON exactly, because
					// org.json key lookup is case-sensitive.
					data.setCarNo(obj.getString("carNo"));
					data.setExamCarType(obj.getString("ExamCarType"));
					list.add(data);
				}
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}

	//获取所有考场 在制定日期内的排班信息
	public Object[] GetExamMakePlan(String ExamRoomName,String ExamCarType,String PlanDate,String CompanyId,String CoachId) {
		// Filters on room name, car type, date, company and coach. The result has the same shape
		// and null rules as the other parsing methods.
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("ExamRoomName", ExamRoomName));
		params.add(new BasicNameValuePair("ExamCarType", ExamCarType));
		params.add(new BasicNameValuePair("PlanDate", PlanDate));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		WSUtil ws = new WSUtil();
		// The schedule endpoint is read from WSUtil.GetExamMakePlan.
		String json = WebService.GetResponse(ws.GetExamMakePlan(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					// Each row describes one schedule slot. The C1 and C2 car-type and parking
					// fields are copied as plain strings, with no conversion or check.
					data.setStartTime(obj.getString("StartTime"));
					data.setEndTime(obj.getString("EndTime"));
					data.setCarTypeC1(obj.getString("CarTypeC1"));
					data.setParkinglogC1(obj.getString("ParkinglogC1"));
					data.setCarTypeC2(obj.getString("CarTypeC2"));
					data.setParkinglogC2(obj.getString("ParkinglogC2"));
					data.setPlanDate(obj.getString("PlanDate"));
					data.setExamRoomID(obj.getString("ExamRoomID"));
					data.setMakePlanId(obj.getString("MakePlanId"));
					// These keys start with a lower-case letter ("useParkinglogC1"), unlike
					// "ParkinglogC1" above; both are read exactly as written.
					data.setUseParkinglogC1(obj.getString("useParkinglogC1"));
					data.setUseParkinglogC2(obj.getString("useParkinglogC2"));
					data.setIsPublic(obj.getString("isPublic"));
					data.setIsOrder(obj.getString("isOrder"));
					list.add(data);
				}
				// The list keeps the slots in the order the server sent them.
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}
	
	//根据周 获取考试计划以及预约考试学员信息学员信息按周查看
	public Object[] Get_GET_ExamOrder_StudentList_week(String CoachId,
			String stuName, String PlanDate, String subjectName,
			String isPublic, String endTime, String week, String examRoom,
			String CompanyId) {
		// Sends nine filter values plus KEY and parses student booking rows from the reply.
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("stuName", stuName));
		// Sent as "planDate" with a lower-case p, while GetExamMakePlan sends "PlanDate".
		params.add(new BasicNameValuePair("planDate", PlanDate));
		params.add(new BasicNameValuePair("subjectName", subjectName));
		params.add(new BasicNameValuePair("isPublic", isPublic));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("week", week));
		params.add(new BasicNameValuePair("examRoom", examRoom));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// Weekly student rows use the same count-comma-JSON layout as the other list calls.
		String json = WebService.GetResponse(ws.GET_ExamOrder_StudentList_week(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					// Booking rows fill only student and test fields of ExamRoomInfo; this method
					// leaves every other field untouched.
					data.setStuId(obj.getString("StuId"));
					data.setStuName(obj.getString("StuName"));
					data.setSex(obj.getString("Sex"));
					data.setMobile(obj.getString("Mobile"));
					data.setTestDate(obj.getString("TestDate"));
					data.setTestSite(obj.getString("TestSite"));
					data.setBZKTypeName(obj.getString("BZKTypeName"));
					data.setTestTime(obj.getString("TestTime"));
					list.add(data);
				}
				// The result is null on any parse failure, just as in the other list methods.
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}

	//教练添加考试计划
	public synchronized Object[] KC_Add_ExamCoachPlan(String MakePlanID,String ExamcarType,String PlanDate,
			String PlanTime,String CoachId,String CoachName,
			String LicensePlan,String StuId,String StuName,String examSubject,String CompanyId) {
		// synchronized locks this service instance, so adds through the same instance run one at a
		// time. Calls made through separate instances are not ordered by this lock.
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("MakePlanID", MakePlanID));
		params.add(new BasicNameValuePair("ExamcarType", ExamcarType));
		params.add(new BasicNameValuePair("PlanDate", PlanDate));
		params.add(new BasicNameValuePair("PlanTime", PlanTime));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("CoachName", CoachName));
		params.add(new BasicNameValuePair("LicensePlan", LicensePlan));
		params.add(new BasicNameValuePair("StuId", StuId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("examSubject", examSubject));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// The add request itself is the GetResponse call. Its reply is parsed like a list, so a
		// malformed reply returns null even if the server already made the add.
		String json = WebService.GetResponse(ws.KC_Add_ExamCoachPlan(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					// The reply lists students, each with a coachPlanFlag, which is copied as a
					// string.
					data.setStuId(obj.getString("StuId"));
					data.setStuName(obj.getString("StuName"));
					data.setCoachPlanFlag(obj.getString("coachPlanFlag"));
					list.add(data);
				}
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}
	
	//教练查看考试计划列表
	public Object[] KC_GET_ExamCoachPlan_List(String CoachId,String startTime,String endTime,
			String stuName,String role,String CompanyId) {
		// The role value is sent along with the date range and student name. What it changes is
		// decided by the server.
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("stuName", stuName));
		params.add(new BasicNameValuePair("role", role));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		String json = WebService.GetResponse(ws.KC_GET_ExamCoachPlan_List(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					data.setStuName(obj.getString("StuName"));
					data.setPlanDate(obj.getString("PlanDate"));
					data.setPlanTime(obj.getString("PlanTime"));
					data.setExamCarType(obj.getString("ExamCarType"));
					data.setExamRoomName(obj.getString("ExamRoomName"));
					
					// The JSON key "licensePlate" feeds setLincensePlate; both spellings must stay
					// as they are to match the server and the model.
					data.setLincensePlate(obj.getString("licensePlate"));
					data.setExamSubject(obj.getString("examSubject"));
					data.setIsCancel(obj.getString("isCancel"));
					data.setCancelRemark(obj.getString("CancelRemark"));
					
					data.setLater(obj.getString("Later"));
					data.setLaterRemark(obj.getString("LaterRemark"));
					data.setCoachPlanID(obj.getString("coachPlanId"));
					data.setCoachName(obj.getString("coachName"));
					data.setCoachId(obj.getString("CoachId"));
					data.setIsPublic(obj.getString("isPublic"));
					data.setMakePlanId(obj.getString("MakePlanId"));
					data.setAddTime(obj.getString("addTime"));
					// DifferSecond arrives as a string and is parsed to a long. A non-numeric
					// value throws NumberFormatException inside the try, so the whole call returns
					// null.
					data.setDifferSecond(Long.parseLong(obj.getString("DifferSecond")));
					list.add(data);
				}
				// The count and the plan rows are returned together, as in the other list methods.
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}
	
	//教练 在订单合法性验证之前 先按周检查时间是否合法
	public String KC_Check_Coach_Exam_Order_week(String CoachId,String LicensePlate,String PlanDate,
			String startTime,String endTime,String ExamCarType,String examRoom,
			String subjectName,String isPublic,String week,String CompanyId) {
		// Returns the raw reply without parsing; the caller reads the result of the check from
		// that string.
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		params.add(new BasicNameValuePair("PlanDate", PlanDate));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		// Sent under the key "examCarType" although the argument is named ExamCarType.
		params.add(new BasicNameValuePair("examCarType", ExamCarType));
		params.add(new BasicNameValuePair("examRoom", examRoom));
		params.add(new BasicNameValuePair("subjectName", subjectName));
		params.add(new BasicNameValuePair("isPublic", isPublic));
		params.add(new BasicNameValuePair("week", week));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// The weekly check posts to the address from WSUtil.KC_Check_Coach_Exam_Order.
		json = WebService.GetResponse(ws.KC_Check_Coach_Exam_Order(), params);
		return json;
	}
	
	//教练 只添加考试计划  不添加表ExamCoachPlanDetails数据
	public synchronized String KC_OnlyAdd_ExamCoachPlan(String MakePlanID,String ExamcarType,String PlanDate,
			String PlanTime,String CoachId,String CoachName,
			String LicensePlan,String StuId,String StuName,String examSubject,String CompanyId) {
		// Takes the same arguments as KC_Add_ExamCoachPlan, but returns the raw reply instead of
		// parsed rows.
		String json = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("MakePlanID", MakePlanID));
		params.add(new BasicNameValuePair("ExamcarType", ExamcarType));
		params.add(new BasicNameValuePair("PlanDate", PlanDate));
		params.add(new BasicNameValuePair("PlanTime", PlanTime));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("CoachName", CoachName));
		params.add(new BasicNameValuePair("LicensePlan", LicensePlan));
		params.add(new BasicNameValuePair("StuId", StuId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("examSubject", examSubject));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// Shares the instance lock with the other synchronized add methods, so it cannot overlap
		// them on one instance.
		json = WebService.GetResponse(ws.KC_OnlyAdd_ExamCoachPlan(), params);
		return json;
	}
	
	//教练添加学员到考试计划中表ExamCoachPlanDetails
	public synchronized String KC_Add_studentToExamCoachPlan(String planId,String stuId,String stuName) {
		// Synchronized on the same instance lock as both plan-adding methods.
		String json = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("planId", planId));
		params.add(new BasicNameValuePair("stuId", stuId));
		params.add(new BasicNameValuePair("stuName", stuName));
		WSUtil ws = new WSUtil();
		// Uses the lower-case keys "planId", "stuId" and "stuName", unlike the plan-adding
		// methods, and sends no CompanyId.
		json = WebService.GetResponse(ws.KC_Add_studentToExamCoachPlan(), params);
		return json;
	}
	
	//获取市里对考试的注意事项
	public String KC_GET_Exam_know_info() {
		// Sends only the KEY pair, with no company or coach filter.
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		WSUtil ws = new WSUtil();
		json = WebService.GetResponse(ws.KC_GET_Exam_know_info(), params);
		return json;
	}
	
	//获取学员的剩余考试次数
	public String KC_GET_Order_StudentCount(String CompanyId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// The remaining-count answer comes back as raw text for the caller to parse.
		json = WebService.GetResponse(ws.KC_GET_Order_StudentCount(), params);
		return json;
	}
	
	//教练取消考试计划
	public String KC_Cancel_ExamCoachPlan(String coachPlanId,String CompanyId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// The coachPlanId argument is sent under the key "CoachPlanID".
		params.add(new BasicNameValuePair("CoachPlanID", coachPlanId));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		json = WebService.GetResponse(ws.KC_Cancel_ExamCoachPlan(), params);
		return json;
	}
	
	//教练检查是否允许预约考试
	public String KC_check_coach_if_orderExam(String coachId,String CompanyId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// Sent as "coachID" with an upper-case ID, unlike the "CoachId" key used elsewhere.
		params.add(new BasicNameValuePair("coachID", coachId));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		String url = ws.KC_check_coach_if_orderExam();
		url = url + "11";
		// The raw reply is returned for the caller to interpret.
		json = WebService.GetResponse(ws.KC_check_coach_if_orderExam(), params);
		return json;
	}

	//获取每天的填写的信息的截止时间是什么时候
	public String KC_GET_day_end_time(String CompanyId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// The cutoff time comes back unparsed, in whatever format the server uses.
		json = WebService.GetResponse(ws.KC_GET_day_end_time(), params);
		return json;
	}
	
	//获取配置文件表的内容
	public Object[] KC_GET_config_value(String CompanyId) {
		// Parsed the same way as the exam-room lists, but rows come from the "ConfigValue" array
		// and become ConfigValue objects.
		Object[] os = null;
		List<ConfigValue> list = new ArrayList<ConfigValue>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		String json = WebService.GetResponse(ws.KC_GET_config_value(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				// A reply without a "ConfigValue" array throws here and the method returns null.
				jsonArray = new JSONObject(json).getJSONArray("ConfigValue");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ConfigValue data=new ConfigValue();
					JSONObject obj=jsonArray.optJSONObject(i);
					// Each entry is a key/value string pair. Duplicate keys stay as separate list
					// items in reply order, because nothing merges them.
					data.setKey(obj.getString("key"));
					data.setValue(obj.getString("value"));
					list.add(data);
				}
				// The result is an Integer count and a List<ConfigValue>, so callers cast index 1
				// differently than for exam-room calls.
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}
	
	//查看排班表 是否可来维护
	public String KC_IF_Show_makePlan(String planDate,String CompanyId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("planDate", planDate));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// Returns the server's answer as raw text for the given date and company.
		json = WebService.GetResponse(ws.KC_IF_Show_makePlan(), params);
		return json;
	}

	//教导组长查看所有教学教练
	public Object[] KC_GET_all_coachTeach(String CoachId,String AreaId,String CompanyId) {
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		// Sent as "AreaID", while Get_CoachCarNoAndCarType sends "AreaId".
		params.add(new BasicNameValuePair("AreaID", AreaId));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		String json = WebService.GetResponse(ws.KC_GET_all_coachTeach(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					// Only the teaching coach's id and name are copied into each row.
					data.setCoachTeachId(obj.getString("coachTeachId"));
					data.setCoachTeachName(obj.getString("coachTeachName"));
					list.add(data);
				}
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}
	
	//教导组长  获取所有考车信息
	public Object[] KC_TeachLeader_GET_CoachCarNo_and_CarType(String teachLeaderID,String CoachName,String AreaId,String CompanyId) {
		Object[] os = null;
		List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// The teach-leader id goes under the key "TeachLeaderId", and the coach name under
		// "coachName".
		params.add(new BasicNameValuePair("TeachLeaderId", teachLeaderID));
		params.add(new BasicNameValuePair("coachName", CoachName));
		params.add(new BasicNameValuePair("AreaId", AreaId));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		String json = WebService.GetResponse(ws.KC_TeachLeader_GET_CoachCarNo_and_CarTypeUrl(), params);
		if (json != null && !json.equals("")) {
			int MaxCount = Integer.parseInt(json.substring(0,json.indexOf(",")));
			json=json.substring(json.indexOf(",")+1);
			JSONArray jsonArray;
			try {
				jsonArray = new JSONObject(json).getJSONArray("ExamRoomInfo");
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					ExamRoomInfo data=new ExamRoomInfo();
					JSONObject obj=jsonArray.optJSONObject(i);
					data.setCarNo(obj.getString("carNo"));
					data.setExamCarType(obj.getString("ExamCarType"));
					// Unlike the coach variant, each car row also records the CoachId it belongs
					// to, so the leader's list can be grouped by coach.
					data.setCoachId(obj.getString("CoachId"));
					list.add(data);
				}
				os = new Object[] { MaxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return os;
	}
	
	//教导组长在订单合法性验证之前 先按周检查时间是否合法
	public String KC_TeachLeader_Check_Select_Stu(String CoachId,String LicensePlate,String PlanDate,
			String startTime,String endTime,String ExamCarType,String examRoom,
			String subjectName,String isPublic,String week) {
		// Matches KC_Check_Coach_Exam_Order_week field for field, except that no CompanyId pair is
		// sent.
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		params.add(new BasicNameValuePair("PlanDate", PlanDate));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("examCarType", ExamCarType));
		params.add(new BasicNameValuePair("examRoom", examRoom));
		params.add(new BasicNameValuePair("subjectName", subjectName));
		params.add(new BasicNameValuePair("isPublic", isPublic));
		params.add(new BasicNameValuePair("week", week));
		WSUtil ws = new WSUtil();
		json = WebService.GetResponse(ws.KC_TeachLeader_Check_Select_Stu(), params);
		return json;
	}

	//教学主管修改考试计划
	public String KC_JXZC_Modify_ExamCoachPlan(String coachPlanId,String JXZCempid,String MakePlanID,String ExamcarType,String PlanDate,
			String PlanTime,String CoachId,String CoachName,
			String LicensePlan,String StuId,String StuName,String examSubject) {
		// Sends every plan field together with the plan id and JXZCempid, but no CompanyId pair.
		// The result is the raw reply.
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachPlanId", coachPlanId));
		params.add(new BasicNameValuePair("JXZCempid", JXZCempid));
		params.add(new BasicNameValuePair("MakePlanID", MakePlanID));
		params.add(new BasicNameValuePair("ExamcarType", ExamcarType));
		params.add(new BasicNameValuePair("PlanDate", PlanDate));
		params.add(new BasicNameValuePair("PlanTime", PlanTime));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("CoachName", CoachName));
		params.add(new BasicNameValuePair("LicensePlan", LicensePlan));
		params.add(new BasicNameValuePair("StuId", StuId));
		params.add(new BasicNameValuePair("StuName", StuName));
		params.add(new BasicNameValuePair("examSubject", examSubject));
		WSUtil ws = new WSUtil();
		json = WebService.GetResponse(ws.KC_JXZC_Modify_ExamCoachPlan(), params);
		return json;
	}
	
	//教学主管修改考试计划之前检查是否已打印
	public String KC_Check_is_print(String coachPlanId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachPlanId", coachPlanId));
		WSUtil ws = new WSUtil();
		// Raw reply from the print check. KC_JXZC_Modify_ExamCoachPlan does not call it, so a
		// caller who wants the check must make it first.
		json = WebService.GetResponse(ws.KC_Check_is_print(), params);
		return json;
	}
		
	//判断教练否已将在自己该班上的所有学员都已将预约完毕。才可执行预约 
	public String KC_Check_CoachIsALLAddStu(String CoachId,String CompanyId) {
		String json = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("CompanyId", CompanyId));
		WSUtil ws = new WSUtil();
		// The check result is returned as raw text; this method does not read it.
		json = WebService.GetResponse(ws.KC_Check_CoachIsALLAddStu(), params);
		return json;
	}
}
