/*
 * Loads summary and vehicle listings from remote web service endpoints. Every method sends the
 * shared KEY, plus filter text for the vehicle queries, through WebService.GetResponse to an
 * address from the wsUtil field, and reads a reply made of a count, a comma, and a JSON object. A
 * count of zero ends the call early with {0, null}. Otherwise the named array is mapped field by
 * field into models and returned as Object[]{Integer, List}. A null or empty reply, or a JSON
 * failure, gives null.
 */
package cs.coach.service;

import cs.coach.model.CarManage;
import cs.coach.model.XZMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class PrincipalService extends BaseService {

	
	/**
	 * 返回 {总数, 列表}；总数为 0 时列表为 null
	 */
	public Object[] xz_getZs_by_pf() {
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<XZMode> mydata = new ArrayList<XZMode>();
		nvp.add(new BasicNameValuePair("key", KEY));
		result = WebService.GetResponse(wsUtil.xz_getZs_by_pf(), nvp);
		if (result != null && !result.equals("")) { 
			// Parsed before the try. A reply with no comma makes indexOf return -1 and substring
			// throw, and a non-numeric prefix makes parseInt throw; both reach the caller as
			// exceptions.
			int MaxCount =  Integer.parseInt(result.substring(0, result.indexOf(",")));
			// Checked before any JSON is touched, so a reply starting with 0 and a comma returns
			// without reading whatever follows.
			if(MaxCount == 0){
				return new Object[]{MaxCount, null};
			}
			result = result.substring(result.indexOf(",") + 1);
			try {

				JSONObject json = new JSONObject(result);
				JSONArray jsonObjs = json.getJSONArray("XZMode");
				// One entry that is missing a key or is not an object sends control to the catch.
				// The method then returns null rather than the entries read so far, since
				// optJSONObject gives null for a non-object and the getString call then throws.
				for (int i = 0; i < jsonObjs.length(); i++) {
					XZMode data = new XZMode();
					JSONObject jsonObj = jsonObjs.optJSONObject(i);
					data.setName(jsonObj.getString("Name"));
					data.setNumber(jsonObj.getString("Number"));
					data.setNumber2(jsonObj.getString("Number2"));
					data.setDatatype(jsonObj.getString("Datatype"));
					data.setRemark(jsonObj.getString("Remark"));
					mydata.add(data);
				}
				// The count is the server's prefix and is not compared with the array length.
				return new Object[] {MaxCount,mydata};
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 车辆管理
	 */
	public Object[] CL_getAreaCar(String useKind, String useKindList,String carKindName,String licensePlate) {
		// Car summary query: the four filter strings are passed through unchanged, and each
		// CarManage row keeps its totalCount, c1Count and c2Count as strings.
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<CarManage> mydata = new ArrayList<CarManage>();
		nvp.add(new BasicNameValuePair("key", KEY));
		nvp.add(new BasicNameValuePair("useKind", useKind));
		nvp.add(new BasicNameValuePair("useKindList", useKindList));
		nvp.add(new BasicNameValuePair("carKindName", carKindName));
		nvp.add(new BasicNameValuePair("licensePlate", licensePlate));
		result = WebService.GetResponse(wsUtil.CL_getAreaCar(), nvp);
			if (result != null && !result.equals("")) { 
					int MaxCount =  Integer.parseInt(result.substring(0, result.indexOf(",")));
					if(MaxCount == 0){
						return new Object[]{MaxCount, null};
					}
				    result = result.substring(result.indexOf(",") + 1);
				try {

					JSONObject json = new JSONObject(result);
					JSONArray jsonObjs = json.getJSONArray("CarManage");
					for (int i = 0; i < jsonObjs.length(); i++) {
						CarManage data = new CarManage();
						JSONObject jsonObj = jsonObjs.optJSONObject(i);
						data.setUseKind(jsonObj.getString("useKind"));
						data.setUseKindList(jsonObj.getString("useKindList"));
						data.setCarKindName(jsonObj.getString("carKindName"));
						data.setAreaOrganId(jsonObj.getString("areaOrganId"));
						data.setAreaOrganName(jsonObj.getString("areaOrganName"));
						data.setTotalCount(jsonObj.getString("totalCount"));
						data.setC1Count(jsonObj.getString("c1Count"));
						data.setC2Count(jsonObj.getString("c2Count"));
						mydata.add(data);
					}
					return new Object[] {MaxCount,mydata};
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		return null;
	}

	/**
	 * Detail variant of CL_getAreaCar. It adds organId to the filters and maps licensePlate,
	 * brand, carType, carKindName and usePerson instead of the counts.
	 */
	public Object[] CL_getCarInfo(String useKind, String useKindList,String carKindName,String organId,String licensePlate) {
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<CarManage> mydata = new ArrayList<CarManage>();
		nvp.add(new BasicNameValuePair("key", KEY));
		nvp.add(new BasicNameValuePair("useKind", useKind));
		nvp.add(new BasicNameValuePair("useKindList", useKindList));
		nvp.add(new BasicNameValuePair("carKindName", carKindName));
		nvp.add(new BasicNameValuePair("organId", organId));
		nvp.add(new BasicNameValuePair("licensePlate", licensePlate));
		result = WebService.GetResponse(wsUtil.CL_getCarInfo(), nvp);
		if (result != null && !result.equals("")) { 
				// Same count handling as above: a missing comma throws before the try, and zero
				// returns early.
				int MaxCount =  Integer.parseInt(result.substring(0, result.indexOf(",")));
		        if(MaxCount == 0){
		        	return new Object[]{MaxCount, null};
				}
		        result = result.substring(result.indexOf(",") + 1);
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonObjs = json.getJSONArray("CarManage");
				for (int i = 0; i < jsonObjs.length(); i++) {
					CarManage data = new CarManage();
					JSONObject jsonObj = jsonObjs.optJSONObject(i);
					data.setAreaOrganName(jsonObj.getString("areaOrganName"));
					data.setLicensePlate(jsonObj.getString("licensePlate"));
					data.setBrand(jsonObj.getString("brand"));
					data.setCarType(jsonObj.getString("carType"));
					data.setCarKindName(jsonObj.getString("carKindName"));
					data.setUsePerson(jsonObj.getString("usePerson"));
					mydata.add(data);
				}
				return new Object[] {MaxCount,mydata};
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	return null;
	}

	
	/**
	 * Same request and field mapping as xz_getZs_by_pf, differing only in the endpoint address;
	 * these XZMode summary methods each read Name, Number, Number2, Datatype and Remark.
	 */
	public Object[] xz_get_hg_jw() {
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<XZMode> mydata = new ArrayList<XZMode>();
		nvp.add(new BasicNameValuePair("key", KEY));
		result = WebService.GetResponse(wsUtil.xz_get_hg_jw(), nvp);
		if (result != null && !result.equals("")) { 
			int MaxCount =  Integer.parseInt(result.substring(0, result.indexOf(",")));
			if(MaxCount == 0){
				return new Object[]{MaxCount, null};
			}
			result = result.substring(result.indexOf(",") + 1);
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonObjs = json.getJSONArray("XZMode");
				for (int i = 0; i < jsonObjs.length(); i++) {
					XZMode data = new XZMode();
					JSONObject jsonObj = jsonObjs.optJSONObject(i);
					data.setName(jsonObj.getString("Name"));
					data.setNumber(jsonObj.getString("Number"));
					data.setNumber2(jsonObj.getString("Number2"));
					data.setDatatype(jsonObj.getString("Datatype"));
					data.setRemark(jsonObj.getString("Remark"));
					mydata.add(data);
				}
				return new Object[] {MaxCount,mydata};
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		return null;
	}
	
	
	/**
	 * A third copy of that pattern for another endpoint, so a change to the XZMode summary mapping
	 * has to be made in all three methods.
	 */
	public Object[] xz_get_sl_pz() {
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<XZMode> mydata = new ArrayList<XZMode>();
		nvp.add(new BasicNameValuePair("key", KEY));
		result = WebService.GetResponse(wsUtil.xz_get_sl_pz(), nvp);
		if (result != null && !result.equals("")) { 
			int MaxCount =  Integer.parseInt(result.substring(0, result.indexOf(",")));
			if(MaxCount == 0){
				return new Object[]{MaxCount, null};
			}
			result = result.substring(result.indexOf(",") + 1);
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonObjs = json.getJSONArray("XZMode");
				for (int i = 0; i < jsonObjs.length(); i++) {
					XZMode data = new XZMode();
					JSONObject jsonObj = jsonObjs.optJSONObject(i);
					data.setName(jsonObj.getString("Name"));
					data.setNumber(jsonObj.getString("Number"));
					data.setNumber2(jsonObj.getString("Number2"));
					data.setDatatype(jsonObj.getString("Datatype"));
					data.setRemark(jsonObj.getString("Remark"));
					mydata.add(data);
				}
				return new Object[] {MaxCount,mydata};
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Reads the same XZMode array name but fills only menuName, typeId and floorId, so the five
	 * summary setters are never called for these models.
	 */
	public Object[] XZ_admin_page() {
		String result = null;
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		List<XZMode> mydata = new ArrayList<XZMode>();
		nvp.add(new BasicNameValuePair("key", KEY));
		result = WebService.GetResponse(wsUtil.XZ_admin_page(), nvp);
		if (result != null && !result.equals("")) { 
			int MaxCount =  Integer.parseInt(result.substring(0, result.indexOf(",")));
			if(MaxCount == 0){
				return new Object[]{MaxCount, null};
			}
			result = result.substring(result.indexOf(",") + 1);
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonObjs = json.getJSONArray("XZMode");
				for (int i = 0; i < jsonObjs.length(); i++) {
					XZMode data = new XZMode();
					JSONObject jsonObj = jsonObjs.optJSONObject(i);
					data.setMenuName(jsonObj.getString("menuName"));
					data.setTypeId(jsonObj.getString("typeId"));
					data.setFloorId(jsonObj.getString("floorId"));
					mydata.add(data);
				}
				return new Object[] {MaxCount,mydata};
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
