/*
 * Fetches bonus and fee reports for coaches from the remote service and turns them into lists of
 * model objects. Each public method builds a parameter list headed by the shared KEY and calls
 * WebService.GetResponse with a WSUtil entry. It expects a reply of the form "count,json": the
 * digits before the first comma become a total, and the rest is a JSON object holding one named
 * array. Results come back as Object[] {Integer total, List of models}, or null when the reply is
 * null, empty or its JSON cannot be read. The methods share no state.
 */
package cs.coach.service;

import cs.coach.model.CoachBonus;
import cs.coach.model.CoachBonusCE;
import cs.coach.model.CoachBonusHZ;
import cs.coach.model.CoachBonusZS;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachBonusService extends BaseService {
	//教练个人奖金接口
	public Object[] GetCoachBonus(String areaCode, String startTime,
			String endTime, String coachId) {
		// Stays null unless parsing finishes, so callers must test for null before reading index 0
		// or 1.
		Object[] object=null;
		List<CoachBonus> list = new ArrayList<CoachBonus>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("coachId", coachId));

		String receveive = WebService.GetResponse(new WSUtil().GetCoachBonus(),
				params);
		if (receveive != null && !receveive.equals("")) {
			// The total is everything before the first comma. For the reply
			// "25,{"CoachBonus":[...]}", maxCount is 25 and the rest becomes
			// "{"CoachBonus":[...]}". These two steps run outside the try, so a reply without a
			// comma (indexOf gives -1 and substring(0,-1) throws) or with a non-numeric prefix
			// raises an exception to the caller instead of returning null.
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				// getJSONArray throws when the "CoachBonus" key is missing, and the catch turns
				// that into a null result.
				JSONArray jsonArray = jbr.getJSONArray("CoachBonus");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonus cb = new CoachBonus();
					// Rows use short key codes. Each getString, getDouble or getInt call throws if
					// its key is absent, so one incomplete row aborts the whole list and the
					// method returns null rather than a partial list.
					JSONObject j = jsonArray.optJSONObject(i);
					cb.setIDNum(j.getString("I"));
					cb.setBillDate(j.getString("D"));
					cb.setStuRemark(j.getString("S"));
					cb.setTestSite(j.getString("A"));
					cb.setPriceJX(j.getDouble("JX"));
					cb.setPriceFW(j.getDouble("FW"));
					cb.setRemark(j.getString("R"));
					cb.setStuName(j.getString("SN"));
					cb.setPointCode(j.getString("PC"));
					cb.setCarType(j.getString("CT"));
					cb.setClassName(j.getString("CN"));
					cb.setBMPrice(j.getString("B"));
					cb.setBonusesTotal(j.getString("BonusesTotal"));
					cb.setTeachBonus(j.getString("TeachBonus"));//教练考试费
					cb.setAuState(j.getInt("AuState"));
					cb.setEndDay(j.getInt("EndDay"));
					cb.setBid(j.getInt("Bid"));
					list.add(cb);
				}
				// maxCount comes from the reply prefix, not from list.size(), so the two values
				// are not tied together here.
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	//总绩效汇总接口
	public Object[] GetCoachBonusHZ(String areaCode, String startTime,
			String endTime, String coachId) {
		Object[] object=null;
		List<CoachBonusHZ> list = new ArrayList<CoachBonusHZ>();		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("coachId", coachId));

		String receveive = WebService.GetResponse(new WSUtil().GetCoachBonusHZ(),
				params);
		if (receveive != null && !receveive.equals("")) {
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				// Uses the same reply layout as GetCoachBonus; only the array name "CoachBonusHZ"
				// and the row keys differ.
				JSONArray jsonArray = jbr.getJSONArray("CoachBonusHZ");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonusHZ cb = new CoachBonusHZ();
					JSONObject j = jsonArray.optJSONObject(i);
					cb.setAreaCode(j.getString("A"));
					cb.setCoachEmpID(j.getString("CI"));
					cb.setCoachEmpName(j.getString("CN"));
					// Every field, including totals and bonuses, is copied as text; no sums are
					// computed here.
					cb.setBonusesTotal(j.getString("BT"));
					cb.setWorkOutput(j.getString("W"));
					cb.setPerformanceBonus(j.getString("P"));
					cb.setTeachBonus(j.getString("TB"));
					cb.setStartTime(j.getString("ST"));
					cb.setEndTime(j.getString("ET"));
					
					list.add(cb);
				}
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	//约考费统计查询接口
	public Object[] GetCoachBonusCE(String areaCode, String coachName,String subName,
			String startTime,String endTime, String coachId) {
		Object[] object=null;
		List<CoachBonusCE> list = new ArrayList<CoachBonusCE>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		// Besides the common filters, this query also sends coachName and subName.
		params.add(new BasicNameValuePair("coachName", coachName));
		params.add(new BasicNameValuePair("subName", subName));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("coachId", coachId));

		String receveive = WebService.GetResponse(new WSUtil().GetCoachBonusCE(),
				params);
		if (receveive != null && !receveive.equals("")) {
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachBonusCE");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonusCE cb = new CoachBonusCE();
					JSONObject j = jsonArray.optJSONObject(i);
					// Each row carries paired count and bonus values per category (KMN/KMB,
					// JXN/JXB, LKN/LKB) plus BNM and PQ, all stored as strings.
					cb.setOragnName(j.getString("O"));
					cb.setCoachEmpID(j.getString("CI"));
					cb.setCoachName(j.getString("CN"));
					cb.setBZKTypeName(j.getString("BN"));
					cb.setKMRNum(j.getString("KMN"));
					cb.setKMRBonus(j.getString("KMB"));
					cb.setJXSNum(j.getString("JXN"));
					cb.setJXSBonus(j.getString("JXB"));
					cb.setLKNum(j.getString("LKN"));
					cb.setLKBonus(j.getString("LKB"));
					cb.setBonusNum(j.getString("BNM"));
					cb.setPQID(j.getString("PQ"));
					list.add(cb);
				}
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	//打分好评率统计接口
	public Object[] GetCoachBonusHGL(String areaCode, String startTime,
								  String endTime,String State, String coachId) {
		Object[] object=null;
		// Reuses the CoachBonusCE model and reads the same "CoachBonusCE" array name, but fills
		// only the coach name and BonusNum; other fields keep their defaults.
		List<CoachBonusCE> list = new ArrayList<CoachBonusCE>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		// State is passed through as given, under a capital-S key.
		params.add(new BasicNameValuePair("State", State));
		params.add(new BasicNameValuePair("coachId", coachId));

		String receveive = WebService.GetResponse(new WSUtil().GetCoachBonusHGL(),
				params);
		if (receveive != null && !receveive.equals("")) {
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachBonusCE");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonusCE cb = new CoachBonusCE();
					JSONObject j = jsonArray.optJSONObject(i);

					cb.setCoachName(j.getString("CoachName"));

					cb.setBonusNum(j.getString("BonusNum"));

					list.add(cb);
				}
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	
	//重考费统计查询接口
	public Object[] GetCoachBonusZS(String areaCode, String startTime,
			String endTime, String coachId) {
		Object[] object=null;
		List<CoachBonusZS> list = new ArrayList<CoachBonusZS>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		params.add(new BasicNameValuePair("coachId", coachId));

		String receveive = WebService.GetResponse(new WSUtil().GetCoachBonusZS(),
				params);
		if (receveive != null && !receveive.equals("")) {
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachBonusZS");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonusZS cb = new CoachBonusZS();
					JSONObject j = jsonArray.optJSONObject(i);
					// Rows here use full field names rather than the short codes read by
					// GetCoachBonus.
					cb.setPointCode(j.getString("PointCode"));
					cb.setStuName(j.getString("StuName"));
					cb.setIDNumber(j.getString("IDNumber"));
					cb.setCarType(j.getString("CarType"));
					cb.setClassName(j.getString("ClassName"));
					cb.setXFPrice(j.getString("XFPrice"));
					cb.setReliefPrice(j.getString("ReliefPrice"));
					cb.setBillDate(j.getString("BillDate"));
					cb.setStuRemark(j.getString("StuRemark"));
					cb.setPrice(j.getString("Price"));
					list.add(cb);
					
				}
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	
	//APP教练个人奖金接口
	public Object[] App_CoachBonus(String areaCode, String startTime,
			String endTime, String coachId) {
		Object[] object=null;
		List<CoachBonus> list = new ArrayList<CoachBonus>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		params.add(new BasicNameValuePair("startTime", startTime));
		params.add(new BasicNameValuePair("endTime", endTime));
		// state is fixed to "mx" for every call, so callers cannot choose it.
		params.add(new BasicNameValuePair("state", "mx"));
		params.add(new BasicNameValuePair("coachId", coachId));

		String receveive = WebService.GetResponse(new WSUtil().App_CoachBonus(),
				params);
		if (receveive != null && !receveive.equals("")) {
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachBonus");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonus cb = new CoachBonus();
					JSONObject j = jsonArray.optJSONObject(i);
					// Reads the CoachBonus array with long key names, unlike GetCoachBonus. It
					// also fills YHPrice, Type, SignUrl, SignTime and IsReset.
					cb.setStuName(j.getString("StuName"));
					cb.setIDNum(j.getString("IDNum"));
					cb.setCarType(j.getString("CarType"));
					cb.setClassName(j.getString("Class"));
					cb.setTestSite(j.getString("TestSite"));
					cb.setBMPrice(j.getString("BMPrice"));
					cb.setYHPrice(j.getString("YHPrice"));
					cb.setPriceJX(j.getDouble("PriceJX"));
					cb.setPriceFW(j.getDouble("PriceFW"));
					cb.setBillDate(j.getString("BillDate"));
					cb.setStuRemark(j.getString("StuRemark"));
					cb.setType(j.getString("Type"));//绩效类型
					// Bid and EndDay are read as strings and then parsed. A value like "12" works,
					// but a non-numeric string throws NumberFormatException, which the catch turns
					// into a null result.
					cb.setBid(Integer.parseInt(j.getString("Bid")));//绩效id
					cb.setEndDay(Integer.parseInt(j.getString("EndDay")));
					cb.setSignUrl(j.getString("SignUrl"));//签名图片
					cb.setSignTime(j.getString("SignTime"));//签署时间

					cb.setIsReset(j.getString("IsReset"));

					list.add(cb);
				}
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	
	

	//店长查询销售汇总得奖金接口
	public Object[] GetManagersBonusJX(String startdate, String endtime,
			String coachid,String type) {
		Object[] object=null;
		List<CoachBonusZS> list = new ArrayList<CoachBonusZS>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// Parameter names here are lower case (startdate, endtime, coachid), and no areaCode is
		// sent, unlike the other queries in this class.
		params.add(new BasicNameValuePair("startdate", startdate));
		params.add(new BasicNameValuePair("endtime", endtime));
		params.add(new BasicNameValuePair("coachid", coachid));
		params.add(new BasicNameValuePair("type", type));

		// The WSUtil entry is spelled GetManagersBounsJX. The reply is read from a "CoachBonusZS"
		// array, and each row supplies only CoachName, Price and StuRemark.
		String receveive = WebService.GetResponse(new WSUtil().GetManagersBounsJX(),
				params);
		if (receveive != null && !receveive.equals("")) {
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachBonusZS");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachBonusZS cb = new CoachBonusZS();
					JSONObject j = jsonArray.optJSONObject(i);
					cb.setCoachName(j.getString("CoachName"));
					cb.setPrice(j.getString("Price"));
					cb.setStuRemark(j.getString("StuRemark"));
					list.add(cb);
				}
				object=new Object[] {maxCount, list };
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}
}
