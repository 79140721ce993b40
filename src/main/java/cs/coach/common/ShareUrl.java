/*
 * Builds a bottom share sheet that sends a title, summary and link to WeChat chat, WeChat Moments,
 * QQ or QQ Zone. The constructor stores the content, registers with the WeChat and QQ SDKs, then
 * builds and shows the dialog at once, so creating an instance is what pops up the sheet. Each
 * option's click handler calls weiChat or qq with the matching flag and then cancels the dialog.
 * QQ results come back through ShareListener, which shows a toast for cancel, success or error.
 */
package cs.coach.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cs.coach.main.R;

public class ShareUrl {
	// IWXAPI是第三方app和微信通信的openapi接口 
	private IWXAPI api;
	private Context context;
	private Tencent mTencent;
	private Dialog dialog;
	private final String W_APPID = "YOUR_WECHAT_APP_ID";//微信APPID
	private final String Q_APPID = "YOUR_QQ_APP_ID";//QQAPPID
	private Activity activity;
	private String title;
	private String content;
	private String url;
	
	/**
	 * Registration has to run before dialog(), because the option handlers use api and mTencent;
	 * the sheet is shown as soon as the constructor ends.
	 */
	public ShareUrl(Context mContext,Activity mActivity,String title,String content,String url){
		this.context=mContext;
		this.activity=mActivity;
		this.title=title;
		this.content=content;
		this.url=url;
		regToWx();
		regToQQ();
		dialog();
	}

	// 将该app注册到微信
	private void regToWx() {
		// The third argument asks the WeChat SDK to check the app signature when it talks to
		// WeChat.
		api = WXAPIFactory.createWXAPI(context, W_APPID, true);

		// 将应用的appId注册到微信 
		api.registerApp(W_APPID);

	}
	
	//注册到QQ
	@SuppressWarnings("static-access")
	private void regToQQ(){
		mTencent = Tencent.createInstance(Q_APPID,context);
	}
	
	/*
	 * QQ         分享到QQ  
	 *         							cflag为true时分享到QQ空间
	 */
	public void qq(boolean cflag){
		if(mTencent.isSessionValid() && mTencent.getOpenId()==null){
			Toast.makeText(context, "您还未安装QQ", Toast.LENGTH_SHORT).show();
		}
		final Bundle params = new Bundle();
        params.putInt( "req_type", 1 );
        params.putString( "title", title);
        params.putString( "summary", content);
        params.putString( "imageUrl", "");
        params.putString( "targetUrl", url);
        params.putString( "appName", "");
        // cflag is only put when sharing to QQ Zone, so with false the key is absent and the share
        // goes to a QQ chat.
        if(cflag){
        	params.putInt( "cflag", 1);
        }
        // The share result is reported to a new ShareListener, which only shows a toast.
        mTencent.shareToQQ((Activity)context,params,new ShareListener());
	}
	
	/*
	 *           微信 分享 type(表示是聊天还是朋友圈,0表示聊天,1表示朋友圈大于0都表示朋友圈)
	 */
	public void weiChat(int type){
		try {
			// Without WeChat installed only a toast is shown and no request is sent.
			if (!api.isWXAppInstalled()) {  
				Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();			
			}else {
				
				WXWebpageObject webpage = new WXWebpageObject();  
				webpage.webpageUrl = url; 
				
				WXMediaMessage msg = new WXMediaMessage(webpage);  
				msg.title=title;  
				msg.description = content;
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();  
				// The transaction id is "Req" followed by the current millisecond clock value, so
				// two requests get different ids unless they fall in the same millisecond.
				req.transaction =  this.buildTransaction("Req");  
				req.message = msg;  
				
				// Only 0 selects a chat session; any other value, including negatives, selects
				// Moments, so weiChat(1) posts to the timeline.
				req.scene=(type==0)?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private String buildTransaction(final String type) {
		// A null type gives just the millisecond string, with no prefix.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	private void dialog() {
		dialog = new Dialog(context, R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.yh_share_dialog,  null);
		dialog.setContentView(view);
		// Anchored to the bottom and stretched to the full display width, so the sheet spans the
		// screen like an action sheet.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();  
		WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();  
		lps.width = display.getWidth();
		dialog.getWindow().setAttributes(lps);
		TextView tv_cancel = (TextView)dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		LinearLayout layout_weixin = (LinearLayout)dialog.findViewById(R.id.layout_weixin);
		LinearLayout layout_friend = (LinearLayout)dialog.findViewById(R.id.layout_friend);
		LinearLayout layout_qq = (LinearLayout)dialog.findViewById(R.id.layout_qq);
		LinearLayout layout_space = (LinearLayout)dialog.findViewById(R.id.layout_space);
		
		layout_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option shares first and then cancels the sheet, so the dialog closes
				// whether or not the share went through.
				weiChat(0);
				dialog.cancel();
			}
		});
		
		layout_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				weiChat(1);
				dialog.cancel();
			}
		});
		
		layout_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qq(false);
				dialog.cancel();
			}
		});
		
		layout_space.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qq(true);
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	//QQ分享回调
	private class ShareListener implements IUiListener {
		@Override
		public void onCancel() {
			Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
		}
	
		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		}
	
		@Override
		public void onError(UiError arg0) {
			Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show();
		}
	}
}
