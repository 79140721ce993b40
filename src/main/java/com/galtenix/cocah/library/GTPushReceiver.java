/*
 * Handles broadcasts from the push SDK. Action 10001 carries a JSON order message: it is
 * acknowledged to PushManager and then, if a user is logged in, parsed for order code, type, state
 * and content. For type 1, state 1015 posts a cancellation notification and a broadcast. Any other
 * state plays a tip sound on a background task, broadcasts (except for 2001) and opens
 * TimerActivity. Action 10002 delivers the client ID, which is stored and, for a logged-in user,
 * bound on the server and tagged. onReceive resets the instance fields on each call, and SetTag
 * and playTip rely on them being set first.
 */
package com.galtenix.cocah.library;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.galtenix.cocah.library.model.UserModel;
import com.galtenix.cocah.library.service.UserService;

import org.json.JSONObject;

public class GTPushReceiver extends BroadcastReceiver {
	public static StringBuilder payloadData = new StringBuilder();
	public static String EXTRA_MSG_PUSH_MSG_CONTENT = "push_msg_content";
	private Context mContext;
	private NotificationManager notificationManager;
	private UserService mUserService;
	/**
	 * Static so that a later broadcast, handled by a new receiver instance, can release the pool
	 * created by an earlier one.
	 */
	private static SoundPool mSoundPool;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every exception is caught here, including a missing extras bundle or missing JSON
		// fields, so a bad message is dropped and logged.
		try {
		mContext = context;
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mUserService = new UserService(context);
		Bundle bundle = intent.getExtras();
	
			// A null extras bundle throws here and is caught below, so the broadcast is ignored.
			switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
	
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
	
				// The acknowledgement is sent before the user check, so it goes out even when
				// nobody is logged in.
				PushManager.getInstance().sendFeedbackMessage(context, taskid,
						messageid, 90001);
	
				Log.d("收到消息：taskid=" + taskid, "push_order");
				
				// Payloads that arrive while no user is stored are dropped without further
				// handling.
				if (payload != null && TimerConfig.getUser(context) != null) {
					String data = new String(payload);
					Log.d("收到消息：data=" + data, "push_order");
					
					// Each getString/getInt throws if its key is missing, so a payload lacking
					// OrderCode, MsgType, OrderState, Content or Title aborts into the catch
					// block.
					JSONObject json = new JSONObject(data);
					String orderCode=json.getString("OrderCode");
					int msgType=json.getInt("MsgType");
					int orderState=json.getInt("OrderState");
					String content=json.getString("Content");
					json.getString("Title");

					
					if(msgType==1) {
						// Cancellation path: it only notifies and broadcasts, then returns before
						// any sound or activity launch.
						if(orderState==1015){
							Notification.Builder builder = new Notification.Builder(mContext);
							// From Android 8 a notification is shown only through a channel.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								// Re-creating a channel with an existing id does not add a second
								// channel, so calling this on each message is harmless.
								notificationManager.createNotificationChannel(new NotificationChannel("order", "订单通知", NotificationManager.IMPORTANCE_DEFAULT));
								builder.setChannelId("order");
							}
							Intent mIntent = new Intent(mContext,TimerActivity.class);
							  mIntent.putExtra("order",orderCode);  
						    // Request code 0 with FLAG_UPDATE_CURRENT means every cancellation
						    // reuses one PendingIntent, whose "order" extra is replaced by the
						    // newest order code.
						    PendingIntent pendingIntent = PendingIntent.getActivity(mContext,0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						    builder.setContentIntent(pendingIntent);
						    builder.setSmallIcon(R.drawable.ic_launcher);
						    builder.setAutoCancel(true);
						    builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
						    builder.setDefaults(Notification.DEFAULT_ALL); 
						    
						    builder.setContentTitle("取消订单");
						    builder.setContentText("订单编号:["+orderCode+"]已取消,点击查看");
						    // Fixed id 1, so a second cancellation replaces the first notification
						    // instead of adding another.
						    notificationManager.notify(1, builder.build());
						    
						    
							Intent msgIntent=new Intent("com.galtenix.cocah.library.newmsg");
							msgIntent.putExtra("order", orderCode);
							msgIntent.putExtra("msg_content", content);
							mContext.sendBroadcast(msgIntent);
							return;
						}
						// Runs on the thread pool so sound loading does not block onReceive on the
						// main thread.
						new PlayTipTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,orderState);
						// State 2001 only plays its sound and opens the activity; no in-app
						// broadcast is sent.
						if(orderState!=2001){
							Intent msgIntent=new Intent("com.galtenix.cocah.library.newmsg");
							msgIntent.putExtra("order", orderCode);
							msgIntent.putExtra("msg_content", content);
							mContext.sendBroadcast(msgIntent);
						}
						Intent intentA = new Intent(mContext,TimerActivity.class);
						intentA.putExtra("order", orderCode);
						// Required because the activity is started from a receiver context rather
						// than from an activity.
						intentA.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				        mContext.startActivity(intentA);
					}
				}
			
