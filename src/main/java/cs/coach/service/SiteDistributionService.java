/*
 * Fetches training-site data for a coach from the web service and maps it onto TrainSiteInfo and
 * SitePoint objects. The two list methods expect a count, a comma and a JSON object, and return
 * {count, list}. The detail lookup expects bare JSON and returns a one-element array holding the
 * list. GettainsiteBySubdeail delegates to GetTrainSitedetail, which converts each entry through
 * convertJsonObjTotraininfodetail, so failures are absorbed at three levels instead of being
 * thrown.
 */
package cs.coach.service;

import cs.coach.model.SitePoint;
import cs.coach.model.TrainSiteInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class SiteDistributionService extends BaseService {

	/**
	 * 集合点分布-根据教练当前位置分页获取驾校驾培点
	 * 
	 * @param pageindex
	 *            页索引
	 * @param pagesize
	 *            页大小
	 * @param curSite
	 *            教练当前位置的百度经纬度
	 * @param curId
	 *            教练当前驾校ID
	 * @return
	 */
	public Object[] Get_SiteList(String pageindex, String pagesize,
			String curSite, String curId) {

		List<TrainSiteInfo> list = new ArrayList<TrainSiteInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		params.add(new BasicNameValuePair("pagesize", pagesize));
		params.add(new BasicNameValuePair("curSite", curSite));
		params.add(new BasicNameValuePair("curId", curId));
		String json = WebService.GetResponse(new WSUtil()
				.GetTrainSiteUrl(), params);
		Object[] obj = null;
		if (json == null || json.equals("")) {

		} else {
			// As in the other list calls, "8,{...}" yields MaxCount 8; this split is outside the
			// try, so a body without a comma throws to the caller.
			int MaxCount = Integer.parseInt(json.substring(0,
					json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("TrainSite");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject j = (JSONObject) jsonArray.opt(i);
					TrainSiteInfo traininfo = new TrainSiteInfo();
					// FID and TID are read with getInt, so they must be numeric in the JSON, while
					// the text fields use getString.
					traininfo.setFID(j.getInt("FID"));
					traininfo.setTID(j.getInt("TID"));
					traininfo.setAreaPointName(j.getString("AreaPointName"));
					traininfo.setTrainingName(j.getString("TrainingName"));
					traininfo.setAddress(j.getString("Address"));
					traininfo.setRidingRoute(j.getString("RidingRoute"));
					list.add(traininfo);
				}
				obj = new Object[] { MaxCount, list };
				return obj;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 车和点分布,搜索查出相对当前的练车点和练车场
	 */
	public Object[] CarAndDeptPoint_search() {
		// Only the key is sent; rows are read from a "SitePoint" array, each with Name, Address,
		// Lng and Lat kept as strings and an integer Type.
		List<SitePoint> list = new ArrayList<SitePoint>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));

		String json = WebService.GetResponse(new WSUtil()
				.GetTrainSiteUrl(), params);
		Object[] obj = null;
		if (json == null || json.equals("")) {

		} else {
			int MaxCount = Integer.parseInt(json.substring(0,
					json.indexOf(",")));
			json = json.substring(json.indexOf(",") + 1);
			try {
				JSONObject jo = new JSONObject(json);
				JSONArray jsonArray = jo.getJSONArray("SitePoint");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject j = (JSONObject) jsonArray.opt(i);
					SitePoint traininfo = new SitePoint();
					traininfo.setName(j.getString("Name"));
					traininfo.setAddress(j.getString("Address"));
					traininfo.setLng(j.getString("Lng"));				
					traininfo.setLat(j.getString("Lat"));
					traininfo.setType(j.getInt("Type"));					
					list.add(traininfo);
				}
				obj = new Object[] { MaxCount, list };
				return obj;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取驾培点信息
	 */
	public Object[] GettainsiteBySubdeail(String TID) {
		Object[] obj = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("key", KEY));
			params.add(new BasicNameValuePair("ID", TID+""));
			// Unlike the list methods, this uses the wsUtil field and reads no count prefix; the
			// whole body goes to GetTrainSitedetail.
			String json = WebService.GetResponse(wsUtil
					.GetTrainSiteDetailUrl(), params);
			if (json == null || json.equals("")) {
				return null;
			} else {
				List<TrainSiteInfo> list = GetTrainSitedetail(json);
				// The list is wrapped as the only element, so callers read it from obj[0]; an
				// exception leaves obj null, the same result as an empty response.
				obj = new Object[] { list };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 获取练车点对象
	 *
	 * @param json
	 * @return
	 */
	private List<TrainSiteInfo> GetTrainSitedetail(String json) {
		List<TrainSiteInfo> list = new ArrayList<TrainSiteInfo>();
		// Never throws: if parsing stops partway, the entries added so far are returned, and an
		// empty list means nothing could be read.
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = jo.getJSONArray("TrainSite");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject j = (JSONObject) jsonArray.opt(i);
				// The converter returns null for an entry it cannot map, and that null is still
				// added, so callers must allow null elements.
				list.add(convertJsonObjTotraininfodetail(j));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 将JsonObject对象转换为TrainSiteInfo对象，转换失败时返回null
	 * 
	 * @param obj
	 * @return
	 */
	private TrainSiteInfo convertJsonObjTotraininfodetail(JSONObject obj) {
		TrainSiteInfo info = null;
		try {
			info = new TrainSiteInfo();
			info.setAreaPointName(obj.getString("AreaPointName"));
			info.setTrainingName(obj.getString("TrainingName"));
			info.setAddress(obj.getString("Address"));
			// All facility counts use getInt, so any missing or non-numeric one rejects the whole
			// entry; Lamplight alone is read as a string.
			info.setStake(obj.getInt("Stake"));
			info.setStakeCar(obj.getInt("StakeCar"));
			info.setBarrier(obj.getInt("Barrier"));
			info.setBridge(obj.getInt("Bridge"));
			info.setRightTurn(obj.getInt("RightTurn"));
			info.setSideParking(obj.getInt("SideParking"));
			info.setBanpoParking(obj.getInt("BanpoParking"));
			info.setGateLimit(obj.getInt("GateLimit"));
			info.setModified(obj.getInt("Modified"));
			info.setRoughRoad(obj.getInt("RoughRoad"));
			info.setCurveDriving(obj.getInt("CurveDriving"));
			info.setNineChooseCar(obj.getInt("NineChooseCar"));
			info.setRestKiosk(obj.getInt("RestKiosk"));
			info.setLamplight(obj.getString("Lamplight"));

		} catch (Exception e) {
			e.printStackTrace();
			// Reset so a half-filled object is never returned.
			info = null;
		}
		return info;
	}
}
