/*
 * Posts coach feedback and fetches feedback types, counts and lists from web-service endpoints.
 * Each call builds a name/value list that starts with this class's own KEY and takes its URL from
 * a fresh WSUtil. List queries expect a reply of count, comma, JSON and return a two-element array
 * of the count and the mapped list. They return null when the reply is empty or when any row fails
 * to map. The count prefix is parsed before the try block, so a malformed prefix throws out of
 * these methods instead of yielding null.
 */
package cs.coach.service;

import cs.coach.model.SysFeedBack;
import cs.coach.model.SysFeedBackType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/*
 * 增加教练投诉
 * 获取投诉建议列表
 * 教练投诉建议统计
 * 
 */
public class SysFeedBackService{
	/**
	 * Sent as the key parameter on every request here; the class declares it itself and does not
	 * extend BaseService.
	 */
	private String KEY="PAD";	
	
	/**
	 * Sends the feedback's mode name under the parameter name MenuName and returns the raw reply,
	 * with an empty reply turned into null.
	 */
	public String AddSysFeedBack(SysFeedBack sfb)
	{
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("key", KEY));
		param.add(new BasicNameValuePair("CoachId", sfb.getCoachId()+""));
		param.add(new BasicNameValuePair("CoachName",sfb.getCoachName()));
		param.add(new BasicNameValuePair("MenuName",sfb.getModeName()));
		param.add(new BasicNameValuePair("Contents", sfb.getContents()));
		param.add(new BasicNameValuePair("AddDevice", sfb.getAddDevice()));
		WSUtil ws = new WSUtil();
		ws.GetSysFeedBackUrl();
		String js = WebService.GetResponse(ws.GetSysFeedBackUrl(), param);
		if (js == null || js.equals("")) {
			js = null;
		}
		return js;
	}
	
	/**
	 * Returns the reply text without parsing it, or null when it is empty.
	 */
	public String GetSysFeedBackCount(String typeName,String empID)
	{
		List<SysFeedBack> st = new ArrayList<SysFeedBack>();
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("key", KEY));
		param.add(new BasicNameValuePair("modeName", typeName));
		param.add(new BasicNameValuePair("empID", empID));
		WSUtil ws = new WSUtil();
		
		String js = WebService.GetResponse(ws.GetSysFeedBackCount(), param);
		if (js == null || js.equals("")) {
			js = null;
		}
		return js;
	}
	
	/**
	 * Each row's Id arrives as text and is parsed to an int. Any JSON or number error returns null
	 * without logging.
	 */
	public Object[] GetSysFeedBackType(String roleId)
	{
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		List<SysFeedBackType> getList=new ArrayList<SysFeedBackType>();
		param.add(new BasicNameValuePair("key", KEY));
		param.add(new BasicNameValuePair("roleId", roleId));
		WSUtil ws = new WSUtil();		
		String res = WebService.GetResponse(ws.GetSysFeedBackType(),param);
		int MaxCount=0;
		if(res!=null&&!res.equals(""))
		{
			 // This parse sits outside the try: a reply with no comma or with a non-numeric count
			 // throws from the method.
			 MaxCount=Integer.parseInt(res.substring(0,res.indexOf(",")));
			 res=res.substring(res.indexOf(",")+1, res.length());
			try
			{
				JSONObject jsonObject = new JSONObject(res);
				JSONArray jsonArray = jsonObject.getJSONArray("SysFeedBackType");
				
				SysFeedBackType sfb=null;
			    for (int i = 0; i < jsonArray.length(); i++) { 
			    	 sfb=new SysFeedBackType();
		        	// optJSONObject yields null for a non-object element, so the next call throws
		        	// and the whole result becomes null.
		        	JSONObject j = jsonArray.optJSONObject(i);
		        	sfb.setId(Integer.parseInt(j.getString("Id")));
		        	sfb.setType(j.getString("Type"));
		        	getList.add(sfb);
			      }	
			    Object[] o = new Object[2];
				o[0] = MaxCount;
				o[1] = getList;
				
				return o;
			}
			catch(Exception ex)
			{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Delegates to the unpaged query with empID "0".
	 */
	public Object[] GetSysFeedBackListByType(String typeName)
	{
		return GetSysFeedBackListByType(typeName,"0");
	}
	
	/**
	 * Maps the SysFeedBack array through the short keys ID, AT, Con, DR and DT. Every key must be
	 * present in every row, or one bad row discards all rows and null is returned.
	 */
	public Object[] GetSysFeedBackListByType(String typeName,String empID)
	{
		List<SysFeedBack> st = new ArrayList<SysFeedBack>();
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("key", KEY));
		param.add(new BasicNameValuePair("modeName", typeName));
		param.add(new BasicNameValuePair("empID", empID));
		WSUtil ws = new WSUtil();
		
		String res = WebService.GetResponse(ws.GetSysFeedBackListByEmpID(), param);
		int MaxCount=0;
		if(res!=null&&!res.equals(""))
		{
			 MaxCount=Integer.parseInt(res.substring(0,res.indexOf(",")));
			 res=res.substring(res.indexOf(",")+1, res.length());
			try
			{
				JSONObject jsonObject = new JSONObject(res);
				JSONArray jsonArray = jsonObject.getJSONArray("SysFeedBack");
				
				SysFeedBack sfb=null;
			    for (int i = 0; i < jsonArray.length(); i++) { 
			    	sfb = new SysFeedBack();
		        	JSONObject j = jsonArray.optJSONObject(i);	        	
		        	sfb.setID(j.getInt("ID"));
		        	sfb.setAddTime(j.getString("AT"));
		        	sfb.setContents(j.getString("Con"));
		        	sfb.setDealRemark(j.getString("DR"));
		        	sfb.setDealTime(j.getString("DT"));

		        	st.add(sfb);
			      }	
			    Object[] o = new Object[2];
				o[0] = MaxCount;
				o[1] = st;
				
				return o;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	
	/**
	 * Paged variant that calls the reply-list endpoint, sends pageIndex and pageSize as text and
	 * maps rows exactly as the two-argument overload does.
	 */
	public Object[] GetSysFeedBackListByType(String typeName,String empID,int pageIndex,int pageSize)
	{
		List<SysFeedBack> st = new ArrayList<SysFeedBack>();
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("key", KEY));
		param.add(new BasicNameValuePair("modeName", typeName));
		param.add(new BasicNameValuePair("empID", empID));
		param.add(new BasicNameValuePair("pageIndex", pageIndex+""));
		param.add(new BasicNameValuePair("pageSize", pageSize+""));
		
		WSUtil ws = new WSUtil();
		
		String res = WebService.GetResponse(ws.GetSysFeedBackReplyList(), param);
		int MaxCount=0;
		if(res!=null&&!res.equals(""))
		{
			 // For example "40,{...}" gives MaxCount 40 and leaves "{...}" for the JSON parse
			 // below.
			 MaxCount=Integer.parseInt(res.substring(0,res.indexOf(",")));
			 res=res.substring(res.indexOf(",")+1, res.length());
			try
			{
				JSONObject jsonObject = new JSONObject(res);
				JSONArray jsonArray = jsonObject.getJSONArray("SysFeedBack");
				
				SysFeedBack sfb=null;
			    for (int i = 0; i < jsonArray.length(); i++) { 
			    	sfb = new SysFeedBack();
		        	JSONObject j = jsonArray.optJSONObject(i);	        	
		        	sfb.setID(j.getInt("ID"));
		        	sfb.setAddTime(j.getString("AT"));
		        	sfb.setContents(j.getString("Con"));
		        	sfb.setDealRemark(j.getString("DR"));
		        	sfb.setDealTime(j.getString("DT"));
		        	
		        	st.add(sfb);
			      }	
			    Object[] o = new Object[2];
				o[0] = MaxCount;
				o[1] = st;
				
				return o;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	
	
	
}