				break;
	
			case 10002:
				UserModel u=TimerConfig.getUser(context);
				// 获取ClientID(CID)
				// 将CID上传到服务器，并且将当前用户帐号和CID进行关联
				String cid = bundle.getString("clientid");
				
				Log.d("收到绑定消息：cid=" + cid, "push_order");
				
				// The client ID is stored whether or not a user is logged in; only the server
				// binding needs a user.
				TimerConfig.setGTCID(cid);
				// The manifest meta-data must parse as an integer; otherwise the exception is
				// caught and the binding is skipped.
				int userType=Integer.valueOf(TimerConfig.getMetaDataValue("MAP_CLIENT_TYPE", mContext));
				if(u!=null){
					mUserService.bindGTService(u.getUserID(), userType,u.getCompanyID(),cid,null);
					// The user's data flag, converted to text, becomes the single push tag.
					SetTag(u.getDataFlag()+"");
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("push_order", "处理推送消息失败", e);
		}
	}

	/**
	 * Wraps the one flag in a Tag array and logs the result code returned by PushManager.setTag.
	 * It reads mContext, so it needs onReceive to have run first.
	 */
	public void SetTag(String dataflag) {
		// 设置推送标签
		String[] tags = new String[]{dataflag};
		
		Tag[] tagParam = new Tag[tags.length];
		for (int i = 0; i < tags.length; i++) {
			Tag t = new Tag();
			t.setName(tags[i]);
			tagParam[i] = t;
		}
		Log.e("eeeeeeeeee", "11111111111");
		int i = 0;
		try {
			i = PushManager.getInstance().setTag(mContext, tagParam);
		} catch (Exception e1) {
			Log.e("xxxxx", e1.getMessage().toString());
		}

		switch (i) {
		case 0:
			Log.e("eeeeeeeeee", "SETTAG_SUCCESS");
			// 成功
			break;
		case 20001:
			Log.e("eeeeeeeeee", "SETTAG_ERROR_COUNT");
			// 失败
			break;
		case 20002:
			Log.e("eeeeeeeeee", "SETTAG_ERROR_FREQUENCY");
			// 失败
			break;
		case 20003:
			Log.e("eeeeeeeeee", "SETTAG_ERROR_REPEAT");
			// 失败
			break;
		case 20004:
			Log.e("eeeeeeeeee", "SETTAG_ERROR_UNBIND");
			// 失败
			break;
		case 20005:
			Log.e("eeeeeeeeee", "SETTAG_ERROR_EXCEPTION");
			// 失败
			break;
		default:
			break;
		}
	}

	/**
	 * Plays the tip sound for the order state passed as params[0], off the main thread.
	 */
	class PlayTipTask extends AsyncTask<Integer , Void, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			playTip(params[0]);
			return null;
		}
		
	}
	
	// 根据订单状态播放提示音
	private void playTip(int state) {
		try{
			// Releases the previous pool so that only one pool exists at a time.
			if (mSoundPool != null) {
				mSoundPool.release();
				mSoundPool = null;
			}
			// One stream at most, so a new sound cannot overlap another sound in this pool.
			mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);            
	        // load is asynchronous, so playback happens in this listener; status 0 means the
	        // sample loaded successfully.
	        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() // 加载完成后播放  
	        {  
	            public void onLoadComplete(SoundPool soundPool,  
	                    int sampleId, int status)   
	            {  
	                if (status == 0)  
	                {  
	                	mSoundPool.play(sampleId, (float) 1.0,  
	                            (float) 1.0, 0, 0, (float) 1.0); 
	                }  
	            }  
	        });  
	        // Maps a state to a sound resource, for example both 1011 and 1012 load the finish
	        // sound. A state not listed loads nothing, so nothing plays.
	        if (state == 1002) {
	        	mSoundPool.load(mContext, R.raw.start, 1);
			} else if (state == 1004) {
	        	mSoundPool.load(mContext, R.raw.agreestart, 1);
			} else if (state == 1005) {
	        	mSoundPool.load(mContext, R.raw.noagreestart, 1);
			} else if (state == 1007) {
	        	mSoundPool.load(mContext, R.raw.pausestudy, 1);
			} else if (state == 1008) {
	        	mSoundPool.load(mContext, R.raw.agreepause, 1);
			} else if (state == 1009) {
	        	mSoundPool.load(mContext, R.raw.continuestudy, 1);
			} else if (state == 1011 || state == 1012) {
	        	mSoundPool.load(mContext, R.raw.finish, 1);
			} else if (state == 1010) {
	        	mSoundPool.load(mContext, R.raw.continuerequest, 1);
			} else if(state==2001){
				mSoundPool.load(mContext, R.raw.ten, 1);
			}
		} catch (Exception ex) {
			ex.toString();
			ex.printStackTrace();
		}
	}
}
