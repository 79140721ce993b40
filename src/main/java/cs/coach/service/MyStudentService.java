/*
 * Wraps remote web-service calls that fetch student, coach, schedule, score and progress records,
 * and one that posts a coach's remark on a student. Each method builds a list of name/value
 * parameters headed by the inherited KEY, posts it through WebService.GetResponse to an address
 * supplied by WSUtil, and turns the text reply into model objects. Most replies are a count, a
 * comma, then a JSON object holding one array. Those methods split off the count and return it
 * with the parsed list as a two-element Object array, or null when the reply is empty or cannot be
 * parsed. The class declares no fields of its own.
 */
package cs.coach.service;

import cs.coach.model.AboutCarMode;
import cs.coach.model.CoachInfoModel;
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
 * 
 * @类功能说明：学员信息
 * 
 */
public class MyStudentService extends BaseService
{
	// 获得学员个人信息
	public Object[] Get_MyStudentList(String coachID, int pageindex,
			int pagesize, String subject, String stuName)
	{
		// Returns {Integer count, List<StudentInfo>} for one page of a coach's students, filtered
		// by subject and name; callers must cast both elements.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", coachID));
		params.add(new BasicNameValuePair("PageIndex", pageindex + ""));
		params.add(new BasicNameValuePair("PageSize", pagesize + ""));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("stuName", stuName));
		String result = WebService.GetResponse(new WSUtil().getMyStudentUrl(), params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		// This parse sits outside the try. A reply with no comma makes indexOf return -1, and
		// substring(0, -1) throws; a non-numeric prefix throws NumberFormatException. Either
		// exception reaches the caller instead of yielding null. For "25,{...}", MaxCount is 25
		// and the next line leaves "{...}".
		int MaxCount = Integer.parseInt(result.substring(0,
				result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			// Every field is read with a throwing getter, so one missing or mistyped field in any
			// entry aborts the whole page. The catch prints the trace and null is returned, never
			// a partial list.
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				StudentInfo app = new StudentInfo();
				// optJSONObject returns null for a non-object entry, and the following getInt then
				// throws NullPointerException, which the generic catch also turns into null.
				JSONObject j = array.optJSONObject(i);
				app.setId(j.getInt("Id"));
				app.setStuID(j.getString("StuID"));
				app.setStuName(j.getString("StuName"));
				app.setMobile(j.getString("Mobile"));
				app.setDeptPointCode(j.getString("DeptPointCode"));
				app.setStuState(j.getString("StuState"));
				app.setSex(j.getString("Sex"));
				list.add(app);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// 获得学员个人信息
	public Object[] Get_MyStudentList2(String coachID, int pageindex,
			int pagesize, String subject, String stuName)
	{
		// Uses the same request and reply handling as Get_MyStudentList, but sends to the
		// getMyStudentUrl3 address and fills seven more fields per student. All of these fields
		// must be present in every entry, or the method returns null.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", coachID));
		params.add(new BasicNameValuePair("PageIndex", pageindex + ""));
		params.add(new BasicNameValuePair("PageSize", pagesize + ""));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("stuName", stuName));
		String result = WebService
				.GetResponse(new WSUtil().getMyStudentUrl3(), params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		// As above, a reply lacking a comma or having a non-numeric prefix throws here, outside
		// the try.
		int MaxCount = Integer.parseInt(result.substring(0,
				result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				StudentInfo app = new StudentInfo();
				JSONObject j = array.optJSONObject(i);
				app.setId(j.getInt("Id"));
				app.setStuID(j.getString("StuID"));
				app.setStuName(j.getString("StuName"));
				app.setMobile(j.getString("Mobile"));
				app.setDeptPointCode(j.getString("DeptPointCode"));
				app.setStuState(j.getString("StuState"));
				app.setSex(j.getString("Sex"));
				app.setAccepNo(j.getString("AccepNo"));// 准考证号
				app.setClassName(j.getString("ClassName"));// 车型
				app.setSubjectHours(j.getString("SubjectHours"));// 科目及学时
				app.setBZDate(j.getString("BZDate"));
				app.setNoRecord(j.getString("noRecord"));
				app.setCardDay(j.getString("CardDay"));
				app.setRemark(j.getString("Remark"));
				list.add(app);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// 获取学员个人详细信息
	public Object[] Get_MyStudentDateil(String StuID)
	{
		// Looks up one student by StuID, yet the reply still carries a count prefix and an array.
		// The result is therefore {count, list}, and the caller picks entries from the list.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("StuID", StuID));

		String result = WebService.GetResponse(new WSUtil().getMyStudentDateilUrl(),
				params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		int MaxCount = Integer.parseInt(result.substring(0,
				result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				StudentInfo app = new StudentInfo();
				JSONObject j = array.optJSONObject(i);
				app.setEntryDate(j.getString("EntryDate"));
				app.setStuName(j.getString("StuName"));
				app.setMobile(j.getString("Mobile"));
				app.setGetStudyCarTime(j.getString("GetStudyCarTime"));
				app.setStuState(j.getString("StuState"));
				app.setSex(j.getString("Sex"));
				app.setAge(j.getString("Age"));
				app.setBirthplace(j.getString("Birthplace"));
				app.setIDNumber(j.getString("IDNumber"));
				app.setX5Date(j.getString("X5Date"));
				// The JSON key is spelled LkDate while the setter is setLKDate; org.json key
				// lookups are case-sensitive, so the key must match the reply exactly.
				app.setLKDate(j.getString("LkDate"));
				app.setExamCount(j.getString("ExamCount"));
				app.setBZDate(j.getString("BZDate"));
				app.setBeforeSubject(j.getString("BeforeSubject"));
				list.add(app);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	
	// 按类型及教练获取学员信息
		public Object[] Get_StudentDetailByKCZSDK(String type,
				String coachid, String coachName)
		{
			// Sends type, coachid and coachname to the Get_StudentDetailByKCZSDK address and
			// parses the same count-prefixed StudentInfro reply, reading ExamCount and ClassName
			// in place of the detail fields.
			List<StudentInfo> list = new ArrayList<StudentInfo>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("coachid", coachid));
			params.add(new BasicNameValuePair("coachname", coachName));

			String result = WebService.GetResponse(new WSUtil()
					.Get_StudentDetailByKCZSDK(), params);
			if (result == null || result.equals(""))
			{
				return null;
			}
			int MaxCount = Integer.parseInt(result.substring(0,
					result.indexOf(",")));
			result = result.substring(result.indexOf(",") + 1);
			try
			{
				JSONObject obj = new JSONObject(result);
				JSONArray array = obj.getJSONArray("StudentInfro");
				for (int i = 0; i < array.length(); i++)
				{
					StudentInfo app = new StudentInfo();
					JSONObject j = array.optJSONObject(i);
					app.setId(j.getInt("Id"));
					app.setStuID(j.getString("StuID"));
					app.setStuName(j.getString("StuName"));
					app.setMobile(j.getString("Mobile"));		
					app.setStuState(j.getString("StuState"));
					app.setSex(j.getString("Sex"));				
					app.setExamCount(j.getString("ExamCount"));
					app.setClassName(j.getString("ClassName"));					
				    list.add(app);
				}
				return new Object[]
				{ MaxCount, list };
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		

	// 获取学员预约信息
	public Object[] GetSchedultInfoByStuid(String stuid, String pageindex,
			String pagesize)
	{
		try
		{
			// Here the whole body, including the count parse, sits inside the try, so a malformed
			// reply is caught and null is returned rather than an exception escaping.
			List<AboutCarMode> list = new ArrayList<AboutCarMode>();
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("key", KEY));
			p.add(new BasicNameValuePair("stuid", stuid));
			p.add(new BasicNameValuePair("pageindex", pageindex));
			p.add(new BasicNameValuePair("pagesize", pagesize));
			String result = WebService.GetResponse(
					wsUtil.getSchedultInfoByStuid(), p);
			// The count is parsed before the null check below. A null reply throws
			// NullPointerException and an empty one throws on substring(0, -1); both land in the
			// catch, and the method returns null.
			int MaxCount = Integer.parseInt(result.substring(0,
					result.indexOf(",")));
			if (result != null && !result.equals(""))
			{
				result = result.substring(result.indexOf(",") + 1);
				JSONObject obj = new JSONObject(result);
				JSONArray array = obj.getJSONArray("SchedualCar");
				for (int i = 0; i < array.length(); i++)
				{
					// The cast fails with ClassCastException for a non-object entry, which also
					// ends in the catch. HoursCount is read with getInt, so it must be numeric.
					JSONObject j = (JSONObject) array.opt(i);
					AboutCarMode sche = new AboutCarMode();
					sche.setPlanDate(j.getString("PlanDate"));
					sche.setSubjectID(j.getString("SubjectId"));
					sche.setInHours(j.getString("InHours"));
					sche.setHoursCount(j.getInt("HoursCount"));
					list.add(sche);
				}
				return new Object[]
				{ MaxCount, list };
			}
		} catch (Exception e)
		{
			// Clearing e only affects this local variable; the method still falls through to
			// return null.
			try
			{
				e.printStackTrace();
			} finally
			{
				e = null;
			}
		}
		return null;
	}

	/*
	 * 按姓名查询学员信息
	 */
	public Object[] GetStuSearchInfro(String stuName)
	{
		try
		{

			// Unlike the other searches, parsing is delegated to GetStudentInfro, which never
			// returns null. Once the count is read, this method returns a list even if the JSON is
			// broken.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("stuName", stuName));
			String result = WebService.GetResponse(wsUtil.getZGStudentSearch(),
					params);
			if (result != null && !result.equals(""))
			{
				// A reply without a comma throws here, but inside the try, so the method returns
				// null.
				int maxPageCount = Integer.parseInt(result.substring(0,
						result.indexOf(",")));
				result = result.substring(result.indexOf(",") + 1);// 去除JSON串MAXCOUNT
				List<StudentInfo> stuList = GetStudentInfro(result);
				return new Object[] { maxPageCount, stuList };
			}

		} catch (Exception e)
		{
			try
			{
				e.printStackTrace();
			} finally
			{
				e = null;
			}
		}
		return null;
	}

	/**
	 * Parses the StudentInfro array into a list. On a JSON error or bad cast, the catch keeps
	 * whatever entries were added before it, so the result can be empty or partial but is never
	 * null.
	 */
	private List<StudentInfo> GetStudentInfro(String result)
	{
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject j = (JSONObject) array.opt(i);
				// convertJsonObjToStu2 returns null for an entry missing any field, and that null
				// is added as is, so callers may meet null elements in the list.
				list.add(convertJsonObjToStu2(j));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds one StudentInfo from a search entry. Any missing or non-numeric field makes it
	 * discard the half-filled object and return null instead of throwing.
	 */
	private StudentInfo convertJsonObjToStu2(JSONObject obj)
	{
		StudentInfo app = null;
		try
		{
			app = new StudentInfo();
			app.setStuID(obj.getString("StuID"));
			app.setDeptPointCode(obj.getString("DeptPointCode"));
			app.setStuName(obj.getString("StuName"));
			app.setSex(obj.getString("Sex"));
			app.setStuCoachEmpName(obj.getString("StuCoachEmpName"));
			app.setMobile(obj.getString("Mobile"));
			app.setIDNumber(obj.getString("IDNumber"));
			app.setStuState(obj.getString("StuState"));
			app.setKsCont(obj.getString("KsCont"));
			// The reply key XkhgDays feeds setXkDays.
			app.setXkDays(obj.getString("XkhgDays"));
			app.setStuID(obj.getString("StuID"));
			app.setId(obj.getInt("Id"));
			app.setGetStudyCarTime(obj.getString("GetStudyCarTime"));
		} catch (Exception e)
		{
			e.printStackTrace();
			app = null;
		}
		return app;

	}

	// 按名字搜索学员信息
	public Object[] Get_ACStudentSearch(String stuName)
	{
		// Reads the same fields as convertJsonObjToStu2 but inline, so one bad entry makes the
		// whole call return null rather than adding a null element. The count prefix is parsed
		// outside the try, as in Get_MyStudentList.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("stuName", stuName));
		String result = WebService.GetResponse(new WSUtil().Get_ACStudentSearch(),
				params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		int MaxCount = Integer.parseInt(result.substring(0,
				result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				StudentInfo stu = new StudentInfo();
				JSONObject j = array.optJSONObject(i);
				stu.setStuID(j.getString("StuID"));
				stu.setDeptPointCode(j.getString("DeptPointCode"));
				stu.setStuName(j.getString("StuName"));
				stu.setSex(j.getString("Sex"));
				stu.setStuCoachEmpName(j.getString("StuCoachEmpName"));
				stu.setMobile(j.getString("Mobile"));
				stu.setIDNumber(j.getString("IDNumber"));
				stu.setStuState(j.getString("StuState"));
				stu.setKsCont(j.getString("KsCont"));
				stu.setXkDays(j.getString("XkhgDays"));
				stu.setStuID(j.getString("StuID"));
				stu.setId(j.getInt("Id"));
				stu.setGetStudyCarTime(j.getString("GetStudyCarTime"));
				list.add(stu);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得教练信息list
	 * 
	 * @param AreaOrganId
	 *            分公司
	 * @param bzktyepname
	 *            车型
	 * @param coachName
	 *            姓名
	 * @param lisecen
	 *            牌照
	 */
	public Object[] Get_CoachInfo(String AreaOrganId, String bzktyepname,
			String coachName, String lisecen)
	{
		// Expects a count prefix followed by an object whose CoachInfo array holds the entries;
		// the result is {count, List<CoachInfoModel>}.
		List<CoachInfoModel> list = new ArrayList<CoachInfoModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("AreaOrganId", AreaOrganId));
		params.add(new BasicNameValuePair("bzktyepname", bzktyepname));
		params.add(new BasicNameValuePair("coachName", coachName));
		params.add(new BasicNameValuePair("lisecen", lisecen));
		String result = WebService.GetResponse(new WSUtil().Get_CoachInfo(), params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		int MaxCount = Integer.parseInt(result.substring(0,
				result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("CoachInfo");
			for (int i = 0; i < array.length(); i++)
			{
				CoachInfoModel stu = new CoachInfoModel();
				JSONObject j = array.optJSONObject(i);
				// ID is read as a string here, unlike the integer Id of the student records.
				stu.setID(j.getString("ID"));
				stu.setAreaCode(j.getString("AreaCode"));
				stu.setJxzzName(j.getString("JxzzName"));
				stu.setCoachDeptCode(j.getString("CoachDeptCode"));
				stu.setCoachEmpName(j.getString("CoachEmpName"));
				stu.setMobile(j.getString("Mobile"));
				stu.setTeachCarType(j.getString("TeachCarType"));
				stu.setTeachSubjectName(j.getString("TeachSubjectName"));
				stu.setLicensePlate(j.getString("LicensePlate"));
				stu.setlistName(j.getString("listName"));
				stu.setTestPoint2(j.getString("TestPoint2"));
				stu.setTestPoint3(j.getString("TestPoint3"));
				stu.setDJPost(j.getString("DJPost"));
				stu.setCarUseType(j.getString("CarUseType"));
				list.add(stu);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询学员考试成绩
	 */
	public Object[] Get_Kefu_StuScore(String roleid, String organid,
			String StuName)
	{
		// Queries by role, organisation and student name, reusing StudentInfo to carry score rows
		// rather than student profiles.
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("roleid", roleid));
		params.add(new BasicNameValuePair("organid", organid));
		params.add(new BasicNameValuePair("stuname", StuName));
		String result = WebService.GetResponse(new WSUtil().Get_Kefu_StuScore(),params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		int MaxCount = Integer.parseInt(result.substring(0,result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				StudentInfo stu = new StudentInfo();
				JSONObject j = array.optJSONObject(i);
				
				stu.setSubjcet(j.getString("subject"));						
				// score and useminute are read with getInt, so a non-numeric value in any row
				// sends the whole call to the catch, and null is returned.
				stu.setScore(j.getInt("score"));
				stu.setAdddate(j.getString("adddate"));
				stu.setStuName(j.getString("StuName"));
				stu.setIDNumber(j.getString("IDNumber"));
				stu.setUseminute(j.getInt("useminute"));
				list.add(stu);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * 查询节点完成
	 */
	public Object[] VV_get_license_process(String stuId)
	{
		// Reuses StudentInfo to carry the process nodes of one student, each with Id, Name,
		// ColorFlag, TxtFlag and Value.
		List<StudentInfo> list = new ArrayList<StudentInfo>();		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));		
		params.add(new BasicNameValuePair("stuId", stuId));
		
		String result = WebService.GetResponse(new WSUtil().VV_get_license_process(),params);
		if (result == null || result.equals(""))
		{
			return null;
		}
		int MaxCount = Integer.parseInt(result.substring(0,result.indexOf(",")));
		result = result.substring(result.indexOf(",") + 1);
		try
		{
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("StudentInfro");
			for (int i = 0; i < array.length(); i++)
			{
				StudentInfo stu = new StudentInfo();
				JSONObject j = array.optJSONObject(i);
				
				// Id is read as a string and parsed with Integer.parseInt; a non-numeric Id throws
				// NumberFormatException, which the catch turns into null.
				stu.setId(Integer.parseInt(j.getString("Id")));						
				stu.setName(j.getString("Name"));
				stu.setColorFlag(j.getString("ColorFlag"));
				stu.setTxtFlag(j.getString("TxtFlag"));
				stu.setValue(j.getString("Value"));			
				list.add(stu);
			}
			return new Object[]
			{ MaxCount, list };
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
		/**
		 * 学员状态信息获取(VV)
		 */
		public List<String> Get_student_State()
		{
			// Returns a list of CodeName strings, and this reply has no count prefix. The method
			// returns the list in every handled case: empty when the reply is null, possibly
			// partial when JSON parsing fails midway, never null.
			List<String> list = new ArrayList<String>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			// The company id sent is the constant "1".
			params.add(new BasicNameValuePair("companyId", "1"));
			String result = WebService.GetResponse(new WSUtil().Get_student_State(),
					params);
			try {
				if (result != null) {
					JSONObject obj = new JSONObject(result);
					// Type holds a JSON array written as a string, so it is parsed a second time
					// into a JSONArray.
					String type = obj.getString("Type");

					JSONArray array = new JSONArray(type);

					for (int i = 0; i < array.length(); i++) {
						// Only JSONException is caught. A non-object entry makes optJSONObject
						// return null, and the NullPointerException from getString propagates to
						// the caller.
						JSONObject codeName = array.optJSONObject(i);
						String name = codeName.getString("CodeName");
						list.add(name);
					}
					return list;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		
		/**
		 * 教练添加学员备注
		 */
		public  String coach_input_stuRemark(String stuId,String stuName,String stuState,
				String coachId,String coachName,String companyId,String remark)
		{
			List<String> list = new ArrayList<String>();
			// Posts the remark fields and returns the service's raw reply text without parsing, so
			// the caller decides what counts as success.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("stuId", stuId));
			params.add(new BasicNameValuePair("stuName", stuName));
			params.add(new BasicNameValuePair("stuState", stuState));
			params.add(new BasicNameValuePair("coachId", coachId));
			params.add(new BasicNameValuePair("coachName", coachName));
			params.add(new BasicNameValuePair("remark", remark));
			params.add(new BasicNameValuePair("companyId", "1"));
			return WebService.GetResponse(new WSUtil().coach_input_stuRemark(),params);
		}
}
