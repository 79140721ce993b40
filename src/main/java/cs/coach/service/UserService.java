/*
 * Client calls for coach accounts: push binding, coach group and detail lookups, password change
 * and verification codes. bindGTService, clearGTService and Get_verCode go through BaseService
 * helpers (doPost, doPostStu) and hand their result to an IServiceCallBack instead of returning
 * it. The other methods call WebService.GetResponse in line and parse its reply. Each lookup reply
 * starts with a decimal count and a comma ahead of a JSON object, so the prefix is cut off before
 * the "User" array is mapped into Users objects.
 */
package cs.coach.service;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

public class UserService extends BaseService {

	public UserService(Context context) {

	}

	public UserService() {

	}

	/**
	 * 绑定个推
	 * 
	 * @param userID
	 * @param userType
	 * @param companyID
	 * @param gtCID
	 * @param callBack
	 */
	public void bindGTService(int userID, int userType, int companyID,
			String gtCID, IServiceCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		// The int ids are sent as decimal strings, so userID 42 becomes "42"; gtCID goes under the
		// key "cid".
		params.put("userID", new StringBuilder(String.valueOf(userID))
				.toString());
		params.put("userType", new StringBuilder(String.valueOf(userType))
				.toString());
		params.put("companyID", new StringBuilder(String.valueOf(companyID))
				.toString());
		params.put("cid", gtCID);
		// The reply reaches only callBack, and nothing is returned.
		doPost("BindGTService", params, callBack);
	}

