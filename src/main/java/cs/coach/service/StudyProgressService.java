/*
 * Wraps web-service calls for scheduled lesson details, a student's teaching-item table, simulated
 * training codes, saving teaching remarks and adding training records. Each query method posts a
 * name/value list that starts with the inherited KEY to a URL taken from wsUtil. It expects a
 * reply made of a count, a comma, then JSON, splits the count off and passes the JSON to a parse
 * method. That parse method walks one named array and converts each element with a per-row mapper.
 * Queries return a two-element array of the count and the list, or null; the two save methods
 * return the reply text unchanged.
 */
package cs.coach.service;

import cs.coach.model.SchedualCarDetail;
import cs.coach.model.TeachingPropress;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/*进度查询*/
public class StudyProgressService extends BaseService {
	
	/**
	 * Returns an Object[] whose element 0 is the Integer count from the reply prefix and element 1
	 * the parsed rows. It returns null when the reply is null or empty, or when any step throws,
	 * because the catch only logs.
	 */
	public Object[] GetSchedualCarDetail(String CoachName,String CoachID,String SubjectId,String PlanDate,String StuName,String PageIndex,String PageSize)
	{    Object[] s=null;
		 	try {
		 		List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("key", KEY));
				param.add(new BasicNameValuePair("CoachName", CoachName));
				param.add(new BasicNameValuePair("CoachID", CoachID));
				param.add(new BasicNameValuePair("SubjectId", SubjectId));
				param.add(new BasicNameValuePair("PlanDate", PlanDate));
				param.add(new BasicNameValuePair("StuName", StuName));
				param.add(new BasicNameValuePair("PageIndex", PageIndex));
				param.add(new BasicNameValuePair("PageSize", PageSize));
				
				// The reply is expected as count, comma, JSON: for example "25,{...}" gives
				// MaxCount 25 and leaves "{...}" for parsing.
				String res = WebService.GetResponse(wsUtil.Get_SchedualCarDetail(),param);
				if(res!=null&&!res.equals(""))
				{  int MaxCount=Integer.parseInt(res.substring(0,res.indexOf(",")));
				    res=res.substring(res.indexOf(",")+1, res.length());
				    System.out.println(res);
					List<SchedualCarDetail> obj = new ArrayList<SchedualCarDetail>();
					obj=Get_SchedualCarDetailtoBody(res); 
					s=new Object[]{ MaxCount,obj}; 
				}
				
		       }catch (Exception e) {
				e.printStackTrace();
		       }
		       return s;
 	}
 	/**
 	 * Maps the SchedualCarDetailModel array in order. A failure partway stops the loop but keeps
 	 * and returns the rows already added, rather than throwing.
 	 */
 	public List<SchedualCarDetail> Get_SchedualCarDetailtoBody(String json)
	{
		List<SchedualCarDetail> st = new ArrayList<SchedualCarDetail>();
		try{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("SchedualCarDetailModel");
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element makes this cast throw, which ends the loop through the
				// catch.
				JSONObject j = (JSONObject) jsonArray.opt(i);
				st.add(convertJsonObjSchedual(j));			
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return st;
	}
	/**
	 * Needs Stuid, HourCount, RowNumber and CoachId as ints and the other five keys as strings. A
	 * missing or mistyped key returns null, and the caller still adds that null to its list.
	 */
	public SchedualCarDetail convertJsonObjSchedual(JSONObject j){
		SchedualCarDetail tf=null;
		try {
			tf = new SchedualCarDetail(j.getInt("Stuid"),j.getInt("HourCount"),j.getString("PlanDate"),
					j.getString("InHours"),j.getString("StuName"),j.getString("IsFirst"),j.getString("CoachName"));
			tf.setRowNumber(j.getInt("RowNumber"));
			tf.setCoachId(j.getInt("CoachId"));
		} catch (Exception e) {
			e.printStackTrace();
			tf = null;
		}
		return tf;
	}

	/**
	 * Uses the same count-comma-JSON handling as GetSchedualCarDetail, keyed by stuid, and returns
	 * {count, list} or null.
	 */
	public Object[] GetTableCode(String stuid) {
		Object[] o = null;
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("key", KEY));
			param.add(new BasicNameValuePair("stuid", stuid));
			String res = WebService.GetResponse(wsUtil.Get_Comment_GetTableCode(), param);
			if(res!=null&&!res.equals(""))
			{
				int MaxCount=Integer.parseInt(res.substring(0,res.indexOf(",")));
			    res=res.substring(res.indexOf(",")+1, res.length());
			    System.out.println(res);
				List<TeachingPropress> st = new ArrayList<TeachingPropress>();
				st=GetTableCode_chang(res); 
				o=new Object[]{ MaxCount,st}; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Reads the TeachingPropress array with the full row mapper; a failure returns the rows
	 * gathered so far.
	 */
	public List<TeachingPropress> GetTableCode_chang(String json) {
		List<TeachingPropress> st = new ArrayList<TeachingPropress>();
		try{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("TeachingPropress");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = (JSONObject) jsonArray.opt(i);
				st.add(GetTableCode_chang_mode(j));			
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return st;
		
	}

	/**
	 * Needs ID, FID, Flag and StuID as ints and Name as a string; any failure turns the row into
	 * null.
	 */
	public TeachingPropress GetTableCode_chang_mode(JSONObject j) {
		TeachingPropress tf=null;
		try {
			tf = new TeachingPropress();
			tf.setID(j.getInt("ID"));
			tf.setFID(j.getInt("FID"));
			tf.setName(j.getString("Name"));
			tf.setFlag(j.getInt("Flag"));
			tf.setStuId(j.getInt("StuID"));
		} catch (Exception e) {
			e.printStackTrace();
			tf = null;
		}
		return tf;
	}
	/**
	 * Returns the raw reply, which may be null. "0" comes back only when building or sending the
	 * request throws before ms is reassigned.
	 */
	public String Save(String fid,String stuid,String finishQK,String coachid,String remark,String inhour,String plandate,String ReMarkStr)
	{
		String ms = "0";
		try {
			 List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("key", KEY));
				param.add(new BasicNameValuePair("fid",fid));
				param.add(new BasicNameValuePair("stuid",stuid));
				param.add(new BasicNameValuePair("finishQK",finishQK));
				param.add(new BasicNameValuePair("coachid", coachid));
				param.add(new BasicNameValuePair("remark", remark));
				param.add(new BasicNameValuePair("inhour", inhour));
				param.add(new BasicNameValuePair("plandate", plandate));
				param.add(new BasicNameValuePair("ReMarkStr", ReMarkStr));
				String res = WebService.GetResponse(wsUtil.Get_TeachingReMark_Save(), param);
			ms = res;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ms;
	}
	
	/**
	 * 
	 * @方法名称: Get_AngcCodeList	
	 * @功能描述: 获取模拟训练项目	
	 * @输入参数: @param type
	 * @输入参数: @return	
	 * @返回值:Object[]	
	 */
	public Object[] Get_AngcCodeList(String type) {
		Object[] o = null;
		try {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("key", KEY));
			param.add(new BasicNameValuePair("type", type));
			String res = WebService.GetResponse(wsUtil.Get_AngcCodeList(), param);
			if(res!=null&&!res.equals(""))
			{
				int MaxCount=Integer.parseInt(res.substring(0,res.indexOf(",")));
			    res=res.substring(res.indexOf(",")+1, res.length());
			    System.out.println(res);
				List<TeachingPropress> st = new ArrayList<TeachingPropress>();
				// Uses the shorter mapper, so these rows carry only ID, FID and Name.
				st=GetTableCode_chang2(res); 
				o=new Object[]{ MaxCount,st}; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
	public List<TeachingPropress> GetTableCode_chang2(String json) {
		List<TeachingPropress> st = new ArrayList<TeachingPropress>();
		try{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("TeachingPropress");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = (JSONObject) jsonArray.opt(i);
				st.add(GetTableCode_chang_mode2(j));			
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return st;
		
	}
	/**
	 * Unlike GetTableCode_chang_mode, this reads no Flag or StuID keys and leaves those fields
	 * unset.
	 */
	public TeachingPropress GetTableCode_chang_mode2(JSONObject j) {
		TeachingPropress tf=null;
		try {
			tf = new TeachingPropress();
			tf.setID(j.getInt("ID"));
			tf.setFID(j.getInt("FID"));
			tf.setName(j.getString("Name"));
		} catch (Exception e) {
			e.printStackTrace();
			tf = null;
		}
		return tf;
	}
	
	/**
	 * 
	 * @方法名称: Get_AnalogCommentAdd	
	 * @功能描述: 提交训练记录	
	 * @输入参数: @param FID
	 * @输入参数: @param StuID
	 * @输入参数: @param CodeID
	 * @输入参数: @param CodeName
	 * @输入参数: @param CoachID
	 * @输入参数: @param ACHours
	 * @输入参数: @param ACState
	 * @输入参数: @param ACDate
	 * @输入参数: @param InHours
	 * @输入参数: @param PlanDate
	 * @输入参数: @param Remark
	 * @输入参数: @param CoachName
	 * @输入参数: @return	
	 * @返回值:String	
	 */
	public String Get_AnalogCommentAdd(String FID,String StuID,String CodeID,String CodeName,String CoachID,String ACHours,String ACState,String ACDate,String InHours,String PlanDate,String Remark,String CoachName)
	{
		// As in Save, "0" survives only if the request throws before the reply is assigned.
		String ms = "0";
		try {
			 List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("key", KEY));
				param.add(new BasicNameValuePair("FID",FID));
				param.add(new BasicNameValuePair("StuID",StuID));
				param.add(new BasicNameValuePair("CodeID",CodeID));
				param.add(new BasicNameValuePair("CodeName", CodeName));
				param.add(new BasicNameValuePair("CoachID", CoachID));
				param.add(new BasicNameValuePair("ACHours", ACHours));
				param.add(new BasicNameValuePair("ACState", ACState));
				param.add(new BasicNameValuePair("ACDate", ACDate));
				param.add(new BasicNameValuePair("InHours", InHours));
				param.add(new BasicNameValuePair("PlanDate", PlanDate));
				param.add(new BasicNameValuePair("Remark", Remark));
				param.add(new BasicNameValuePair("CoachName", CoachName));
				String res = WebService.GetResponse(wsUtil.Get_AnalogCommentAdd(), param);
			ms = res;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ms;
	}
}
