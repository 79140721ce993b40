/*
 * Retrieves repair and allowance figures for coaches from a remote service. Both public methods
 * send KEY and filter pairs through WebService.GetResponse using wsUtil endpoints, strip a leading
 * count and comma from the reply, and hand the JSON text to a private parser that walks the Repair
 * array. GetRepairInfo's parser fills numeric summary fields, while Get_RepairInfo's parser fills
 * text detail fields. Each returns {count, list}, or null.
 */
package cs.coach.service;

import cs.coach.model.Repair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachWXService extends BaseService{
	public Object[] GetRepairInfo(String AreaOrganid, String startDate, 
			String endDate,String usename,String coachid){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("AreaOrganid", AreaOrganid));
			params.add(new BasicNameValuePair("startDate", startDate));
			// endDate and usename are concatenated with an empty string, so a null argument is
			// sent as the text "null"; the other arguments are passed as given.
			params.add(new BasicNameValuePair("endDate", endDate + ""));
			params.add(new BasicNameValuePair("usename", usename + ""));
			params.add(new BasicNameValuePair("coachid", coachid));
			String str = WebService.GetResponse(wsUtil.GetRepairInfo(), params);
			if (str == null || str.equals(""))
				return null;
			// 响应格式：总条数,JSON
			int MaxCount = Integer.parseInt(str.substring(0, str.indexOf(",")));
			// The split runs inside the try, so a reply with no comma or with a non-numeric prefix
			// is caught and the method returns null.
			str = str.substring(str.indexOf(",") + 1);
		
			// GetStudentInfo never returns null; when the JSON fails to parse it hands back an
			// empty or partly filled list.
			List<Repair> list = GetStudentInfo(str);
			return new Object[] { MaxCount, list };	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public Object[] Get_RepairInfo(String coachid,String startDate, String endDate){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("coachid", coachid));
			params.add(new BasicNameValuePair("startDate", startDate));
			params.add(new BasicNameValuePair("endDate", endDate + ""));
			String str = WebService.GetResponse(wsUtil.Get_RepairInfo(), params);
			if (str == null || str.equals(""))
				return null;
			// 响应格式：总条数,JSON
			int MaxCount = Integer.parseInt(str.substring(0, str.indexOf(",")));
			str = str.substring(str.indexOf(",") + 1);
		
			// Same flow as GetRepairInfo, but the JSON goes to GetStudentInfo2, which fills
			// RegisterNo, CreceptionCode, Name, Amount and Type.
			List<Repair> list = GetStudentInfo2(str);
			return new Object[] { MaxCount, list };	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private  List<Repair> GetStudentInfo(String json) {
		List<Repair> list = new ArrayList<Repair>();
		try {
			JSONObject jObj = new JSONObject(json);
			JSONArray jsonArray = jObj.getJSONArray("Repair");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = (JSONObject) jsonArray.opt(i);
				// convertJsonObjToStu returns null for a record it cannot read, and that null is
				// still added, so the list can hold null entries.
				Repair r = convertJsonObjToStu(j);
				list.add(r);
			}
			return list;
		} catch (Exception e) {
			// A failure partway through keeps the records already added, so an error on the third
			// element returns a list of two.
			e.printStackTrace();
		}
		return list;
	}
	
	private  List<Repair> GetStudentInfo2(String json) {
		List<Repair> list = new ArrayList<Repair>();
		try {
			JSONObject jObj = new JSONObject(json);
			JSONArray jsonArray = jObj.getJSONArray("Repair");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = (JSONObject) jsonArray.opt(i);
				Repair r = convertJsonObjToStu2(j);
				list.add(r);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	private Repair convertJsonObjToStu(JSONObject obj) {
		Repair repair = null;
		try {
			repair = new Repair();
			// Sjbz is read as a long and then turned into text, so a JSON value 42 is stored as
			// "42".
			long abc=obj.getLong("Sjbz");
			String str=Long.toString(abc);
			repair.setSjbz(str);
			repair.setUsePerson(obj.getString("UsePerson"));
			// The count and amount fields are read with getDouble, so a missing or non-numeric
			// value makes this whole record null.
			repair.setWxHgrs(obj.getDouble("WxHgrs"));
			repair.setJxshgrs(obj.getDouble("Jxshgrs"));
			repair.setCxhgrs(obj.getDouble("Cxhgrs"));
			repair.setLkhgrs(obj.getDouble("Lkhgrs"));
			repair.setWxbzje(obj.getDouble("Wxbzje"));
			repair.setJxsbzje(obj.getDouble("Jxsbzje"));
			repair.setCxbzje(obj.getDouble("Cxbzje"));
			repair.setLkbzje(obj.getDouble("Lkbzje"));
			repair.setHeji(obj.getDouble("Heji"));
			repair.setSumAmount(obj.getDouble("SumAmount"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return repair;
	}
	private Repair convertJsonObjToStu2(JSONObject obj) {
		Repair repair = null;
		try {
			repair = new Repair();
			// All five fields here, Amount included, are read as strings, unlike the numeric
			// fields in convertJsonObjToStu.
			repair.setRegisterNo(obj.getString("RegisterNo"));
			repair.setCreceptionCode(obj.getString("CreceptionCode"));
			repair.setName(obj.getString("Name"));
			repair.setAmount(obj.getString("Amount"));
			repair.setType(obj.getString("Type"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return repair;
	}
}
