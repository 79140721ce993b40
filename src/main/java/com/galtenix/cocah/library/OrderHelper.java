/*
 * Cancels an order by sending OrderService an order-timer record with state 1015, zero coordinates
 * and the given remark. It then requests a shop-order timer update for the same order code; both
 * requests use the same callback.
 */
package com.galtenix.cocah.library;

import android.content.Context;

import com.galtenix.cocah.library.model.OrderTimerModel;
import com.galtenix.cocah.library.service.IServiceCallBack;
import com.galtenix.cocah.library.service.OrderService;

public class OrderHelper {
	public static void cancelOrder(int uesrID,int userType,String orderCode,
 String remark, Context context,IServiceCallBack callBack)
	{
		OrderService mOrderService=new OrderService(context); 
		OrderTimerModel model=new OrderTimerModel();
	
		model.setOrderCode(orderCode);
		model.setLat("0");
		model.setLng("0");
		model.setRemark(remark);
		// 取消订单
		model.setState(1015);
		model.setUserID(uesrID);
		model.setUserType(userType);
		mOrderService.addOrderTimer(model,callBack);
		mOrderService.updateShopOrderCodeTimer(1, orderCode,callBack);
	}
}
