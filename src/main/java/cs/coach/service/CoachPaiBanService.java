/*
 * Wraps remote web-service calls for coach scheduling. Each method builds a list of name/value
 * form parameters that starts with the inherited KEY, sends it to an endpoint address obtained
 * from WSUtil, and then either returns the raw reply string or parses it. Parsing methods expect a
 * reply shaped like "count,{json}". They split it at the first comma, read one named JSON array,
 * and map each element onto CoachPaiBanMode, StudentInfo or Users objects. Parsed results come
 * back as a two-slot Object array, with a count at index 0 and the list at index 1, or as null
 * when the reply is empty or parsing fails. The class declares no fields, so its methods need no
 * particular call order.
 */
package cs.coach.service;

import cs.coach.model.CoachPaiBanMode;
import cs.coach.model.StudentInfo;
import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 教练排班信息管理相关接口
 * @see BaseService
 */
public class CoachPaiBanService extends BaseService {
	/**
	 * 查询教练排班车辆信息
	 *
	 * @param coachid
	 * @return
	 */
	public Object[] Get_CoachPBCarNo(String coachid) {
		// Sends the coach id with the key and turns each "CoachPaiBan" element into a
		// CoachPaiBanMode that holds only the car number and car type. The result is {0, list};
		// the count the server sent is not used.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		List<CoachPaiBanMode> cplist = new ArrayList<CoachPaiBanMode>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("coachid", coachid));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPBCarNo(), list);
		// A null or empty reply returns null at once, so callers must null-check before reading
		// either slot.
		if (null != json && !json.equals("")) {
			// Cuts off everything up to and including the first comma, which drops the leading
			// count. If the reply has no comma, indexOf gives -1, so substring(0) keeps the whole
			// string and a bare JSON object still parses.
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonarray = new JSONObject(json);
				JSONArray subjectarray = jsonarray.getJSONArray("CoachPaiBan");
				CoachPaiBanMode stu;
				// An empty array gives {0, empty list}, not null, so callers can tell "no rows"
				// apart from "call failed".
				for (int i = 0; i < subjectarray.length(); i++) {
					stu = new CoachPaiBanMode();
					// optJSONObject returns null for an element that is not a JSON object. The
					// getString after it then throws, and the whole call ends in the catch below.
					JSONObject j = subjectarray.optJSONObject(i);
					// getString throws when a key is absent, so one incomplete element discards
					// the entire list instead of skipping only that element.
					stu.setCarNo(j.getString("CarNo"));
					stu.setCarType(j.getString("CarType"));
					cplist.add(stu);
				}
			} catch (Exception e) {
				// Any parse or mapping failure returns null and throws away rows already mapped;
				// no partial list escapes.
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		// The count slot is hard-coded to 0 because the server's prefix was cut off before
		// parsing.
		Obj[0] = 0;
		Obj[1] = cplist;
		return Obj;
	}

	/**
	 * 查询教练练车路线
	 *
	 * @param cph
	 * @return
	 */
	public Object[] Get_CoachPBXLC(String cph, String bzktypename) {
		// Same request-parse pattern as the car lookup, keyed by plate number and BZK type name.
		// Each element only fills Address, and the result is {0, list}, or null on an empty or
		// unparsable reply.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		List<CoachPaiBanMode> cplist = new ArrayList<CoachPaiBanMode>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("cph", cph));
		list.add(new BasicNameValuePair("bzktypename", bzktypename));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPBXLC(), list);
		if (null != json && !json.equals("")) {
			// Keeps only the JSON after the first comma; with no comma the whole reply is parsed.
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonarray = new JSONObject(json);
				JSONArray subjectarray = jsonarray.getJSONArray("CoachPaiBan");
				CoachPaiBanMode stu;
				for (int i = 0; i < subjectarray.length(); i++) {
					stu = new CoachPaiBanMode();
					JSONObject j = subjectarray.optJSONObject(i);
					// Only Address is read, so the other CoachPaiBanMode fields stay at whatever
					// the model's constructor leaves them.
					stu.setAddress(j.getString("Address"));
					cplist.add(stu);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		Obj[0] = 0;
		Obj[1] = cplist;
		return Obj;
	}

	/**
	 * Sends only the BZK type name and maps each "CoachPaiBan" element to a CoachPaiBanMode
	 * carrying just TwoTrun. It returns {0, list}, or null on an empty reply or any failure.
	 */
	public Object[] Get_CoachPBLH(String bzktypename) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		List<CoachPaiBanMode> cplist = new ArrayList<CoachPaiBanMode>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("bzktypename", bzktypename));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPBLH(), list);
		if (null != json && !json.equals("")) {
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonarray = new JSONObject(json);
				JSONArray subjectarray = jsonarray.getJSONArray("CoachPaiBan");
				CoachPaiBanMode stu;
				for (int i = 0; i < subjectarray.length(); i++) {
					stu = new CoachPaiBanMode();
					JSONObject j = subjectarray.optJSONObject(i);
					// The JSON key must be spelled exactly "TwoTrun", or getString throws and the
					// method returns null.
					stu.setTwoTrun(j.getString("TwoTrun"));
					cplist.add(stu);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		Obj[0] = 0;
		Obj[1] = cplist;
		return Obj;
	}

	/**
	 * Fetches the full schedule entries for one coach and fills four fields per row (PBkey,
	 * PBsubject, PBcarNo, PBvalue). Note the parameter name is "coachId" here, while the car
	 * lookup sends "coachid"; each endpoint reads its own spelling.
	 */
	public Object[] Get_CoachPB_allInfo(String coachId) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		List<CoachPaiBanMode> cplist = new ArrayList<CoachPaiBanMode>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("coachId", coachId));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPB_allInfo(), list);
		if (null != json && !json.equals("")) {
			// The leading count is discarded here too, so index 0 of the result is always 0.
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonarray = new JSONObject(json);
				JSONArray subjectarray = jsonarray.getJSONArray("CoachPaiBan");
				CoachPaiBanMode stu;
				for (int i = 0; i < subjectarray.length(); i++) {
					stu = new CoachPaiBanMode();
					JSONObject j = subjectarray.optJSONObject(i);
					// All four keys are required. A missing one in any row makes the whole call
					// return null.
					stu.setPBkey(j.getString("PBkey"));
					stu.setPBsubject(j.getString("PBsubject"));
					stu.setPBcarNo(j.getString("PBcarNo"));
					stu.setPBvalue(j.getString("PBvalue"));
					cplist.add(stu);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		Obj[0] = 0;
		Obj[1] = cplist;
		return Obj;
	}

	/**
	 * 查询教练排班列表
	 * @param CoachID
	 * @param LicensePlate
	 * @param Training
	 * @param w1
	 * @param w2
	 * @param w3
	 * @param BZKtypeName
	 * @return
	 */
	public Object[] Get_CoachPBListSearch(String CoachID, String LicensePlate, String Training, String w1, String w2,
			String w3, String BZKtypeName) {
		// Unlike the four lookups above, this search keeps the server's count. It returns
		// {MaxCount, list}, where each row is a time slot with three columns W1–W3, each carrying
		// a value, an id and a flag.
		List<CoachPaiBanMode> list = new ArrayList<CoachPaiBanMode>();
		CoachPaiBanMode data;
		int MaxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachID", CoachID));
		params.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		params.add(new BasicNameValuePair("Training", Training));
		params.add(new BasicNameValuePair("w1", w1));
		params.add(new BasicNameValuePair("w2", w2));
		params.add(new BasicNameValuePair("w3", w3));
		params.add(new BasicNameValuePair("BZKtypeName", BZKtypeName));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPBListSearch(), params);
		if (null != json && !json.equals("")) {
			// The count is the text before the first comma. For example, a reply of
			// "25,{\"CoachPaiBan\":[...]}" gives MaxCount 25, and the next line leaves
			// "{\"CoachPaiBan\":[...]}" for the JSON parser.
			MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonobject = new JSONObject(json);
				JSONArray jsonarray = jsonobject.getJSONArray("CoachPaiBan");
				for (int i = 0; i < jsonarray.length(); i++) {
					data = new CoachPaiBanMode();
					JSONObject obj = jsonarray.optJSONObject(i);
					// ID is read with getInt, so it must be numeric in the JSON. The other columns
					// are read as strings.
					data.setId(obj.getInt("ID"));
					data.setTimeStr(obj.getString("TimeName"));
					data.setW1(obj.getString("W1"));
					data.setW2(obj.getString("W2"));
					data.setW3(obj.getString("W3"));
					// The id keys use a lowercase w ("w1_ID") while the flag keys use an uppercase
					// W ("W1_flag"); both spellings must match the server exactly.
					data.setWID_1(obj.getString("w1_ID"));
					data.setWID_2(obj.getString("w2_ID"));
					data.setWID_3(obj.getString("w3_ID"));
					data.setW1_flag(obj.getString("W1_flag"));
					data.setW2_flag(obj.getString("W2_flag"));
					data.setW3_flag(obj.getString("W3_flag"));
					list.add(data);
				}

			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		// Index 0 is the server's count, not list.size(), so it can describe more rows than this
		// reply carries.
		Obj[0] = MaxCount;
		Obj[1] = list;

		return Obj;
	}

	/**
	 * 查询教练排班列表（按科目详情）
	 * @param CoachID
	 * @param LicensePlate
	 * @param Training
	 * @param w1
	 * @param w2
	 * @param w3
	 * @param BZKtypeName
	 * @param SubjectDetails
	 * @return
	 */
	public Object[] Get_CoachPBListSearch2(String CoachID, String LicensePlate, String Training, String w1, String w2,
			String w3, String BZKtypeName, String SubjectDetails) {
		// Same as Get_CoachPBListSearch, with an extra SubjectDetails parameter that narrows the
		// search. Parsing and the {MaxCount, list} result are identical.
		List<CoachPaiBanMode> list = new ArrayList<CoachPaiBanMode>();
		CoachPaiBanMode data;
		int MaxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachID", CoachID));
		params.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		params.add(new BasicNameValuePair("Training", Training));
		params.add(new BasicNameValuePair("w1", w1));
		params.add(new BasicNameValuePair("w2", w2));
		params.add(new BasicNameValuePair("w3", w3));
		params.add(new BasicNameValuePair("BZKtypeName", BZKtypeName));
		params.add(new BasicNameValuePair("SubjectDetails", SubjectDetails));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPBListSearch2(), params);
		if (null != json && !json.equals("")) {
			// Takes the count from the prefix, as in the first search: "25,{...}" gives 25.
			MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonobject = new JSONObject(json);
				JSONArray jsonarray = jsonobject.getJSONArray("CoachPaiBan");
				for (int i = 0; i < jsonarray.length(); i++) {
					data = new CoachPaiBanMode();
					JSONObject obj = jsonarray.optJSONObject(i);
					data.setId(obj.getInt("ID"));
					data.setTimeStr(obj.getString("TimeName"));
					data.setW1(obj.getString("W1"));
					data.setW2(obj.getString("W2"));
					data.setW3(obj.getString("W3"));
					data.setWID_1(obj.getString("w1_ID"));
					data.setWID_2(obj.getString("w2_ID"));
					data.setWID_3(obj.getString("w3_ID"));
					data.setW1_flag(obj.getString("W1_flag"));
					data.setW2_flag(obj.getString("W2_flag"));
					data.setW3_flag(obj.getString("W3_flag"));
					list.add(data);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		Obj[0] = MaxCount;
		Obj[1] = list;

		return Obj;
	}

	public Object[] Get_CoachPBListSearch3(String CoachID, String LicensePlate, String Training, String w1, String w2,
			String w3, String BZKtypeName) {
		// Sends the same seven filters as the first search and additionally reads a guid for each
		// of the three columns. Here the count parse sits inside the try, so a prefix that is not
		// a number returns null instead of throwing to the caller.
		List<CoachPaiBanMode> list = new ArrayList<CoachPaiBanMode>();
		CoachPaiBanMode data;
		int MaxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachID", CoachID));
		params.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		params.add(new BasicNameValuePair("Training", Training));
		params.add(new BasicNameValuePair("w1", w1));
		params.add(new BasicNameValuePair("w2", w2));
		params.add(new BasicNameValuePair("w3", w3));
		params.add(new BasicNameValuePair("BZKtypeName", BZKtypeName));
		String json = WebService.GetResponse(new WSUtil().Get_CoachPBListSearch3(), params);
		if (null != json && !json.equals("")) {
			try {
			// An Integer.parseInt failure in this method is caught by the catch below and turned
			// into a null result.
			MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			
				JSONObject jsonobject = new JSONObject(json);
				JSONArray jsonarray = jsonobject.getJSONArray("CoachPaiBan");
				for (int i = 0; i < jsonarray.length(); i++) {
					data = new CoachPaiBanMode();
					JSONObject obj = jsonarray.optJSONObject(i);
					data.setId(obj.getInt("ID"));
					data.setTimeStr(obj.getString("TimeName"));
					data.setW1(obj.getString("W1"));
					data.setW2(obj.getString("W2"));
					data.setW3(obj.getString("W3"));
					data.setWID_1(obj.getString("w1_ID"));
					data.setWID_2(obj.getString("w2_ID"));
					data.setWID_3(obj.getString("w3_ID"));
					data.setW1_flag(obj.getString("W1_flag"));
					data.setW2_flag(obj.getString("W2_flag"));
					data.setW3_flag(obj.getString("W3_flag"));
					// The three guid keys are required on every row, just like the ids and flags;
					// a reply without them yields null.
					data.setW1_guid(obj.getString("W1_guid"));
					data.setW2_guid(obj.getString("W2_guid"));
					data.setW3_guid(obj.getString("W3_guid"));
					list.add(data);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		// The result is {MaxCount, list}, with the count taken from the reply prefix.
		Obj[0] = MaxCount;
		Obj[1] = list;

		return Obj;
	}
	
	
	/**
	 * Adds a schedule entry and hands back the raw reply string without interpreting it. The
	 * caller decides what counts as success.
	 */
	public String Get_CoachPBAdd(String CoachID, String LicensePlate, String Training, String StuType, String PlanDate,
			String PlanTime) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		list.add(new BasicNameValuePair("Training", Training));
		list.add(new BasicNameValuePair("StuType", StuType));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("PlanTime", PlanTime));
		return WebService.GetResponse(new WSUtil().Get_CoachPBAdd(), list);
	}

	/**
	 * Same as Get_CoachPBAdd, with SubjectDetails added to the request; the reply is returned
	 * unparsed.
	 */
	public String Get_CoachPBAdd2(String CoachID, String LicensePlate, String Training, String StuType, String PlanDate,
			String PlanTime, String SubjectDetails) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		list.add(new BasicNameValuePair("Training", Training));
		list.add(new BasicNameValuePair("StuType", StuType));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("PlanTime", PlanTime));
		list.add(new BasicNameValuePair("SubjectDetails", SubjectDetails));
		return WebService.GetResponse(new WSUtil().Get_CoachPBAdd2(), list);
	}
	
	/**
	 * Same as Get_CoachPBAdd plus an IsIA value.
	 */
	public String Get_CoachPBAdd3(String CoachID, String LicensePlate, String Training, String StuType, String PlanDate,
			String PlanTime, int IsIA) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		list.add(new BasicNameValuePair("Training", Training));
		list.add(new BasicNameValuePair("StuType", StuType));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("PlanTime", PlanTime));
		// The int is sent as text through string concatenation, so 1 becomes "1".
		list.add(new BasicNameValuePair("IsIA", IsIA+""));
		
		return WebService.GetResponse(new WSUtil().Get_CoachPBAdd3(), list);
	}

	/**
	 * 删除排班
	 * 
	 * @return
	 */
	public String Get_CoachPBDel(String id, String EmpID) {
		// Deletes one schedule entry by id together with an employee id, and returns the raw
		// reply. It uses the inherited wsUtil instance instead of creating a new WSUtil.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("ID", id));
		// The form key is "EmpId", spelled differently from the EmpID parameter; the endpoint
		// reads the key name.
		params.add(new BasicNameValuePair("EmpId", EmpID));
		return WebService.GetResponse(wsUtil.Get_CoachPBDel(), params);
	}

	public String Get_CoachPBDel2(String id, String EmpID) {
		// Same parameters as Get_CoachPBDel, posted to a different endpoint; the reply is returned
		// as-is.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("EmpId", EmpID));
		return WebService.GetResponse(wsUtil.Get_CoachPBDel2(), params);
	}

	/**
	 * 查询该日期排班指定个数时间分段
	 * 
	 * @return
	 */
	public String Get_CoachPBCheckDate() {
		// Sends only the key and returns the reply text.
		List<NameValuePair> btlist = new ArrayList<NameValuePair>();
		btlist.add(new BasicNameValuePair("key", KEY));
		String count = WebService.GetResponse(wsUtil.Get_CoachPBCheckDate(), btlist);
		// A null or empty reply becomes "0", so callers always receive a non-null string. Any
		// other reply is passed through unchanged and is not checked to be numeric.
		if (count == null) {
			count = "0";
		} else if (count.equals("")) {
			count = "0";
		}

		return count;

	}

	public Object[] Get_PaiBanCarStuList(String coachID, String BZKtypeName, String stuName) {
		// Looks up the students for a coach and BZK type, optionally filtered by student name. It
		// returns {MaxCount, list of StudentInfo}, or null when the reply is empty or fails to
		// parse.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		StudentInfo b;
		int MaxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", coachID));
		params.add(new BasicNameValuePair("BZKtypeName", BZKtypeName));
		params.add(new BasicNameValuePair("StuName", stuName));
		String json = WebService.GetResponse(new WSUtil().Get_PaiBanCarStuList(), params);
		if (null != json && !json.equals("")) {
			// Count before the first comma, JSON after it: for example
			// "3,{\"StudentInfro\":[...]}" gives MaxCount 3.
			MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonobject = new JSONObject(json);
				// The array key is "StudentInfro" exactly as written; any other spelling makes
				// getJSONArray throw and the method return null.
				JSONArray jsonarray = jsonobject.getJSONArray("StudentInfro");
				for (int i = 0; i < jsonarray.length(); i++) {
					b = new StudentInfo();
					JSONObject j = jsonarray.optJSONObject(i);
					// Id must be numeric because it is read with getInt; the remaining seven
					// fields are read as strings.
					b.setID(j.getInt("Id"));
					b.setMobile(j.getString("Mobile"));
					b.setStuID(j.getString("StuID"));
					b.setStuName(j.getString("StuName"));
					b.setTestDate(j.getString("TestDate"));
					b.setSex(j.getString("Sex"));
					b.setTestSite(j.getString("TestSite"));
					b.setTestTime(j.getString("TestTime"));
					list.add(b);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		Obj[0] = MaxCount;
		Obj[1] = list;
		return Obj;
	}

	/**
	 * 查询学员四个科目排班总时长
	 * 
	 * @return
	 */
	public String Get_CoachPBCarFour(String StuID, String PlanDate) {
		// Sends a student id and plan date with lowercase keys ("stuid", "plandate") and returns
		// the reply text.
		List<NameValuePair> btlist = new ArrayList<NameValuePair>();
		btlist.add(new BasicNameValuePair("key", KEY));
		btlist.add(new BasicNameValuePair("stuid", StuID));
		btlist.add(new BasicNameValuePair("plandate", PlanDate));
		String count = WebService.GetResponse(wsUtil.Get_CoachPBCarFour(), btlist);
		// The null test comes first, so equals is never called on null. Both null and "" become
		// "0".
		if (count == null || count.equals("")) {
			count = "0";
		}

		return count;

	}

	/**
	 * 添加车辆排班记录
	 * 
	 * @param CoachID
	 * @param LicensePlate
	 * @param Training
	 * @param StuType
	 * @param PlanDate
	 * @param PlanTime
	 * @param IsIA
	 * @param StuID
	 * @param StartTime
	 * @param Lat
	 * @param Lng
	 * @param Inhours
	 * @return
	 */
	public String Get_CoachPBCarAdd(String CoachID, String LicensePlate, String Training, String StuType,
			String PlanDate, String PlanTime, String IsIA, String StuID, String StartTime, String Lat, String Lng,
			String Inhours) {
		// Posts twelve caller-supplied strings plus the key, each passed through unchanged, and
		// returns the raw reply. IsIA here is already a string, unlike the int form in
		// Get_CoachPBAdd3.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		list.add(new BasicNameValuePair("Training", Training));
		list.add(new BasicNameValuePair("StuType", StuType));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("PlanTime", PlanTime));
		list.add(new BasicNameValuePair("IsIA", IsIA));
		list.add(new BasicNameValuePair("StuID", StuID));
		list.add(new BasicNameValuePair("StartTime", StartTime));
		list.add(new BasicNameValuePair("Lat", Lat));
		list.add(new BasicNameValuePair("Lng", Lng));
		list.add(new BasicNameValuePair("Inhours", Inhours));

		return WebService.GetResponse(new WSUtil().Get_CoachPBCarAdd(), list);
	}

	public String Get_CoachPBQHCarAdd(String CoachID, String LicensePlate, String Training, String StuType,
			String PlanDate, String PlanTime, String StuName, String IsIA) {
		// Similar to Get_CoachPBCarAdd, but it sends a student name instead of a student id, drops
		// the time and location fields, and returns the raw reply.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("CoachID", CoachID));
		list.add(new BasicNameValuePair("LicensePlate", LicensePlate));
		list.add(new BasicNameValuePair("Training", Training));
		list.add(new BasicNameValuePair("StuType", StuType));
		list.add(new BasicNameValuePair("PlanDate", PlanDate));
		list.add(new BasicNameValuePair("PlanTime", PlanTime));
		list.add(new BasicNameValuePair("StuName", StuName));
		list.add(new BasicNameValuePair("IsIA", IsIA));

		return WebService.GetResponse(new WSUtil().Get_CoachPBQHCarAdd(), list);
	}
	
	public String Get_CoachPBQHCarUpdate(String Id, String StuName) {
		// Sends an entry id and a new student name, and returns the reply string uninterpreted.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("Id", Id));
		list.add(new BasicNameValuePair("StuName", StuName));
		return WebService.GetResponse(new WSUtil().Get_CoachPBQHCarUpdate(), list);
	}
	
	public String Get_CoachPBQHCarDel(String id, String pid) {
		// Sends an entry id and a second id under the key "PID", and returns the raw reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("PID", pid));
		return WebService.GetResponse(wsUtil.Get_CoachPBQHCarDel(), params);
	}

	
	
	public String  Pb_todayCoachIsPaiBan(String CoachId) {
		// Sends only the coach id (key "coachId") and returns the reply string as-is; no parsing
		// or null substitution happens here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", CoachId));
		return WebService.GetResponse(wsUtil.Pb_todayCoachIsPaiBan(), params);
	}

	
 /***
	*
	* 根据GUID获取排班车辆里面的学员信息
	**/
	public Object[] Get_PaiBanCarStuByGuID(String GuID) {
		// Fetches the students linked to one guid and returns {MaxCount, list of StudentInfo}, or
		// null on an empty reply or any parse failure.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		StudentInfo data;
		int MaxCount;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("guid", GuID));
		String json = WebService.GetResponse(new WSUtil().Get_PaiBanCarStuByGuID(), params);
		if (null != json && !json.equals("")) {
			// The count comes from the prefix: "2,{...}" gives MaxCount 2.
			MaxCount = Integer.parseInt(json.substring(0, json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonobject = new JSONObject(json);
				JSONArray jsonarray = jsonobject.getJSONArray("StudentInfro");
				for (int i = 0; i < jsonarray.length(); i++) {
					data = new StudentInfo();
					JSONObject obj = jsonarray.optJSONObject(i);
					data.setStuID(obj.getString("StuID"));
					data.setStuName(obj.getString("StuName"));
					// Id and HoursCount are read with getInt, while InHours is kept as text
					// through setInHoursStr, so a non-numeric InHours does not break parsing.
					data.setId(obj.getInt("Id"));
					data.setInHoursStr(obj.getString("InHours"));
					data.setBZktypeName(obj.getString("BZKtypeName"));
					data.setSex(obj.getString("Sex"));
					data.setPlanDate(obj.getString("PlanDate"));
					data.setHoursCount(obj.getInt("HoursCount"));
					list.add(data);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		Object[] Obj = new Object[2];
		Obj[0] = MaxCount;
		Obj[1] = list;

		return Obj;
	}
	
	
	public Object[] Get_coach_PBinfo(String coachId,String roleId, String startTime,String endTime,String type) {
		// Queries coach schedule statistics for a coach, a role and a time window, and maps each
		// "User" element onto a Users object. It returns {MaxCount, list}, or null on an empty
		// reply or parse failure.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		List<Users> cplist = new ArrayList<Users>();
		int MaxCount;
		list.add(new BasicNameValuePair("key", KEY));
		list.add(new BasicNameValuePair("coachId", coachId));
		list.add(new BasicNameValuePair("roleId", roleId));
		
		list.add(new BasicNameValuePair("startTime", startTime));
		list.add(new BasicNameValuePair("endTime", endTime));
		list.add(new BasicNameValuePair("type", type));
		
		String json = WebService.GetResponse(new WSUtil().Get_coach_PBinfo(), list);
		if (null != json && !json.equals("")) {
			// The count is parsed before the branch, so it decides whether the JSON part is read
			// at all.
			MaxCount= Integer.parseInt(json.substring(0, json.indexOf(",")));
			// With a count of 0 the JSON text is never parsed, and the method returns {0, empty
			// list} even if the text after the comma is not valid JSON.
			if (MaxCount==0) {
				// 无数据时直接返回空列表
			} else {
		
			         json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jsonarray = new JSONObject(json);
				// The array key is "User"; if it is missing, the method returns null even though
				// the count was positive.
				JSONArray subjectarray = jsonarray.getJSONArray("User");
				Users stu;
				for (int i = 0; i < subjectarray.length(); i++) {
					stu = new Users();
					JSONObject j = subjectarray.optJSONObject(i);
					stu.setCoachName(j.getString("CoachName"));
					// This key is lowercase "mobile", while the other keys start with a capital
					// letter; the server spelling must match.
					stu.setMobile(j.getString("mobile"));
					stu.setRemark(j.getString("Remark"));
					stu.setCoachId(j.getString("CoachId"));
					stu.setCoachOrder(j.getString("CoachOrder"));
					stu.setStuOrder(j.getString("StuOrder"));
					stu.setUsePB(j.getString("UsePB"));
					stu.setCoachPB(j.getString("CoachPB"));
					stu.setSystemPB(j.getString("SystemPB"));
					cplist.add(stu);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} 
		}else {
			return null;
		}

		Object[] Obj = new Object[2];
		// Index 0 is the server's count, taken from the prefix rather than from the number of
		// parsed rows.
		Obj[0] = MaxCount;
		Obj[1] = cplist;
		return Obj;
		
	}
}
