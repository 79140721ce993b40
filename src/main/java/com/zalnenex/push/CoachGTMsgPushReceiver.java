/*
 * Handles broadcasts from the push SDK and turns certain pass-through messages into a system
 * notification. onReceive acknowledges each message. If a user is stored and the payload is JSON
 * with MsgType 2, it passes Title and Content to notification. notification relies on the context
 * and notification manager that onReceive stores in fields first. Any failure, such as missing
 * extras or missing JSON keys, is logged and nothing is shown.
 */
package com.zalnenex.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.galtenix.cocah.library.TimerConfig;
import com.galtenix.cocah.library.service.UserService;

import cs.coach.main.MessageReminder;
import cs.coach.main.R;

import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CoachGTMsgPushReceiver extends BroadcastReceiver {
	
	private Context mContext;
	private UserService mUserService;
	private NotificationManager notificationManager;
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			mContext = context;
			notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Bundle bundle = intent.getExtras();
			// Only action 10001 is handled; any other action is ignored.
			switch (bundle.getInt("action")) {
			case 10001: // 透传消息
				byte[] payload = bundle.getByteArray("payload"); // 透传数据		
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				// Feedback is sent for every pass-through message, before the payload or the
				// stored user is checked.
				PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90002);		
				Log.d("收到消息：taskid="+taskid,"push_order");
				if (payload != null&&TimerConfig.getUser(context)!=null) {
					// The bytes are decoded with the platform's default charset.
					String data = new String(payload);
					Log.d("收到消息：data="+data,"push_order");
					JSONObject json=new JSONObject(data);			
					int MsgType=json.getInt("MsgType");
					String Title=json.getString("Title");
					String Content=json.getString("Content");
					// Other MsgType values are parsed but produce nothing.
					if(MsgType==2){
							notification(Title,Content);
					}
				}
				break;

			default:
				break;
			}	
		}catch(Exception ex){
			Log.e("push_order", "onReceive failed", ex);
		}
	}
	/**
	 * Builds a notification that opens MessageReminder and cancels itself when tapped. It is
	 * posted with fixed id 1, so a new message replaces the one still shown.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void notification(String title,String content){
		Notification.Builder builder=new Notification.Builder(mContext);
		// From Android 8 a notification is shown only through a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists keeps a single "message" channel, so
			// repeating this on every message adds nothing.
			notificationManager.createNotificationChannel(new NotificationChannel("message", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("message");
		}
		Intent mIntent=new Intent(mContext,MessageReminder.class);//添加点击之后的装置
		// Request code 0 with no flags gives every notification the same PendingIntent target.
		PendingIntent pendingIntent=PendingIntent.getActivity(mContext, 0, mIntent, 0);
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(R.drawable.ic_launcher);//设置推送标志
		builder.setAutoCancel(true);
		builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));//设置推送图标
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setContentTitle(title);//设置推送标题
		builder.setContentText(content);//设置推送内容
		//创建通知
		notificationManager.notify(1, builder.build());
	}
}
