/*
 * Handles fuel-fill records through a remote web service: it lists records, looks up fill
 * stations, car data and single records, and inserts, updates or deletes a record. Every call
 * posts form parameters with WebService.GetResponse to a URL from WSUtil. Only the paged record
 * list expects a "count,JSON" reply. The other lookups parse the whole reply as a JSON object and
 * wrap the lists they build in an Object[]. The write methods return the server reply string
 * untouched, so callers decide what counts as success. KEY comes from BaseService.
 */
package cs.coach.service;

import android.text.TextUtils;

import cs.coach.model.AddOilMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class AddOilManageService extends BaseService {
	
	/**
	 * 查询分站或者车辆记录
	 * @return
	 */
	public Object[] Get_Coach_Addoil_List(String pianqu ,String coachname ,String coachid ,String start_date ,String End_date,int pageindex , int pagesize) {
		// Stays null when the reply is null or empty. Otherwise it becomes Object[]{maxcount,
		// listdata}.
		Object[] resultObj=null;
	    	List<NameValuePair> list = new ArrayList<NameValuePair> ();
			List<AddOilMode> listdata=new ArrayList<AddOilMode>();
		    	list.add(new BasicNameValuePair("key", KEY));
		    	list.add(new BasicNameValuePair("pianqu", pianqu));
		    	list.add(new BasicNameValuePair("coachname", coachname));
		    	list.add(new BasicNameValuePair("coachid", coachid));
		    	list.add(new BasicNameValuePair("startdate", start_date));
		    	list.add(new BasicNameValuePair("enddate", End_date));
		    	list.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		    	list.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		    	
		    	   WSUtil wsUtil=new WSUtil();
		    	   String json=WebService.GetResponse(wsUtil.GetCoach_AddCoach(), list);
		    	    // A null reply and an empty reply are both passed through as a null result.
		    	    if(json !=null){
		    	    	if(!json.equals("")){
		    	       	try{
		    	       		// The text before the first comma is the total row count, e.g.
		    	       		// "40,{...}" gives maxcount 40. A reply with no comma makes indexOf
		    	       		// return -1, so substring throws and the result is null.
		    	       		int maxcount=Integer.parseInt(json.substring(0,json.indexOf(",")));
		    	       		json=json.substring(json.indexOf(",")+1);
		    	       		JSONObject jo=new JSONObject(json);
		    	       		JSONArray jsonarray =jo.getJSONArray("Add_Oil_mode");
		    	       		for(int i=0;i<jsonarray.length();i++){
		    	       			AddOilMode model=new AddOilMode();
		    	       			JSONObject jso=jsonarray.optJSONObject(i);
		    	       			model.setAddOiltime(jso.getString("AddTime"));
		    	       			model.setAdd_oil_person(jso.getString("EmpName"));
		    	       			model.setUnit_price(jso.getString("Unit_price"));
		    	       			model.setAdd_oil_totalprice(jso.getString("Total_price"));
		    	       			model.setAdd_oil_count(jso.getString("Count"));
		    	       			model.setDepart_Name(jso.getString("DepartName"));
		    	       			model.setCar_number(jso.getString("CarNum"));
		    	       			model.setOil_number(jso.getString("OilNum"));
		    	       			model.setOil_type(jso.getString("OilType"));
		    	       			model.setAdd_oil_positionName(jso.getString("Oil_Position_Name"));
		    	       		    model.setRemark(jso.getString("Remark"));  
		    	       		    model.setID(jso.getString("ID"));
		    	       			listdata.add(model);
		    	       		}
		    	       		resultObj=new Object[]{maxcount,listdata};
		    	       	}catch(Exception ex){
		    	       		ex.printStackTrace();
		    	       		return null;
		    	       	}
		    	    	}
		    	    }
		return resultObj;
	}
	
	
	/**
	 * Builds the list from the "Add_Oil_mode" array. A JSONException, such as a missing array or a
	 * non-object element, stops parsing and returns the rows gathered so far. The result is never
	 * null.
	 */
	private List<AddOilMode> Convert_List( String json) {
		   List<AddOilMode> list=new ArrayList<AddOilMode>();
		   
		   try {
			JSONObject jo=new JSONObject(json);
			JSONArray jsonarray=jo.getJSONArray("Add_Oil_mode");
			 for(int i=0;i<jsonarray.length();i++){
				JSONObject j=jsonarray.getJSONObject(i) ;
				list.add(Convert_toModel(j)) ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list ;
		
	}
	
	
	/**
	 * Copies the same twelve fields as the list query. A missing key is swallowed, so the model
	 * comes back partly filled: fields set before the missing key keep their values and later ones
	 * stay unset.
	 */
	private AddOilMode Convert_toModel(JSONObject jso ) {
		AddOilMode model=new AddOilMode() ;
		
		try {
			model.setAddOiltime(jso.getString("AddTime"));
	       	 model.setAdd_oil_person(jso.getString("EmpName"));
	       	model.setUnit_price(jso.getString("Unit_price"));
	       	model.setAdd_oil_totalprice(jso.getString("Total_price"));
	       	model.setAdd_oil_count(jso.getString("Count"));
	       	model.setDepart_Name(jso.getString("DepartName"));
	       	model.setCar_number(jso.getString("CarNum"));
	       	model.setOil_number(jso.getString("OilNum"));
	       	model.setOil_type(jso.getString("OilType"));
	       	model.setAdd_oil_positionName(jso.getString("Oil_Position_Name"));
		    model.setRemark(jso.getString("Remark"));  
		    model.setID(jso.getString("ID"));
		} catch (Exception e) {

		}
		return  model ;
	}
	
	/**
	 * 根据编号获得所有加油站的名称以及学员车的车牌号
	 * 
	 * @param coachid
	 * @param empid
	 * @return
	 */
	public Object[] GetFillStation(String coachid ,String empid) {
		   List<NameValuePair> list = new ArrayList<NameValuePair>();
		   
		   list.add(new BasicNameValuePair("key",KEY));
		   list.add(new BasicNameValuePair("coachid",coachid));
		   list.add(new BasicNameValuePair("empid",empid));
		   // Builds a fresh WSUtil here rather than using the inherited field.
		   String json = WebService.GetResponse(new WSUtil().GetFillStation(),
					list);
		   if(json !=null && !json.equals("")){
			    List<AddOilMode> listdata = new ArrayList<AddOilMode>();
			    List<String> carnum=new ArrayList<String>();
			    try {
			    	JSONObject jo=new JSONObject(json);
			    	JSONArray jsonarray=jo.getJSONArray("OilPositionM");
				    for(int i=0;i<jsonarray.length();i++){
				    	JSONObject jso=jsonarray.getJSONObject(i);
				    	// TextUtils.isEmpty is true for both null and "". A row with an empty
				    	// ListName is a car entry and gives only its LicensePlate. Any other row
				    	// is a station entry carrying ListCode and ListName.
				    	if(TextUtils.isEmpty(jso.getString("ListName"))){
				    		carnum.add(jso.getString("LicensePlate"));
				    	}else{
				    	   AddOilMode pn=new AddOilMode();
				    	   // getInt throws JSONException when ListCode is not numeric, which stops
				    	   // the loop early.
				    	   pn.setListCode(jso.getInt("ListCode"));
				    	   pn.setListName(jso.getString("ListName"));
				    	   listdata.add(pn);
				    	}
				    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			    // Plates come first and stations second. Callers cast by position: index 0 is
			    // List<String> and index 1 is List<AddOilMode>.
			    return new Object[]{carnum,listdata};
		   }
		return null;
	}
	/**
	 * 根据车牌号获得油卡号和分站和添加人以及添加人Empid
	 * 
	 * @param LicensePlate
	 * @return
	 */
	public Object[] Get_LicensePlateByCarInfro(String LicensePlate) {
		  List<NameValuePair> list = new ArrayList<NameValuePair>();
		   list.add(new BasicNameValuePair("key",KEY));
		   list.add(new BasicNameValuePair("LicensePlate",LicensePlate));
		  // Only a null or empty reply yields null. Any other reply yields a one-element array.
		  String json = WebService.GetResponse(new WSUtil().Get_LicensePlateByCarInfro(),list);
		  if(json !=null &&  !json.equals("")){
			  List<AddOilMode> listdata = new ArrayList<AddOilMode>();
			    try {
			    	JSONObject jo=new JSONObject(json);
			    	JSONArray jsonarray=jo.getJSONArray("OilPositionM");
				    for(int i=0;i<jsonarray.length();i++){
				    	JSONObject jso=jsonarray.getJSONObject(i);
				    	AddOilMode pn=new AddOilMode();
				    	pn.setEmpName(jso.getString("EmpName"));
				    	pn.setListName(jso.getString("ListName"));
				    	// The server key "OildCard" is kept with this spelling. org.json lookups
				    	// are case- and spelling-exact.
				    	pn.setOildCard(jso.getString("OildCard"));
				    	pn.setOilType(jso.getString("OilType"));
				    	pn.setEmpId(jso.getString("EmpId"));
				    	//车类型
				    	pn.setCarBrandId(jso.getString("CarBrandId"));
				    	pn.setCarBrandName(jso.getString("CarBrandName"));
				    	pn.setTeachSubjectId(jso.getString("TeachSubjectId"));
				    	pn.setTeachSubject(jso.getString("TeachSubject"));
				    	listdata.add(pn);
				    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			    // The list is wrapped alone in an array, so callers read index 0.
			    return new Object[]{listdata};
		  }
		return null;
	}
	
	
	/**
	 * Fetches record rows by ID. A reply that parses partway returns the rows read before the
	 * failure, and a non-empty reply never gives null.
	 */
	public Object[] Get_OilRecordByID2(String ID) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key",KEY));
		   list.add(new BasicNameValuePair("ID",ID));
		   String json = WebService.GetResponse(new WSUtil().Get_OilRecordByID2(),list);
		   // The ID goes under the parameter name "ID". Get_OilDel also uses "ID" and also sends
		   // "EmpId".
		   if(json !=null && !json.equals("")){
			  List<AddOilMode> listdata = new ArrayList<AddOilMode>();
			  try {
				JSONObject jo=new JSONObject(json);
				JSONArray jsonarray=jo.getJSONArray("Add_Oil_mode");
				for(int i=0;i<jsonarray.length(); i++){
					JSONObject jso=jsonarray.getJSONObject(i);
					AddOilMode pn=new AddOilMode();
					pn.setAdd_oil_person(jso.getString("EmpName"));
					pn.setAddOiltime(jso.getString("AddTime"));
					pn.setUnit_price(jso.getString("Unit_price"));
					pn.setAdd_oil_totalprice(jso.getString("Total_price"));
					pn.setAdd_oil_count(jso.getString("Count"));
					pn.setDepart_Name(jso.getString("DepartName"));
					pn.setCar_number(jso.getString("CarNum"));
					pn.setOil_number(jso.getString("OilNum"));
					pn.setOil_type(jso.getString("OilType"));
					pn.setAdd_oil_positionName(jso.getString("Oil_Position_Name"));
					pn.setID(jso.getString("ID"));
					pn.setRemark(jso.getString("Remark"));
					pn.setCarBrandId(jso.getString("CarBrandId"));
					pn.setCarBrandName(jso.getString("CarBrandName"));
					pn.setTeachSubject(jso.getString("TeachSubject"));
					pn.setTeachSubjectId(jso.getString("TeachSubjectId"));
					// LCcount is read only in this lookup; the paged list query does not read it.
					pn.setLCcount(jso.getString("LCcount"));
					listdata.add(pn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			  // Index 0 holds a List<AddOilMode>, which may be empty when the reply did not parse.
			  return new Object[]{listdata};
	   }
		return null;
	}

	/**
	 * 教练机添加油卡数据
	 * @param coachid
	 * @param addtime
	 * @param unit_price
	 * @param count
	 * @param total_price
	 * @param fillstatipn
	 * @param Carnum
	 * @param OrganName
	 * @param Oildcard
	 * @param ListCode
	 * @param Oiltype
	 * @param AddEmpid
	 * @param remark 
	 * @param carBrandId
	 * @param teachSubjectId
	 * @param LCcount
	 * @return
	 */
	public String Insert_AddOil2(String coachid ,String addtime ,String unit_price,String count,
			String total_price,String fillstatipn,String Carnum, String OrganName,String Oildcard,String ListCode ,String Oiltype ,String AddEmpid ,String remark,
			String carBrandId,String teachSubjectId,String LCcount) {
		// Every argument is sent as given. The key names must match what the server expects,
		// including "fillstatipn" and "Oildcard".
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		   list.add(new BasicNameValuePair("key",KEY));
		   list.add(new BasicNameValuePair("coachid",coachid));
		   list.add(new BasicNameValuePair("addtime" ,addtime));
		   list.add(new BasicNameValuePair("unit_price" ,unit_price));
		   list.add(new BasicNameValuePair("count",count));
		   list.add(new BasicNameValuePair("total_price" ,total_price));
		   list.add(new BasicNameValuePair("fillstatipn" ,fillstatipn));
		   list.add(new BasicNameValuePair("carnum" ,Carnum));
		   list.add(new BasicNameValuePair("organname" ,OrganName));
		   list.add(new BasicNameValuePair("Oildcard" ,Oildcard));
		   list.add(new BasicNameValuePair("ListCode" ,ListCode));
		   list.add(new BasicNameValuePair("Oiltype" ,Oiltype));
		   list.add(new BasicNameValuePair("AddEmpid",AddEmpid));
		   list.add(new BasicNameValuePair("remark",remark));
		   list.add(new BasicNameValuePair("carBrandId",carBrandId));
		   list.add(new BasicNameValuePair("teachSubjectId",teachSubjectId));
		   list.add(new BasicNameValuePair("LCcount",LCcount));
		   // The raw reply is returned without inspection and may be null.
		   String json = WebService.GetResponse(new WSUtil().Insert_CoachAdd_Oil2(),
					list);
		return json;
	}

	

	/**
	 * Updates an existing record chosen by uid, sent as "Id". Only the time, prices, count,
	 * station, employee, remark and LCcount are sent. Car, card and oil type are not part of the
	 * update.
	 */
	public String Get_OilRecordByUpdate2(String uid, String addtime,
			String unit_price, String count, String total_price,
			String fillstatipn, String Empid, String remark,String LCcount) {
		 List<NameValuePair> list = new ArrayList<NameValuePair>();
		   list.add(new BasicNameValuePair("key",KEY));
		   list.add(new BasicNameValuePair("Id", uid));
		   list.add(new BasicNameValuePair("addtime", addtime));
		   list.add(new BasicNameValuePair("unit_price", unit_price));
		   list.add(new BasicNameValuePair("count", count));
		   list.add(new BasicNameValuePair("total_price", total_price));
		   list.add(new BasicNameValuePair("fillstatipn", fillstatipn));
		   list.add(new BasicNameValuePair("empid", Empid));
		   list.add(new BasicNameValuePair("remark", remark));
		   list.add(new BasicNameValuePair("LCcount",LCcount));
		   // Returns the server reply unchanged, so success checking is up to the caller.
		   String json=WebService.GetResponse(new WSUtil().Get_OilRecordByUpdate2(),list);
		   
		return json;
	}


	/**
	 * 根据 ID和 员工Empid 删除当前记录；
	 * @param id
	 * @param EmpID
	 * @return
	 */
	public String Get_OilDel(String id,String EmpID) {
		// The record id is sent as "ID" and the employee as "EmpId".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key",KEY));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("EmpId",EmpID));
		// Uses the inherited wsUtil field instead of a fresh WSUtil, so that field must be set
		// before this call.
		return WebService.GetResponse(wsUtil.GetOilDel(), params);
	}


}
