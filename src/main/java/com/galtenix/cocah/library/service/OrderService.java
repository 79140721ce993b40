/*
 * Builds form parameter maps for order-related server methods and hands each to the inherited
 * doPost, so results arrive asynchronously through the caller's IServiceCallBack. The constructor
 * stores the Context that getOrderByCode needs to read the MAP_CLIENT_TYPE metadata through
 * TimerConfig. Parameter keys differ in capitalization between methods and are sent exactly as
 * written.
 */
package com.galtenix.cocah.library.service;

import android.content.Context;

import com.galtenix.cocah.library.TimerConfig;
import com.galtenix.cocah.library.model.OrderTimerModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderService extends BaseService
{

	public OrderService(Context c)
	{
		mContext = c;
	}

	/**
	 * Sends a fixed sample record with state 1001 and zero coordinates, and its callback ignores
	 * the result. No order code is set, so OrderCode carries whatever getOrderCode returns for an
	 * unset model.
	 */
	public void testAddOrderTimer()
	{
		OrderTimerModel model = new OrderTimerModel();
		model.setUserID(1);
		model.setUserType(1);
		model.setState(1001);
		model.setLat("0");
		model.setLng("0");
		model.setRemark("");
		addOrderTimer(model, new IServiceCallBack()
		{
			@Override
			public void onComplete(int state, JSONObject data)
			{

			}

			@Override
			public void onLoading(long total, long current, boolean isUpload)
			{

			}
		});
	}

	public void getOrderByCode(String orderCode, int userID,
			IServiceCallBack iServiceCallBack)
	{
		// Integer.valueOf throws NumberFormatException before any request is sent if the metadata
		// value is not a decimal integer.
		int UserType = Integer.valueOf(TimerConfig.getMetaDataValue(
				"MAP_CLIENT_TYPE", mContext));
		Map<String, String> data = new HashMap<String, String>();
		data.put("orderCode", orderCode);
		data.put("userType", "" + UserType);
		data.put("userID", "" + userID);
		doPost("GetOrderDetail", data, iServiceCallBack);

	}

	public void addOrderTimer(OrderTimerModel model,
			IServiceCallBack iServiceCallBack)
	{
		Map<String, String> data = new HashMap<String, String>();
		// String fields go in unchanged, while ints become decimal strings by concatenation with
		// an empty string.
		data.put("OrderCode", model.getOrderCode());
		data.put("UserID", "" + model.getUserID());
		data.put("UserType", "" + model.getUserType());
		data.put("State", "" + model.getState());
		data.put("Lat", model.getLat());
		data.put("Lng", model.getLng());
		data.put("Remark", model.getRemark());
		doPost("AddOrderTimer", data, iServiceCallBack);

	}

	public void getCoachBusyOrder(int coachID,
			IServiceCallBack iServiceCallBack)
	{
		Map<String, String> data = new HashMap<String, String>();
		data.put("coachID", "" + coachID);
		doPost("GetCoachBusyOrder", data, iServiceCallBack);
	}

	public void getStudentBusyOrder(int studentId,
			IServiceCallBack iServiceCallBack)
	{
		Map<String, String> data = new HashMap<String, String>();
		data.put("studentID", "" + studentId);
		doPost("GetStudentBusyOrder", data, iServiceCallBack);
	}

	public void updateShopOrderCodeTimer(int type, String orderCode,
			IServiceCallBack iServiceCallBack)
	{
		Map<String, String> data = new HashMap<String, String>();
		data.put("type", type + "");
		data.put("orderCode", orderCode);
		doPost("UpdateShopOrderTime", data, iServiceCallBack);
	}

}
