/*
 * Fetches coach and supervisor listings from remote web service endpoints and turns their replies
 * into model objects. Each public method packs the shared KEY and its own arguments into form
 * pairs and sends them through WebService.GetResponse to an address taken from a WSUtil. It
 * expects a reply made of a count, a comma, and a JSON object. The number before the first comma
 * becomes the total, the rest is parsed into a list, and the pair is returned as Object[]{Integer,
 * List} for the caller to cast. A null or empty reply gives null.
 */
package cs.coach.service;

import cs.coach.model.KefuModel;
import cs.coach.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class NewStudentService extends BaseService{
	
	// 获取 新学员
	public Object[]  GetNewStudentInfo(String coachID,int pageindex,int pagesize,String stuName){
		// Stays null unless a non-empty reply is fully split and parsed, so any failure inside the
		// try block, including a reply with no comma, reaches the caller as null.
		Object[] obj = null;
		String data = null;
		try {
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("key",KEY));
			nvp.add(new BasicNameValuePair("coachID",coachID));
			// Page values travel as decimal text; pageindex 2 with pagesize 10 sends "2" and "10".
			nvp.add(new BasicNameValuePair("pageindex",pageindex + ""));
			nvp.add(new BasicNameValuePair("pagesize",pagesize + ""));
			nvp.add(new BasicNameValuePair("stuName",stuName));
			data = WebService.GetResponse(wsUtil.getNewStudentOfCoach(),nvp);
			
			if(data != null && !data.equals("")){
				// For a reply such as 25,{...} the text before the first comma gives 25. With no
				// comma, indexOf returns -1 and substring(0, -1) throws, and the catch below turns
				// that into a null result; a non-numeric prefix fails the same way through
				// parseInt.
				int MaxCount = Integer.parseInt(data.substring(0,data.indexOf(",")));
				// Drops the count and its comma so that only the JSON object is passed on.
				data = data.substring(data.indexOf(",") + 1);
				List<StudentInfo> list = GetStudentInfo(data);
				// The total is the server's figure, not the list size; the list can be shorter
				// when entries fail to parse.
				obj  = new Object[]{MaxCount,list};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Reads the StudentInfro array. If the text is not a JSON object, lacks that key, or holds an
	 * element that is not an object, the catch stops the loop and returns the entries built so
	 * far, so the result is never null but may be partial or empty.
	 */
	private List<StudentInfo> GetStudentInfo(String data){
		List<StudentInfo> list = new ArrayList<StudentInfo>();
		
		try {
			JSONObject jo = new JSONObject(data);
			JSONArray ja = jo.getJSONArray("StudentInfro");

			for(int i = 0; i < ja.length(); i ++){
				JSONObject j = (JSONObject)ja.opt(i);
				// A converter failure yields null, and that null is still added, so callers must
				// allow null elements.
				list.add(convertJsonObjToStu(j));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * An absent key or a value of the wrong type discards the half-filled object and returns null
	 * rather than a StudentInfo with only some fields set.
	 */
	private StudentInfo convertJsonObjToStu(JSONObject object){
		StudentInfo stu = null;
		try {
			stu = new StudentInfo();
			stu.setId(object.getInt("Id"));
			stu.setStuID(object.getString("StuID"));
			stu.setStuName(object.getString("StuName"));
			stu.setSex(object.getString("Sex"));
			stu.setMobile(object.getString("Mobile"));
			stu.setClassName(object.getString("ClassName"));
			stu.setGetCoachTime(object.getString("GetCoachTime"));
		} catch (Exception e) {
			stu = null;
			e.printStackTrace();
		}
		return stu;
	}
	
	
	//主管
	public Object[] Get_Kefu_AllData(String EmpId){
		Object[] obj = null;
		String data = null;
		try {
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("key",KEY));
			nvp.add(new BasicNameValuePair("EmpId",EmpId));
			// Sends only the key and the employee id; the reply's JSON lists its records under
			// User.
			data = WebService.GetResponse(wsUtil.Get_Kefu_AllData(),nvp);
			
			if(data != null && !data.equals("")){
				int MaxCount = Integer.parseInt(data.substring(0,data.indexOf(",")));
				data = data.substring(data.indexOf(",") + 1);
				List<KefuModel> list = GetKefuJsonData(data);
				obj  = new Object[]{MaxCount,list};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Same shape as GetStudentInfo but for the User array, with the same partial-result behaviour
	 * on failure.
	 */
	private List<KefuModel> GetKefuJsonData(String data){
		List<KefuModel> list = new ArrayList<KefuModel>();
		
		try {
			JSONObject jo = new JSONObject(data);
			JSONArray ja = jo.getJSONArray("User");

			for(int i = 0; i < ja.length(); i ++){
				JSONObject j = (JSONObject)ja.opt(i);
				list.add(convertJsonObjToKefu(j));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Maps summary fields onto a KefuModel; all are read with getInt except monthzsdbl and
	 * organname, the only two read as strings.
	 */
	private KefuModel convertJsonObjToKefu(JSONObject object){
		KefuModel stu = null;
		try {
			stu = new KefuModel();
			stu.setTodayzs(object.getInt("todayzs"));
			stu.setTodaypf(object.getInt("todaypf"));
			stu.setOnehg(object.getInt("onehg"));
			stu.setFourhg(object.getInt("fourhg"));
			stu.setYearzs(object.getInt("yearzs"));
			stu.setMonthzsdbl(object.getString("monthzsdbl"));
			stu.setOrganid(object.getInt("organid"));
			stu.setIsreplace(object.getInt("isreplace"));
			stu.setOrganname(object.getString("organname"));
			stu.setMonthzs(object.getInt("monthzs"));
			stu.setMonthzb(object.getInt("monthzb"));
		} catch (Exception e) {
			stu = null;
			e.printStackTrace();
		}
		return stu;
	}
	
	//主管
	public Object[] Get_Kefu_Detail(int organid, String StuType, String Subject,String StuName){
		Object[] obj = null;
		String data = null;
		try {
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("key",KEY));
			// organid is sent as decimal text, and the other filters are sent as given.
			nvp.add(new BasicNameValuePair("organid",organid + ""));
			nvp.add(new BasicNameValuePair("StuType", StuType));
			nvp.add(new BasicNameValuePair("Subject", Subject));
			nvp.add(new BasicNameValuePair("StuName", StuName));
			data = WebService.GetResponse(wsUtil.Get_Kefu_Detail(),nvp);
			
			if(data != null && !data.equals("")){
				int MaxCount = Integer.parseInt(data.substring(0,data.indexOf(",")));
				data = data.substring(data.indexOf(",") + 1);
				List<KefuModel> list = GetKefuDetailJsonData(data);
				obj  = new Object[]{MaxCount,list};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Reads the StudentInfro array, as the student list does, but fills KefuModel objects through
	 * the detail converter.
	 */
	private List<KefuModel> GetKefuDetailJsonData(String data){
		List<KefuModel> list = new ArrayList<KefuModel>();
		
		try {
			JSONObject jo = new JSONObject(data);
			JSONArray ja = jo.getJSONArray("StudentInfro");

			for(int i = 0; i < ja.length(); i ++){
				JSONObject j = (JSONObject)ja.opt(i);
				list.add(convertJsonObjToKefuDetail(j));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Fills the student detail fields of a KefuModel and calls none of the summary setters;
	 * returns null if any of the eleven keys is absent.
	 */
	private KefuModel convertJsonObjToKefuDetail(JSONObject object){
		KefuModel stu = null;
		try {
			stu = new KefuModel();
			stu.setStuID(object.getString("StuID"));
			stu.setStuName(object.getString("StuName"));
			stu.setIDNumber(object.getString("IDNumber"));
			stu.setMobile(object.getString("Mobile"));
			stu.setSex(object.getString("Sex"));
			stu.setEntryDate(object.getString("EntryDate"));
			stu.setAddEmpID(object.getString("AddEmpID"));
			stu.setAddEmpName(object.getString("AddEmpName"));
			stu.setTestDate(object.getString("TestDate"));
			stu.setTestTime(object.getString("TestTime"));
			stu.setTestSite(object.getString("TestSite"));
		} catch (Exception e) {
			stu = null;
			e.printStackTrace();
		}
		return stu;
	}
	
    // 招生数据
   public Object[] Get_Kefu_ZsData(String EmpId){
		// Unlike the methods above, the request is built outside any try block, and a fresh WSUtil
		// supplies the address.
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<KefuModel> mydata = new ArrayList<KefuModel>();
		nvp.add(new BasicNameValuePair("key", KEY));
		nvp.add(new BasicNameValuePair("EmpId", EmpId));
		result = WebService.GetResponse(new WSUtil().Get_Kefu_ZsData(), nvp);
		if (result != null && !result.equals("")) {
			// The count is read before the try, so a reply without a comma or with a non-numeric
			// prefix throws out of this method instead of returning null.
			int MaxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));
			result = result.substring(result.indexOf(",") + 1);
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonObjs = json.getJSONArray("User");
				// Entries are converted inline, so one bad entry sends control to the catch and
				// the whole call returns null, with no partial list.
				for (int i = 0; i < jsonObjs.length(); i++) {
					KefuModel data = new KefuModel();
					JSONObject jsonObj = jsonObjs.optJSONObject(i);
					data.setZsdate(jsonObj.getString("zsdate"));
					data.setZscount(jsonObj.getInt("zscount"));
					mydata.add(data);
				}
				return new Object[] {MaxCount,mydata};
			} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return null;
	}
   
 
   //更多
  public Object[] Get_Kefu_StuList(String coachID, int pageindex,int pagesize, String subject , String stuName){
	 		String result = null;
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			List<StudentInfo> mydata = new ArrayList<StudentInfo>();
			nvp.add(new BasicNameValuePair("key", KEY));
			// Parameter names here are CoachId, PageIndex and PageSize, spelled differently from
			// those GetNewStudentInfo sends, and subject is an extra filter.
			nvp.add(new BasicNameValuePair("CoachId", coachID));
			nvp.add(new BasicNameValuePair("PageIndex", pageindex + ""));
			nvp.add(new BasicNameValuePair("PageSize", pagesize + ""));
			nvp.add(new BasicNameValuePair("subject", subject));
			nvp.add(new BasicNameValuePair("stuName", stuName));
			result = WebService.GetResponse(new WSUtil().Get_Kefu_StuList(), nvp);
			if (result != null && !result.equals("")) {
				// As in Get_Kefu_ZsData, a malformed count prefix throws to the caller, while a
				// JSON failure later returns null.
				int MaxCount = Integer.parseInt(result.substring(0, result.indexOf(",")));
		        result = result.substring(result.indexOf(",") + 1);
				try {
					JSONObject json = new JSONObject(result);
					JSONArray jsonObjs = json.getJSONArray("StudentInfro");
					for (int i = 0; i < jsonObjs.length(); i++) {
						StudentInfo app = new StudentInfo();
						JSONObject jsonObj = jsonObjs.optJSONObject(i);
						app.setId(jsonObj.getInt("Id"));
						app.setStuID(jsonObj.getString("StuID"));
						app.setStuName(jsonObj.getString("StuName"));
						app.setMobile(jsonObj.getString("Mobile"));
						app.setDeptPointCode(jsonObj.getString("DeptPointCode"));
						app.setStuState(jsonObj.getString("StuState"));
						app.setSex(jsonObj.getString("Sex"));
						app.setSubjectHours(jsonObj.getString("SubjectHours"));
						app.setBZDate(jsonObj.getString("BZDate"));
						app.setDeptPointCode(jsonObj.getString("DeptPointCode"));
						app.setAccepNo(jsonObj.getString("AccepNo"));
						app.setNoRecord(jsonObj.getString("noRecord"));
						app.setClassName(jsonObj.getString("ClassName"));
						mydata.add(app);
					}
					return new Object[] {MaxCount,mydata};
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
}
