/*
 * Posts GT service bind and clear requests, carrying user ID, user type and cid, through the
 * inherited doPost.
 */
package com.galtenix.cocah.library.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UserService extends BaseService {

	/**
	 * The Context argument is not stored, so mContext stays null for instances built here.
	 */
	public UserService(Context c) {

	}

	public void bindGTService(int userID, int userType, int companyID,
			String gtCID, final IServiceCallBack iServiceCallBack) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("userID", "" + userID);
		data.put("userType", "" + userType);
		data.put("companyID", "" + companyID);
		data.put("cid", gtCID);
		doPost("BindGTService", data, iServiceCallBack);
	}

	/**
	 * The type argument is sent under the userType key.
	 */
	public void clearGTService(String gtCID, int userID, int type,
			IServiceCallBack iServiceCallBack) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("userID", "" + userID);
		data.put("userType", "" + type);
		data.put("cid", gtCID);
		doPost("ClearGTService", data, iServiceCallBack);
	}

}