	/**
	 * 清除个推
	 * 
	 * @param gtCID
	 * @param userID
	 * @param userType
	 * @param callBack
	 */
	public void clearGTService(String gtCID, int userID, int userType,
			IServiceCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", new StringBuilder(String.valueOf(userID))
				.toString());
		params.put("userType", new StringBuilder(String.valueOf(userType))
				.toString());
		params.put("cid", gtCID);
		// Unlike binding, no companyID is sent.
		doPost("ClearGTService", params, callBack);
	}

	/**
	 * 教务获取教练组
	 * 
	 * @param coachName
	 * @return
	 */
	public Object[] GET_CoachGroupInfo(String coachName) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachName", coachName));

		String getResult = WebService.GetResponse(
				new WSUtil().GET_CoachGroupInfo(), params);
		if (getResult != null && !getResult.equals("")) {
			// 返回数据以“总数,”开头，总数本身不使用
			Integer.parseInt(getResult.substring(0,
					getResult.indexOf(",")));
			// Keeps everything after the first comma: "3,{"User":[...]}" becomes "{"User":[...]}".
			// A reply without a comma makes the substring(0, -1) above throw
			// StringIndexOutOfBoundsException, and a non-numeric prefix throws
			// NumberFormatException; neither is caught here.
			getResult = getResult.substring(getResult.indexOf(",") + 1);

			List<Users> list = new ArrayList<Users>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("User");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					Users users = new Users();
					users.setCoachId(obj2.getString("CoachId"));
					users.setCoachName(obj2.getString("CoachName"));
					// The keys jxzzEmpName, jxzzEmpId, areaOrganId and areaOrganName start
					// lower-case, while CoachId and CoachName are capitalised.
					users.setJxzzEmpName(obj2.getString("jxzzEmpName"));
					users.setJxzzEmpId(obj2.getString("jxzzEmpId"));
					users.setAreaOrganId(obj2.getString("areaOrganId"));
					users.setAreaOrganName(obj2.getString("areaOrganName"));
					list.add(users);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			// A JSONException returns null, the same as an empty reply.
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * Handles the count prefix and the "User" array as GET_CoachGroupInfo does, but filters by
	 * coachId, organId, roleId and queryCoachName and also reads mobile. A JSONException returns
	 * null.
	 */
	public Object[] GET_CoachManageGroupInfo(String coachId, String organId,
			String roleId, String queryCoachName) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));
		params.add(new BasicNameValuePair("organId", organId));
		params.add(new BasicNameValuePair("roleId", roleId));
		params.add(new BasicNameValuePair("queryCoachName", queryCoachName));

		String getResult = WebService.GetResponse(
				new WSUtil().GET_CoachManageGroupInfo(), params);
		if (getResult != null && !getResult.equals("")) {
			// 返回数据以“总数,”开头，总数本身不使用
			Integer.parseInt(getResult.substring(0,
					getResult.indexOf(",")));
			getResult = getResult.substring(getResult.indexOf(",") + 1);

			List<Users> list = new ArrayList<Users>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("User");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					Users users = new Users();
					users.setCoachId(obj2.getString("CoachId"));
					users.setCoachName(obj2.getString("CoachName"));
					users.setJxzzEmpName(obj2.getString("jxzzEmpName"));
					users.setJxzzEmpId(obj2.getString("jxzzEmpId"));
					users.setAreaOrganId(obj2.getString("areaOrganId"));
					users.setAreaOrganName(obj2.getString("areaOrganName"));
					users.setMobile(obj2.getString("mobile"));
					list.add(users);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			obj = new Object[] { list };
		}
		return obj;
	}

	/**
	 * 教练详情
	 * 
	 * @param coachId
	 * @return
	 */
	public Users GetCoachDetail(String coachId) {
		Users users = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("coachId", coachId));

		String getResult = WebService.GetResponse(
				new WSUtil().GetCoachDetail(), params);
		if (getResult != null && !getResult.equals("")) {
			// 返回数据以“总数,”开头，总数本身不使用
			Integer.parseInt(getResult.substring(0,
					getResult.indexOf(",")));
			getResult = getResult.substring(getResult.indexOf(",") + 1);

			List<Users> list = new ArrayList<Users>();
			try {
				JSONObject obj1 = new JSONObject(getResult);
				JSONArray arrays = obj1.getJSONArray("User");
				for (int i = 0; i < arrays.length(); i++) {
					JSONObject obj2 = arrays.getJSONObject(i);
					Users user = new Users();
					user.setCoachId(obj2.getString("CoachId"));
					user.setCoachName(obj2.getString("CoachName"));
					user.setMobile(obj2.getString("mobile"));
					user.setTeachPostion(obj2.getString("teachPostion"));
					user.setLicensePlate(obj2.getString("licensePlate"));
					user.setTeachType(obj2.getString("teachType"));
					user.setPostState(obj2.getString("postState"));
					user.setStuCount(obj2.getString("stuCount"));
					user.setPFStuCount(obj2.getString("PFStuCount"));
					user.setHGStuCount(obj2.getString("HGStuCount"));
					user.setHGRate(obj2.getString("HGRate"));
					user.setCoachDeptCode(obj2.getString("coachDeptCode"));
					list.add(user);
				}
			} catch (JSONException e) {
				// The error is only printed, so entries added before the failure still decide the
				// result below.
				e.printStackTrace();
			}
			// A Users is returned only when exactly one entry was parsed; zero or several give
			// null. A failure on the second of two entries leaves one and returns it.
			if (list.size() == 1) {
				users = list.get(0);
			}
		}
		return users;
	}

	/**
	 * 获取所有区域教练名称
	 * 
	 * @param queryValue
	 * @return
	 */
	public Object[] GET_allAreaCoach(String queryValue) {
		Object[] obj = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("queryValue", queryValue));
		String getResult = WebService.GetResponse(
				new WSUtil().GET_allAreaCoach(), params);
		if (getResult != null && !getResult.equals("")) {
			Integer maxCount = null;
			// Here the count is kept. Unboxing maxCount in the comparison below is safe because
			// parseInt either returns a value or throws.
			maxCount = Integer.parseInt(getResult.substring(0,
					getResult.indexOf(",")));
			if (maxCount == 0) {
				// For "0,..." the result is the two-element array {0, null}: the JSON part is not
				// parsed and slot 1 stays null.
				obj = new Object[2];
				obj[0] = maxCount;
			} else {
				getResult = getResult.substring(getResult.indexOf(",") + 1);
				List<Users> list = new ArrayList<Users>();
				try {
					JSONObject obj1 = new JSONObject(getResult);
					JSONArray arrays = obj1.getJSONArray("User");
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject obj2 = arrays.getJSONObject(i);
						Users user = new Users();
						user.setFID(obj2.getString("FID"));
						user.setFloorType(obj2.getString("FloorType"));
						user.setCodeId(obj2.getString("CodeId"));
						user.setCodeName(obj2.getString("CodeName"));
						user.setPatherId(obj2.getString("patherId"));
						user.setTypeCount(obj2.getString("typeCount"));
						list.add(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
				// Otherwise the result is {count, list}; for "5,{...}" obj[0] is 5.
				obj = new Object[] { maxCount, list };
			}
		}
		return obj;
	}

	/**
	 * 修改密码
	 * 
	 * @param phone
	 * @param vercode
	 * @param pwd
	 * @return
	 */
	public String Modify_pwd(String phone, String vercode, String pwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		// phone is sent as "mobile" and vercode as "verCode"; the reply string is returned as is.
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("verCode", vercode));
		params.add(new BasicNameValuePair("pwd", pwd));

		String getResult = WebService.GetResponse(new WSUtil().Modify_pwd(),
				params);
		return getResult;
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 * @param callBack
	 */
	public void Get_verCode(String phone, IServiceCallBack callBack) {
		String url = new WSUtil().Get_verCode();
		RequestParams p = new RequestParams();
		// Values go on the query string. companyid is always the literal "1", and doPostStu takes
		// the full URL, where doPost above takes a name string.
		p.addQueryStringParameter("mobile", phone);
		p.addQueryStringParameter("companyid", "1");
		doPostStu(url, p, callBack);
	}
}
