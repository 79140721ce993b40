/*
 * Calls the coach login and account web services with form name-value pairs, each starting with
 * the KEY field from BaseService, and reads the reply text that WebService.GetResponse returns.
 * The two login methods map a JSON object reply onto a Users bean. Any JSONException from them
 * escapes through throws Exception. The other methods pass back the reply text; UpdatePWD and
 * ADD_CoachLoginLog replace a null or empty reply with a fixed value.
 */
package cs.coach.service;

import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class LoginService extends BaseService {

	/**
	 * Returns null when the reply is null or empty. Every key read below must be present, because
	 * getString throws on a missing one and the partly filled Users is never returned.
	 */
	public Users CheckLogin(String username, String PassWord) throws Exception {
		JSONObject jo = null;
		Users users = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("UserName", username));
		params.add(new BasicNameValuePair("PassWord", PassWord));
		String url = new WSUtil().getCheckLoginUrl();
		String resultString = WebService.GetResponse(url, params);
		if (resultString != null && !resultString.equals("")) {
			jo = new JSONObject(resultString);
			users = new Users();
			users.setBranchCoach(jo.getString("BranchCoach"));
			users.setCoachId(jo.getString("CoachId"));
			users.setCoachName(jo.getString("CoachName"));
			users.setIdentityCard(jo.getString("IdentityCard"));
			users.setOrgan(jo.getString("Organ"));
			users.setPassWord(jo.getString("PassWord"));
			users.setRole(jo.getString("Role"));
			users.setRoleName(jo.getString("RoleName"));
			users.setRolePowers(jo.getString("RolePowers"));
			users.setSex(jo.getString("Sex"));
			users.setUserName(jo.getString("UserName"));
            users.setVersion(jo.getString("Version"));
			users.setPFStuCount(jo.getString("PFStuCount"));

			users.setStuCount(jo.getString("stuCount"));
			users.setZSCon(jo.getString("ZSCon"));
			users.setNoReadFileCount(jo.getString("NoReadFileCount"));

		}
		return users;
	}

	/**
	 * Works like CheckLogin but also sends IsIA, deviceId and companyId to the second login URL.
	 * It reads more fields, including OragnName, the count fields and RepairAdresId.
	 */
	public Users CheckLogin2(String username, String PassWord, String IsIA,
			String deviceId, String companyId) throws Exception {
		JSONObject jo = null;
		Users users = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("UserName", username));
		params.add(new BasicNameValuePair("PassWord", PassWord));
		params.add(new BasicNameValuePair("IsIA", IsIA));
		params.add(new BasicNameValuePair("deviceId", deviceId));
		params.add(new BasicNameValuePair("companyId", companyId));

		String url = new WSUtil().getCheckLoginUrl2();
		String resultString = WebService.GetResponse(url, params);
		if (resultString != null && !resultString.equals("")) {
			jo = new JSONObject(resultString);
			users = new Users();
			users.setBranchCoach(jo.getString("BranchCoach"));
			users.setCoachId(jo.getString("CoachId"));
			users.setCoachName(jo.getString("CoachName"));
			users.setIdentityCard(jo.getString("IdentityCard"));
			users.setOrgan(jo.getString("Organ"));
			users.setPassWord(jo.getString("PassWord"));
			users.setRole(jo.getString("Role"));
			users.setRoleName(jo.getString("RoleName"));
			users.setRolePowers(jo.getString("RolePowers"));
			users.setSex(jo.getString("Sex"));
			users.setUserName(jo.getString("UserName"));
			users.setOrganName(jo.getString("OragnName"));
			users.setVersion(jo.getString("Version"));
			users.setPFStuCount(jo.getString("PFStuCount"));

			users.setStuCount(jo.getString("stuCount"));
			users.setZSCon(jo.getString("ZSCon"));
			users.setNoReadFileCount(jo.getString("NoReadFileCount"));
			users.setPBCount(jo.getString("PBCount"));
			users.setNoPBCount(jo.getString("NoPBCount"));
			
			users.setKEHGCount(jo.getString("KEHGCount"));
			users.setKSHGCount(jo.getString("KSHGCount"));
			users.setCoachZS(jo.getString("CoachZS"));
			users.setDeptZS(jo.getString("DeptZS"));
			
			users.setTeachSubjectName(jo.getString("TeachSubjectName"));
			
			// Read with getInt, so a value that cannot be read as a number throws and the whole
			// login call fails.
			users.setRepairAdresId(jo.getInt("RepairAdresId"));
			users.setLimitApp(jo.getString("LimitApp"));
			users.setUsePB(jo.getString("UsePB"));
		}else if (resultString != null){
			users = new Users();
			users.setCoachId("");
		}
		return users;
	}

	/**
	 * Returns the raw reply, which may be null. UpdatePWD posts the same fields to the same URL in
	 * a different order, but never returns null.
	 */
	public String UpdatePass(String pass, String coachId) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("PassWord", pass));
		params.add(new BasicNameValuePair("CoachId", coachId));
		String url = new WSUtil().getUpdatePassUrl();
		return WebService.GetResponse(url, params);
	}

	/**
	 * Sends coachid, channelid and userid and returns the reply text unchanged.
	 */
	public String updateChannelidUserid(String coachid, String channelid,
			String userid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachid", coachid));
		params.add(new BasicNameValuePair("channelid", channelid));
		params.add(new BasicNameValuePair("userid", userid));
		String url = new WSUtil().Get_updateChannelidUserid();
		String resultString = WebService.GetResponse(url, params);
		
		return resultString;
	}
	
	//更新用户的 clientid 信息
	public String GeTuiClientID(String coachId, String clientid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("clientid", clientid));
		String url = new WSUtil().GeTuiClientID();
		// The reply is returned as it is, with no null or empty handling.
		return WebService.GetResponse(url, params);
	}
	
	//修改密码
	public String UpdatePWD(String CoachId, String PassWord) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("CoachId", CoachId));
		params.add(new BasicNameValuePair("PassWord", PassWord));
		String url = new WSUtil().getUpdatePassUrl();
		String resultString = WebService.GetResponse(url, params);
		// A null or empty reply becomes an empty string, so the result is never null; any other
		// reply is passed through.
		String back = "";
		if (resultString != null) {
			if (resultString.equals("")) {
				back = "";
			} else {
				back = resultString;
			}
		} else {
			back = "";
		}
		return back;
	}
	 
	//记录教练登录日志
	public String ADD_CoachLoginLog(String userName, String coachName,
			String coachID,String isIA) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("UserName", userName));
		params.add(new BasicNameValuePair("CoachName", coachName));
		params.add(new BasicNameValuePair("CoachId", coachID));
		params.add(new BasicNameValuePair("isIA", isIA));
		String url = new WSUtil().ADD_CoachLoginLog();
		String resultString = WebService.GetResponse(url, params);
		// Unlike UpdatePWD, a null or empty reply is reported here as "0", so the result is always
		// a non-empty string.
		String back = "";
		if (resultString != null) {
			if (resultString.equals("")) {
				back = "0";
			} else {
				back = resultString;
			}
		} else {
			back = "0";
		}
		return back;
	}

}
