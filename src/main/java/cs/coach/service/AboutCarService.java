/*
 * Calls a remote web service for coach scheduling. Each public method builds form parameters,
 * posts them with WebService.GetResponse to a URL taken from WSUtil, and then either returns the
 * raw reply or parses it into model objects. The query methods expect a reply shaped as
 * "count,JSON". They split it at the first comma and return Object[]{count, list}, or null when
 * the reply is null, empty or cannot be parsed. KEY, and the wsUtil field used by several methods,
 * come from BaseService.
 */
package cs.coach.service;

import cs.coach.model.AboutCarMode;
import cs.coach.model.Schedual;
import cs.coach.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class AboutCarService extends BaseService {
	/**
	 * 获取行车记录List
	 * @return
	 */
	public  Object[]  Get_MyStudentList(String coachID,String w1,String w2,String w3){
        // Stays null unless the count and every row parse, so callers must null-check the result
        // before reading index 0 (Integer) and index 1 (List<AboutCarMode>).
        Object[] obj = null;
    	List<AboutCarMode> list=new ArrayList<AboutCarMode>();
    	List<NameValuePair> params = new ArrayList<NameValuePair> ();
    	params.add(new BasicNameValuePair("key", KEY));
    	params.add(new BasicNameValuePair("coachid", coachID));
    	params.add(new BasicNameValuePair("w1", w1));
    	params.add(new BasicNameValuePair("w2", w2));
    	params.add(new BasicNameValuePair("w3", w3));
    	
    	// This local WSUtil is used here in place of the inherited wsUtil field that later methods
    	// use.
    	WSUtil wsUtil = new WSUtil();
    	
    	  String json=WebService.GetResponse(wsUtil.Get_SchdualCar_Search(), params);
    	  if(json != null && !json.equals("")){
    		  // Everything before the first comma is the total row count and the rest is JSON,
    		  // e.g. "25,{...}" gives MaxCount 25. This parse runs inside the try, so a response
    		  // with no comma or a non-numeric prefix yields null.
    		  try{
    		  int MaxCount=Integer.parseInt(json.substring(0,json.indexOf(",")));
    		  json=json.substring(json.indexOf(",")+1);
    			  JSONObject jo = new JSONObject(json);
    			  // getJSONArray throws when the "SchedualCarNewData" key is absent. The catch
    			  // below then leaves obj null.
    			  JSONArray jsonArray=jo.getJSONArray("SchedualCarNewData");
    			  for (int i = 0; i < jsonArray.length(); i++) {
    				  AboutCarMode data=new AboutCarMode();
    				  // optJSONObject returns null for an element that is not an object. The next
    				  // getInt then throws, and the whole result becomes null.
    				  JSONObject obj1 = jsonArray.optJSONObject(i);
    				  
    				  data.setId(obj1.getInt("Id"));
    				  data.setTimeStr(obj1.getString("TimeName"));
    				  // Only W1 has its commas turned into line breaks, e.g. "A,B" becomes "A\nB".
    				  // W2 and W3 are stored unchanged.
    				  data.setW1(obj1.getString("W1").replace(",", "\n"));
    				  data.setW2(obj1.getString("W2"));
    				  data.setW3(obj1.getString("W3"));
    				  
    				  // org.json keys are case-sensitive, and these ID keys use a lowercase "w"
    				  // while the neighbouring keys use "W". A missing key throws and discards
    				  // every row.
    				  data.setWID_1(obj1.getString("w1_ID"));
    				  data.setWID_2(obj1.getString("w2_ID"));
    				  data.setWID_3(obj1.getString("w3_ID"));
    				  
    				  data.setW1_guid(obj1.getString("W1_guid"));
    				  data.setW2_guid(obj1.getString("W2_guid"));
    				  data.setW3_guid(obj1.getString("W3_guid"));
    				  
    				  data.setW1_HoursType(obj1.getString("W1_HoursType"));
    				  data.setW2_HoursType(obj1.getString("W2_HoursType"));
    				  data.setW3_HoursType(obj1.getString("W3_HoursType"));
    				  
    				  data.setW1_flag(obj1.getString("W1_flag"));
    				  data.setW2_flag(obj1.getString("W2_flag"));
    				  data.setW3_flag(obj1.getString("W3_flag"));

    				  list.add(data);
    			  }
    			  // The pair is built only after the loop finishes, so one malformed row drops the
    			  // entire page rather than just that row.
    			  obj=new Object[]{MaxCount,list};
    		  }catch(Exception ex){
    			  ex.printStackTrace();
    		  }
    	  }
    	return obj;
    }
	
	
	/**
	 * 根据教练ID获取车辆学员基础信息
	 * @param coachID
	 * @param pageindex
	 * @param pagesize
	 * @param subject
	 * @param stuName
	 * @return
	 */
	 public Object[] Get_CarStudentList(String coachID,int pageindex,int pagesize,String subject,String stuName){
	    	// Uses the same "count,JSON" reply format as the method above, but returns from inside
	    	// the try. Any parse failure therefore falls through to the final null.
	    	List<StudentInfo> list=new ArrayList<StudentInfo>();
	    	List<NameValuePair> params = new ArrayList<NameValuePair> ();
	    	params.add(new BasicNameValuePair("key", KEY));
	    	params.add(new BasicNameValuePair("CoachId", coachID));
	    	// Paging ints are sent as decimal strings, e.g. pageindex 2 becomes "2".
	    	params.add(new BasicNameValuePair("PageIndex", pageindex+""));
	    	params.add(new BasicNameValuePair("PageSize", pagesize+""));
	    	params.add(new BasicNameValuePair("subject", subject));
	    	params.add(new BasicNameValuePair("stuName", stuName));
	    	
	    	WSUtil wsUtil = new WSUtil();
	    	  String json=WebService.GetResponse(wsUtil.getCarStudentUrl(), params);
	    	  if(json != null && !json.equals("")){
	    		  try{
	    		  int MaxCount=Integer.parseInt(json.substring(0,json.indexOf(",")));
	    		  json=json.substring(json.indexOf(",")+1);
	    			  JSONObject jo = new JSONObject(json);
	    			  JSONArray jsonArray=jo.getJSONArray("StudentInfro");
	    			  for (int i = 0; i < jsonArray.length(); i++) {
	    				  StudentInfo app=new StudentInfo();
	    				  JSONObject j = jsonArray.optJSONObject(i);
	    				  app.setId(j.getInt("Id"));
	    				  app.setStuID(j.getString("StuID"));
	    				  app.setStuName(j.getString("StuName"));
	    				  app.setMobile(j.getString("Mobile"));
	    				  app.setDeptPointCode(j.getString("DeptPointCode"));
	    				  app.setStuState(j.getString("StuState"));
	    				  app.setSex(j.getString("Sex"));
	    				  // Every parsed student starts with flag "0", whatever the server sent.
	    				  app.setFlag("0");
	    				  list.add(app);
	    			  }
	    			  return new Object[]{MaxCount,list};
	    		  }catch(Exception ex){
	    			  ex.printStackTrace();
	    		  }
	    	  }
	    	return null;
	    }
	 
		 /**
		  * 获取学员信息(2差普)
		  * @param coachID
		  * @param pageindex
		  * @param pagesize
		  * @param subject
		  * @param stuName
		  * @return
		  */
	 public Object[] Get_CarStudentList2(String coachID,int pageindex,int pagesize,String subject,String stuName){
	    	// Parses the same way as Get_CarStudentList but queries a different URL. Each row
	    	// takes XkhgDays instead of DeptPointCode and StuState.
	    	List<StudentInfo> list=new ArrayList<StudentInfo>();
	    	List<NameValuePair> params = new ArrayList<NameValuePair> ();
	    	params.add(new BasicNameValuePair("key", KEY));
	    	params.add(new BasicNameValuePair("CoachId", coachID));
	    	params.add(new BasicNameValuePair("PageIndex", pageindex+""));
	    	params.add(new BasicNameValuePair("PageSize", pagesize+""));
	    	params.add(new BasicNameValuePair("subject", subject));
	    	params.add(new BasicNameValuePair("stuName", stuName));
	    	
	    	WSUtil wsUtil = new WSUtil();
	    	  String json=WebService.GetResponse(wsUtil.getCarStudentUrl2(), params);
	    	  if( json != null && !json.equals("")){
	    		  try{
	    		  int MaxCount=Integer.parseInt(json.substring(0,json.indexOf(",")));
	    		  json=json.substring(json.indexOf(",")+1);
	    			  JSONObject jo = new JSONObject(json);
	    			  JSONArray jsonArray=jo.getJSONArray("StudentInfro");
	    			  for ( int i = 0 ; i < jsonArray.length() ; i++ ) {
	    				  StudentInfo app = new StudentInfo();
	    				  JSONObject j = jsonArray.optJSONObject ( i ) ;
	    				  app.setId( j.getInt ( "Id" )) ;
	    				  app.setStuID( j.getString ( "StuID" )) ;
	    				  app.setStuName( j.getString ( "StuName" ));
	    				  app.setMobile( j.getString ("Mobile")) ;
	    				  app.setSex( j.getString ( "Sex")) ;
	    				  // The server key "XkhgDays" is stored through setXkDays.
	    				  app.setXkDays( j.getString ( "XkhgDays" )) ;
	    				  app.setFlag( "0") ;
	    				  list.add( app) ;
	    			  }
	    			  return new Object[]{MaxCount,list} ;
	    		  }catch(Exception ex){
	    			  ex.printStackTrace();
	    		  }
	    	  }
	    	return null ;
	    }
	 
	 /**
	  * 添加一条行车记录
	  * @param sch
	  * @return
	  */
	 public String addSchedual(Schedual sch,String isCreate){
		 // Unlike the query methods, no "key" parameter is sent. The reply is returned unparsed
		 // and may be null.
		 List<NameValuePair> params = new ArrayList<NameValuePair> ();
	    	params.add(new BasicNameValuePair("coachId", sch.getCoachID()));
	    	params.add(new BasicNameValuePair("date", sch.getPlanDate()));
	    	params.add(new BasicNameValuePair("subjectID", sch.getSubjectID()));
	    	params.add(new BasicNameValuePair("inHours", sch.getInHours()));
	    	// The hours count is sent as its string form, e.g. 3 becomes "3".
	    	params.add(new BasicNameValuePair("hoursCount", sch.getHoursCount()+""));
	    	params.add(new BasicNameValuePair("students", sch.getStudents()));
	    	params.add(new BasicNameValuePair("isCreate", isCreate));
	    	
	    	// Uses the inherited wsUtil field, so that field must be set before this is called.
	    	return WebService.GetResponse(wsUtil.getAddSchdualUrl(), params);
	 }
	 
	 
	    /**
	     * 修改钟点数的状态(2差普)
	     * @param guid
	     * @return
	     */
    public boolean Get_DeleteSchdualCarNew_new_OtherHoursType(String guid){
    	    List<NameValuePair> params=new ArrayList<NameValuePair>();
    	    params.add(new BasicNameValuePair("key", KEY));
    		params.add(new BasicNameValuePair("id", guid));
    		// Sends the guid under the parameter name "id".
    		String json=WebService.GetResponse(wsUtil.Get_SchdualCarNew_Update_OtherHourType(),params);
    		// Only an exact "1" counts as success. A null response gives false.
    		return "1".equals(json)?true:false ;
    }
    
    
    /**
     * 根据GUID查询学生信息
     * @param guid
     * @return
     */
    public Object[] GetSchedualCarNewDataByGUID(String guid){
    	// As in the list methods above, the count prefix is parsed inside this try. A malformed
    	// prefix therefore yields null rather than an exception.
    	try{
    	 // The request itself sits inside the try, so any exception from building or sending it
    	 // also ends in null.
    	 List<NameValuePair> params = new ArrayList<NameValuePair> ();
    	    params.add(new BasicNameValuePair("key", KEY)) ;
    		params.add(new BasicNameValuePair("guid", guid));
    		String json=WebService.GetResponse(wsUtil.Get_SchedualCarNew_Search_UGID(), params);
    		if( json != null && !json.equals("")){
    			     int MaxCount = Integer.parseInt( json.substring( 0, json.indexOf(","))) ;
    			     json = json.substring( json.indexOf(",") + 1);
    			     // Row parsing is delegated and never throws. A body that fails to parse still
    			     // produces a non-null array, holding the parsed count and a possibly empty
    			     // list.
    			     List<StudentInfo> list = GetStudentInfo2(json);
    			     return new Object[]{MaxCount , list};
    		}
    	}catch( Exception ex){
    		ex.printStackTrace();
    	}
    	return null ;
    }
    
    
    /**
     * Returns the rows parsed before the first failure and never returns null. A missing
     * "StudentInfro" array gives an empty list.
     */
    private List<StudentInfo> GetStudentInfo2( String json){
    		 List<StudentInfo> list = new ArrayList<StudentInfo>();
    		 try{
    			 JSONObject jo = new JSONObject(json);
    			 JSONArray jsonArray = jo.getJSONArray("StudentInfro");
    			 for( int i = 0; i < jsonArray.length(); i++){
    				 // opt(i) is cast directly. A non-object element throws ClassCastException,
    				 // which ends the loop with the rows gathered so far.
    				 JSONObject j = (JSONObject)jsonArray.opt(i) ;
    				 // convertJsonObjToStu2 returns null for a row with a missing or mistyped
    				 // field, so the list can contain null entries.
    				 list.add( convertJsonObjToStu2(j)) ;
    			 }
    			 
    		 }catch(Exception ex){
    			 ex.printStackTrace();
    		 }
    		 return list ;
    }
 
    /**
     * Converts one row into a StudentInfo. It returns null instead of a partial object when any of
     * the eight fields is missing or has the wrong type.
     */
    private StudentInfo convertJsonObjToStu2(JSONObject obj){
    	StudentInfo info = null ;
    	try{
    		info = new StudentInfo();
    		info.setStuID( obj.getString( "StuID")) ;
    		info.setStuName( obj.getString("StuName")) ;
    		info.setId( obj.getInt( "Id")) ;
    		info.setInHoursStr( obj.getString( "InHours")) ;
    		info.setBZktypeName( obj.getString("BZKtypeName"));
    		info.setSex( obj.getString( "Sex")) ;
    		info.setPlanDate( obj.getString( "PlanDate"));
    		// getInt throws for a non-numeric HoursCount. That sends control to the catch and
    		// nulls the whole object.
    		info.setHoursCount( obj.getInt( "HoursCount")) ;
    	}catch(Exception ex){
    		ex.printStackTrace();
    		info = null ;
    	}
    	return info ;
    }
	    
    
    /**
     * 修改行车记录
     * @param sch
     * @return
     */
    public String updateSchedualCar(Schedual sch){
       
        List<NameValuePair> params = new ArrayList<NameValuePair> ();
   	      // The record id is sent first and identifies the row to change. The other fields match
   	      // the ones addSchedual sends, except that isCreate is not sent here.
   	      params.add(new BasicNameValuePair("id", sch.getiD()));
   	      params.add(new BasicNameValuePair("coachId", sch.getCoachID()));
   	      params.add(new BasicNameValuePair("date", sch.getPlanDate()));
   	      params.add(new BasicNameValuePair("subjectID", sch.getSubjectID()));
   	      params.add(new BasicNameValuePair("inHours", sch.getInHours()));
   	      params.add(new BasicNameValuePair("hoursCount", sch.getHoursCount()+""));
   	      params.add(new BasicNameValuePair("students", sch.getStudents()));
   	    	
   	      // Returns the raw reply string. Interpreting it is left to the caller.
   	      return WebService.GetResponse(wsUtil.getUpdateSchdualCarUrl(), params);
    	
    }
    
    
	 /**
	  * 删除行车记录
	  * @param id
	  * @param season
	  * @return
	  */
	 public String deleteSchedualCar(String id,String season){
		 // Sends only the id and season, with no "key" parameter, and returns the raw reply.
		 List<NameValuePair> params = new ArrayList<NameValuePair> ();
	    	params.add(new BasicNameValuePair("id", id));
	    	params.add(new BasicNameValuePair("season", season));
	    	return WebService.GetResponse(wsUtil.getDeleteSchdualCarUrl(), params);
	 }
	 
	
}
