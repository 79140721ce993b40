/*
 * Wraps remote web-service calls for arranging, cancelling and evaluating training checks for
 * coaches and leaders. Each method packs the shared KEY and its own arguments into name/value
 * pairs, sends them through WebService.GetResponse to an address supplied by wsUtil, and works
 * only on local variables. Query methods expect a reply made of a count, a comma and a JSON object
 * whose "CheckClass" array is copied field by field into CheckClass beans. They return {count,
 * list}, {0, null} or null. Submit, cancel and tip methods skip that parsing and hand back the
 * reply text unchanged.
 */
package cs.coach.service;

import cs.coach.model.CheckClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * 开启带班考核
 */
public class CheckClassService extends BaseService{
	/**
	 * 教练获取待学员列表
	 * @param coachId
	 * @param roleId
	 * @return
	 */
	public Object[] CK_KJCheckStudent(String coachId,String roleId) {
		// Filled only after the reply parses, and handed out inside the result array, so each call
		// gives the caller a new list.
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// KEY is sent with every request in this class, ahead of the method's own arguments.
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		// The endpoint address comes from wsUtil, and the reply arrives as raw text; a null or
		// empty reply is treated below as no answer at all.
		String json=WebService.GetResponse(this.wsUtil.CK_KJCheckStudent(), params);
		// A missing or empty reply gives null rather than {0, null}, so a caller can tell a failed
		// call from an empty result.
		if(json==null||json.equals("")){
			return null;
		}
		// The text before the first comma is the total count. This parse sits outside the try
		// block. A reply with no comma makes indexOf return -1, and substring then throws. A
		// non-numeric prefix throws NumberFormatException. Both exceptions reach the caller
		// instead of turning into null.
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		// A zero count returns at once without reading the JSON part, so the list slot is null,
		// not an empty list.
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		
		// Drops the count and its comma. For the reply 2,{"CheckClass":[...]} the prefix gives 2
		// and json becomes {"CheckClass":[...]}. Only the first comma is cut, so commas inside the
		// JSON are untouched.
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			// getJSONArray throws when the key is absent or is not an array, and the catch below
			// turns that into a null result.
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				// optJSONObject gives null for an element that is not an object. The next
				// getString then throws NullPointerException, which the catch below also handles.
				JSONObject joj=jsonArray.optJSONObject(i);
				// Each getString throws when its key is absent. One incomplete record therefore
				// makes the whole call return null and discards the records already read.
				cm.setName(joj.getString("name"));
				cm.setStuCount(joj.getString("stuCount"));
				cm.setfName(joj.getString("fName"));
				list.add(cm);
				 
			}
			// MaxCount is the figure the server sent and is never compared with
			// jsonArray.length(), so the two can differ.
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			// The failure is only printed; control then falls through to return null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取请假待考核学员信息列表
	 * @param coachId
	 * @param bzkTypeName
	 * @param stuName 
	 * @return
	 */
	public Object[] CK_coachStudent(String coachId, String bzkTypeName, String stuName) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
		params.add(new BasicNameValuePair("stuName", stuName));
		// Same reply handling as CK_KJCheckStudent: null for no reply or a parse failure, {0,
		// null} for a zero count, otherwise {count, list}.
		String json=WebService.GetResponse(this.wsUtil.CK_coachStudent(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				// Each record fills student id and name, DDZ, test date and state remark; the
				// other CheckClass fields keep their defaults.
				cm.setStuId(joj.getString("stuId"));
				cm.setStuName(joj.getString("stuName"));
				cm.setDDZ(joj.getString("DDZ"));
				cm.setTestDate(joj.getString("testDate"));
				cm.setStateRemark(joj.getString("stateRemark"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取分校长列表
	 * @param coachId
	 * @return
	 */
	public Object[] CK_Get_PQjxzzName(String coachId) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		// Only the coach id is sent besides KEY; the parsing that follows matches
		// CK_KJCheckStudent step for step.
		String json=WebService.GetResponse(this.wsUtil.CK_Get_PQjxzzName(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				// The leaderId and leaderName read here have the same names as the leaderId and
				// leaderName arguments of CK_CoachSubmitInfo.
				cm.setLeaderId(joj.getString("leaderId"));
				cm.setLeaderName(joj.getString("leaderName"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 教练提交考核内容给分校长
	 * @param stuids
	 * @param stuNames
	 * @param bzkTypeName
	 * @param testDates
	 * @param coachId
	 * @param coachName
	 * @param leaderId
	 * @param leaderName
	 * @return
	 */
	public String CK_CoachSubmitInfo(
			String stuids,String stuNames,
			String bzkTypeName,String testDates,
			String coachId,String coachName,
			String leaderId,String leaderName) {
		// No parsing here: whatever GetResponse returns, including null, goes straight back to the
		// caller.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// stuids, stuNames and testDates are each sent as one string value, so any joining of
		// several students into that value must be done by the caller.
		params.add(new BasicNameValuePair("stuids", stuids));
		params.add(new BasicNameValuePair("stuNames", stuNames));
		params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
		params.add(new BasicNameValuePair("testDates", testDates));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("coachName", coachName));
		params.add(new BasicNameValuePair("leaderId", leaderId));
		params.add(new BasicNameValuePair("leaderName", leaderName));
		return WebService.GetResponse(this.wsUtil.CK_CoachSubmitInfo(), params);
	}
	
	/**
	 * 教练获取带班考核学员列表
	 * @param coachId
	 * @param bzkTypeName
	 * @param stuName
	 * @param roleId
	 * @return
	 */
	public Object[] CK_GetCheckStu(String coachId,String bzkTypeName,String stuName,String roleId) {
		     List<CheckClass> list = new ArrayList<CheckClass>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("coachId", coachId));
			params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
			params.add(new BasicNameValuePair("stuName", stuName));
			params.add(new BasicNameValuePair("roleId", roleId));
			// roleId is sent along with the search filters; the count-prefix parse below behaves
			// as in CK_KJCheckStudent, including the uncaught exception for a reply without a
			// comma.
			String json=WebService.GetResponse(this.wsUtil.CK_GetCheckStu(), params);
			if(json==null||json.equals("")){
				return null;
			}
			int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
			if(MaxCount==0)
				return new Object[]{MaxCount, null};
			
			json=json.substring(json.indexOf(",")+1);
			try {
				JSONObject obj= new JSONObject(json);
				JSONArray jsonArray = obj.getJSONArray("CheckClass");
				for (int i = 0; i < jsonArray.length(); i++) {
					CheckClass cm= new CheckClass();
					JSONObject joj=jsonArray.optJSONObject(i);
					// This mapping reads thirteen fields per record, more than any other method
					// here, and every one goes through getString. A record missing any one of them
					// turns the whole result into null.
					cm.setCheckId(joj.getString("checkId"));
					cm.setStuName(joj.getString("stuName"));
					cm.setLeaderName(joj.getString("leaderName"));
					cm.setCheckDate(joj.getString("checkDate"));
					cm.setCheckAddress(joj.getString("checkAddress"));
					cm.setDDZ(joj.getString("DDZ"));
					cm.setTestDate(joj.getString("testDate"));
					cm.setStuId(joj.getString("stuId"));
					cm.setCoachName(joj.getString("coachName"));
					cm.setBzkTypeName(joj.getString("bzkTypeName"));
					cm.setCarType(joj.getString("carType"));
					cm.setTestSite(joj.getString("testSite"));
					cm.setMobile(joj.getString("mobile"));
					list.add(cm);
					 
				}
				return new Object[]{MaxCount,list};
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
	
	}
	/**
	 * 教练撤销带班考核预约
	 * @param coachId
	 * @param checkId
	 * @return
	 */
	public String CK_Coach_cancalTest(String coachId, String checkId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		// The booking is named by checkId, a field the query methods such as CK_GetCheckStu read
		// back; the reply text is returned without parsing.
		params.add(new BasicNameValuePair("checkId", checkId));
		return WebService.GetResponse(this.wsUtil.CK_Coach_cancalTest(), params);
	}
	
	/**
	 * 获取考核已过学员
	 * @param coachId
	 * @param bzkTypeName
	 * @param startTime
	 * @param endTime
	 * @param stuName
	 * @return
	 */
	public Object[] CK_coach_getIsCheckStu(String coachId, String bzkTypeName,String startTime,String endTime, String stuName) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
		// startTime and endTime are forwarded exactly as given, with no format or ordering check
		// in this method.
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("stuName", stuName));
		
		String json=WebService.GetResponse(this.wsUtil.CK_coach_getIsCheckStu(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				// Only id, student name and check date are kept per record, so other CheckClass
				// getters return their defaults for these items.
				cm.setCheckId(joj.getString("checkId"));
				cm.setStuName(joj.getString("stuName"));
				cm.setCheckDate(joj.getString("checkDate"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 分校长查询学员
	 * @param coachId
	 * @param bzkTypeName
	 * @param stuName
	 * @return
	 */
	public Object[] CK_Leader_QueryStu(String coachId, String bzkTypeName, String stuName) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// The id sent under the key coachId here is the logged-in user's own id, as in the other
		// leader calls.
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
		params.add(new BasicNameValuePair("stuName", stuName));
		
		// Reply handling is the same count-then-JSON parse used throughout this class.
		String json=WebService.GetResponse(this.wsUtil.CK_Leader_QueryStu(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				cm.setCheckId(joj.getString("checkId"));
				cm.setStuName(joj.getString("stuName"));
				cm.setCoachName(joj.getString("coachName"));
				cm.setStuId(joj.getString("stuId"));
				cm.setBzkTypeName(joj.getString("bzkTypeName"));
				cm.setCarType(joj.getString("carType"));
				cm.setTestDate(joj.getString("testDate"));
				cm.setTestSite(joj.getString("testSite"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取已提交学员信息列表
	 * @param coachId
	 * @param bzkTypeName
	 * @return
	 */
	public Object[] CK_Leader_cancelStu(String coachId, String bzkTypeName) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
		
		// Parsed like the other queries; each record keeps check id, names, type name and both
		// dates.
		String json=WebService.GetResponse(this.wsUtil.CK_Leader_cancelStu(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				cm.setCheckId(joj.getString("checkId"));
				cm.setStuName(joj.getString("stuName"));
				cm.setCoachName(joj.getString("coachName"));
				cm.setBzkTypeName(joj.getString("bzkTypeName"));
				cm.setTestDate(joj.getString("testDate"));
				cm.setCheckDate(joj.getString("checkDate"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
//	分校长获取巡游车辆列表
//			CK_Leader_getXLC
//			key = KEY
//			coachId = coachId  登录校长ID
	/**
	 * 获取校长巡游地点
	 * @param coachId
	 * @return
	 */
	public Object[] CK_Leader_getXLC(String coachId) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		// Only the user's id is sent, and each returned record carries a single field.
		String json=WebService.GetResponse(this.wsUtil.CK_Leader_getXLC(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				// Values read here use the same field name as the checkAddress argument of
				// CK_Leader_sumbitQueryStu.
				cm.setCheckAddress(joj.getString("checkAddress"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 分校长提交学员到巡游车辆
	 * @param checkIds
	 * @param checkDate
	 * @param checkAddress
	 * @return
	 */
	public String CK_Leader_sumbitQueryStu(
			String checkIds,String checkDate,
			String checkAddress) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// checkIds is sent as one string, with a single checkDate and checkAddress alongside it.
		params.add(new BasicNameValuePair("checkIds", checkIds));
		params.add(new BasicNameValuePair("checkDate", checkDate));
		params.add(new BasicNameValuePair("checkAddress", checkAddress));
		// The reply text is handed back as is, with no count prefix split off.
		return WebService.GetResponse(this.wsUtil.CK_Leader_sumbitQueryStu(), params);
	}
	/**
	 * 校长提交撤销
	 * @param checkIds
	 * @return
	 */
	public String CK_Leader_submitCancel(String checkIds) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("checkIds", checkIds));
		// Only KEY and checkIds are sent; the reply text is returned unparsed.
		return WebService.GetResponse(this.wsUtil.CK_Leader_submitCancel(), params);
	}
	/**
	 * 分校长待考核学员
	 * @param coachId
	 * @param bzkTypzName
	 * @return
	 */
	public Object[] CK_Leader_checkStu(String coachId,String bzkTypzName) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		// The request key is spelled bzkTypzName, not the bzkTypeName key the coach queries use.
		// Renaming it would change the request the server receives.
		params.add(new BasicNameValuePair("bzkTypzName", bzkTypzName));
		
		String json=WebService.GetResponse(this.wsUtil.CK_Leader_checkStu(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				// This mapping copies check, student, coach, car, test site, address and leader
				// fields, so one absent key turns the whole result into null, as in
				// CK_GetCheckStu.
				cm.setCheckId(joj.getString("checkId"));
				cm.setStuId(joj.getString("stuId"));
				cm.setStuName(joj.getString("stuName"));
				cm.setTestDate(joj.getString("testDate"));
				cm.setCoachName(joj.getString("coachName"));
				cm.setStuId(joj.getString("stuId"));
				cm.setBzkTypeName(joj.getString("bzkTypeName"));
				cm.setCarType(joj.getString("carType"));
				cm.setTestSite(joj.getString("testSite"));
				cm.setCheckDate(joj.getString("checkDate"));
				cm.setCheckAddress(joj.getString("checkAddress"));
				cm.setLeaderName(joj.getString("leaderName"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 校长评价内容
	 * @param bzkTypzName
	 * @return
	 */
	public Object[] Ck_leader_evaluateContent(String bzkTypzName) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// Only the type name goes with KEY, under the same bzkTypzName spelling as
		// CK_Leader_checkStu.
		params.add(new BasicNameValuePair("bzkTypzName", bzkTypzName));
		
		String json=WebService.GetResponse(this.wsUtil.Ck_leader_evaluateContent(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				// Each item pairs a PJID with a name; PJID is also one of the arguments
				// CK_Leader_submitEvaluate sends.
				cm.setPJID(joj.getString("PJID"));
				cm.setName(joj.getString("name"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
//	分校长提交学员评价内容
//	CK_Leader_submitEvaluate
//	key = KEY
//	checkId = checkId  考核表ID
//	PJID = PJID  评价内容表ID
//	masterdegree = masterdegree  评价等级
//	evaluateResult = evaluateResult  评价结果
	
	/**
	 * 提交评价结果
	 * @param checkId
	 * @param PJID
	 * @param masterdegree
	 * @param evaluateResult
	 * @return
	 */
	public String CK_Leader_submitEvaluate(
			String checkId,String PJID,
			String masterdegree,String evaluateResult) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// All four values are sent exactly as received, and the reply text comes back unparsed.
		params.add(new BasicNameValuePair("checkId", checkId));
		params.add(new BasicNameValuePair("PJID", PJID));
		params.add(new BasicNameValuePair("masterdegree", masterdegree));
		params.add(new BasicNameValuePair("evaluateResult", evaluateResult));
		return WebService.GetResponse(this.wsUtil.CK_Leader_submitEvaluate(), params);
	}
	
	/**
	 * 获取评价结果
	 * @param checkId
	 * @return
	 */
	public Object[] CK_GetLeaderEvaluate(String checkId) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// One checkId selects the evaluation lines to read back.
		params.add(new BasicNameValuePair("checkId", checkId));
		
		String json=WebService.GetResponse(this.wsUtil.CK_GetLeaderEvaluate(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				cm.setName(joj.getString("name"));
				// masterdegree and evaluateResult use the same names as the values
				// CK_Leader_submitEvaluate sends, so a saved evaluation can be read back here.
				cm.setMasterdegree(joj.getString("masterdegree"));
				cm.setEvaluateResult(joj.getString("evaluateResult"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取带班考核已过学员列表
	 * @param coachId
	 * @param bzkTypeName
	 * @param startTime
	 * @param endTime
	 * @param stuName
	 * @param roleId
	 * @return
	 */
	public Object[] CK_getIsCheckStu(String coachId,
			String bzkTypeName,
			String startTime,String endTime,
			String stuName,String roleId) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("bzkTypeName", bzkTypeName));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("stuName", stuName));
		// Same filters as CK_coach_getIsCheckStu plus roleId, sent to a different endpoint.
		params.add(new BasicNameValuePair("roleId", roleId));
		
		
		String json=WebService.GetResponse(this.wsUtil.CK_getIsCheckStu(), params);
		if(json==null||json.equals("")){
			return null;
		}
		int MaxCount=Integer.parseInt(json.substring(0, json.indexOf(",")));
		if(MaxCount==0)
			return new Object[]{MaxCount, null};
		json=json.substring(json.indexOf(",")+1);
		try {
			JSONObject obj= new JSONObject(json);
			JSONArray jsonArray = obj.getJSONArray("CheckClass");
			for (int i = 0; i < jsonArray.length(); i++) {
				CheckClass cm= new CheckClass();
				JSONObject joj=jsonArray.optJSONObject(i);
				cm.setCheckId(joj.getString("checkId"));
				cm.setStuName(joj.getString("stuName"));
				cm.setCheckDate(joj.getString("checkDate"));
				cm.setCoachName(joj.getString("coachName"));
				// Each record also keeps evaluateResult and leaderName, which
				// CK_coach_getIsCheckStu does not read.
				cm.setEvaluateResult(joj.getString("evaluateResult"));
				cm.setBzkTypeName(joj.getString("bzkTypeName"));
				cm.setLeaderName(joj.getString("leaderName"));
				list.add(cm);
				 
			}
			return new Object[]{MaxCount,list};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取提示信息
	 * @param coachId
	 * @param roleId
	 * @return
	 */
	public String CK_tipInfo(String coachId, String roleId) {
		List<CheckClass> list = new ArrayList<CheckClass>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("roleId", roleId));
		// The reply is returned raw; no count prefix is split off, so reading its format is left
		// to the caller.
		return WebService.GetResponse(this.wsUtil.CK_tipInfo(), params);
	}
	
	

}
