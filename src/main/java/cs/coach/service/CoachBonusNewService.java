/*
 * Sends a coach's monthly signature data to the remote service and returns the reply text as is.
 * uploadCoachSign and updateCoachSign build a name/value list that starts with the shared KEY from
 * BaseService. They pass it, together with the value returned by a WSUtil method, to
 * WebService.GetResponse. TC_SignNeedReset sends only the key and the coach id. No state is kept
 * between calls.
 */
package cs.coach.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sct.ht.common.tool.WebService;

public class CoachBonusNewService extends BaseService {

	// 教练上传签名
	public String uploadCoachSign(String coachId, String currentYear,
			String currentMonth, String coachName, String imageStr,
			int approvalResult, String approvalResume,String approvalType) {
		// Approval fields travel with the image. approvalResult is turned into text by string
		// concatenation, so 0 is sent as "0".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("currentYear", currentYear));
		params.add(new BasicNameValuePair("currentMonth", currentMonth));
		params.add(new BasicNameValuePair("coachName", coachName));
		params.add(new BasicNameValuePair("imageStr", imageStr));
		params.add(new BasicNameValuePair("approvalResult", approvalResult+""));
		params.add(new BasicNameValuePair("approvalResume", approvalResume));
		params.add(new BasicNameValuePair("approvalType", approvalType));
		WSUtil ws = new WSUtil();
		ws.Receive_coachSign();
		// The reply string is not parsed here; callers interpret it themselves.
		return WebService.GetResponse(new WSUtil().Receive_coachSign(),params);
	}
	
	// 判断教练牌本月是否需要重签
	public String TC_SignNeedReset(String coachId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		return WebService.GetResponse(new WSUtil().TC_SignNeedReset(),params);
	}

	// 教练上传签名
	public String updateCoachSign(String coachId, String currentYear,
								String currentMonth, String coachName, String imageStr,String Bid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("currentYear", currentYear));
		params.add(new BasicNameValuePair("currentMonth", currentMonth));
		params.add(new BasicNameValuePair("coachName", coachName));
		params.add(new BasicNameValuePair("imageStr", imageStr));
		// Unlike the upload call, this one sends Bid and no approval fields, and it goes through
		// the update_coachSign entry of WSUtil.
		params.add(new BasicNameValuePair("Bid", Bid));
		WSUtil ws = new WSUtil();
		ws.update_coachSign();
		return WebService.GetResponse(new WSUtil().update_coachSign(),params);
	}



}
