/*
 * Handles coach red-packet coupons through the remote service: issuing a batch, reading a coach's
 * current coupon, sharing it, listing the students who received it and editing a share's remark.
 * Every method sends the shared KEY first and calls WebService.GetResponse with a WSUtil entry.
 * The write calls return the reply string as is, while the two reads parse a "count,json" reply
 * into CoachCoupon objects. The cid and sid fields filled by the reads match the cid and sid
 * parameters of the other calls.
 */
package cs.coach.service;

import cs.coach.model.CoachCoupon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class CoachCouponService extends BaseService {

	// 执教红包优惠券发放接口
	public String YH_addCoupon(String coachId, String coachName,
			String companyId, String mobile, String amount, String count,
			String validStartTime, String validEndTime) {
		// amount, count and the validity times are passed on as strings, with no checks here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("coachName", coachName));
		params.add(new BasicNameValuePair("companyId", companyId));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("amount", amount));
		params.add(new BasicNameValuePair("count", count));
		params.add(new BasicNameValuePair("validStartTime", validStartTime));
		params.add(new BasicNameValuePair("validEndTime", validEndTime));
		String receveive = WebService.GetResponse(
				new WSUtil().YH_addCoupon(), params);
		return receveive;
	}

	// 取得教练当前红包优惠券信息
	public CoachCoupon YH_getCoachCouponInfo(String coachId, String companyId,
			String currentTime) {
		CoachCoupon cc = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("companyId", companyId));
		params.add(new BasicNameValuePair("currentTime", currentTime));
		String receveive = WebService.GetResponse(
				new WSUtil().YH_getCoachCouponInfo(), params);
		if (receveive != null && !receveive.equals("")) {
			// Only the first character is read as the count. A reply starting with "0" yields a
			// CoachCoupon whose cid is "0" and nothing else set, which callers can treat as no
			// coupon.
			int maxCount = Integer.parseInt(receveive.substring(0, 1));
			if (maxCount == 0) {
				cc = new CoachCoupon();
				cc.setCid("0");
				return cc;
			}
			// The JSON part starts after the first comma. If there is no comma, indexOf gives -1,
			// so substring(0) keeps the whole reply for parsing.
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachCoupon");
				cc = new CoachCoupon();
				// An empty array returns a CoachCoupon with no fields set, which differs from the
				// cid "0" result above.
				if (jsonArray.length() < 1) {
					return cc;
				} else {
					// Only the first array element is used; any further entries are ignored.
					JSONObject j = jsonArray.optJSONObject(0);
					cc.setCid(j.getString("cid"));
					cc.setCoachId(j.getString("coachId"));
					cc.setCoachName(j.getString("coachName"));
					cc.setCompanyId(j.getString("companyId"));
					cc.setAmount(j.getString("amount"));
					cc.setValidStartTime(j.getString("validStartTime"));
					cc.setValidEndTime(j.getString("validEndTime"));
					cc.setState(j.getString("state"));
					cc.setCount(j.getString("count"));
					cc.setSignCount(j.getString("signCount"));
					cc.setReceiveCount(j.getString("receiveCount"));
					cc.setReceiveName(j.getString("receiveName"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure or missing key discards the half-filled object and returns null.
				cc = null;
			}
		}
		return cc;
	}

	// 分享优惠券
	public String YH_shareCoupon(String cid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("cid", cid));
		String receveive = WebService.GetResponse(
				new WSUtil().YH_shareCoupon(), params);
		return receveive;
	}

	/**
	 * Returns {count, list}. A count of 0 gives {0, empty list} without reading JSON, while a null
	 * or empty reply, or a parse failure, gives null.
	 */
	public Object[] YH_GetStuCouponList(String cid,String coachid,String companyId){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("cid", cid));
		params.add(new BasicNameValuePair("coachid", coachid));
		params.add(new BasicNameValuePair("companyId", companyId));
		List<CoachCoupon> list=new ArrayList<>();
		String receveive = WebService.GetResponse(new WSUtil().YH_GetStuCouponList(), params);
		if (receveive != null && !receveive.equals("")) {
			// Unlike YH_getCoachCouponInfo, the count here is the full prefix before the first
			// comma, so "12,..." gives 12. A reply without a comma throws here, outside the try.
			int maxCount = Integer.parseInt(receveive.substring(0, receveive.indexOf(",")));
			if(maxCount==0)
				return new Object[] {maxCount, list};
			receveive = receveive.substring(receveive.indexOf(",") + 1);
			try {
				JSONObject jbr = new JSONObject(receveive);
				JSONArray jsonArray = jbr.getJSONArray("CoachCoupon");
				for (int i = 0; i < jsonArray.length(); i++) {
					CoachCoupon cc = new CoachCoupon();
					JSONObject j = jsonArray.optJSONObject(i);
					// Each row describes one student's share: sid, name, mobile, ID number,
					// amount, validity, remark, entryState, cid and addDate.
					cc.setSid(j.getString("sid"));
					cc.setName(j.getString("name"));

					cc.setMobile(j.getString("mobile"));
					cc.setIDNumber(j.getString("IDNumber"));
					cc.setAmount(j.getString("amount"));
					cc.setValidStartTime(j.getString("validStartTime"));
					cc.setValidEndTime(j.getString("validEndTime"));
					cc.setRemark(j.getString("remark"));
					cc.setEntryState(j.getString("entryState"));
					cc.setCid(j.getString("cid"));
					cc.setAddDate(j.getString("addDate"));
					list.add(cc);
				}
				return new Object[] {maxCount, list };
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	// 修改备注
	public String YH_modifyShareRemark(String sid,String remark,String IDNumber) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("remark", remark));
		params.add(new BasicNameValuePair("IDNumber", IDNumber));
		// The reply string is returned unparsed, so any success check is up to the caller.
		String receveive = WebService.GetResponse(
				new WSUtil().YH_modifyShareRemark(), params);
		return receveive;
	}
}
