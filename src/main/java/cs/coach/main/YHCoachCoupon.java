/*
 * Shows a coach's current coupon and lets the coach add one, open the list of people who received
 * it, or share it. onCreate reads the coach identifiers from the launching intent, binds the
 * views, registers the WeChat and QQ clients and starts getData. getData and shareData call
 * CoachCouponService on a worker thread and post a what-code to hanler, which updates the views on
 * the main thread and closes the wait indicator opened before the request. The coupon stored in
 * coachCoupon feeds the display, the received-list screen and both share messages, and the static
 * YH_FLESH flag makes onRestart load it again.
 */
package cs.coach.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cs.coach.model.CoachCoupon;
import cs.coach.service.CoachCouponService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YHCoachCoupon extends TopBaseActivity implements View.OnClickListener{

	//存放Context已方便调用
	private Context  context;
	
	//按钮
	private Button   btn_receive;
	//优惠券金额
	private TextView tv_amount;
	//优惠券数
	private TextView tv_allCount;
	//有效期
	private TextView tv_validTime;
	//成功报名人数
	private TextView tv_signCount;

	//添加优惠券
	private TextView tv_add;
	
	//分享按钮
	private TextView tv_share;
	
	//存放优惠券信息及在需要时刷新
	private CoachCoupon coachCoupon = new CoachCoupon();
	
	//获得的教练信息
	private String coachId;
	private String coachName;
	private String companyId;
	private String mobile;
	
	//当前时间
	private String currentTime;
	
	/**
	 * Reply from the share request, written by the worker thread in shareData before it posts
	 * SHARE_TRUE.
	 */
	private String shareValue;
	
	private Dialog dialog;

	
	/**
	 * Static so YHCoachCouponAdd can set it to 2 after creating a coupon; the value is shared by
	 * every instance of this activity and read in onRestart.
	 */
	public static int YH_FLESH=1; //1不刷新2刷新
	
	/**
	 * QQ client built in regToQQ; qq() needs it, so regToQQ must run in onCreate before any share.
	 */
	private Tencent mTencent; 
	
	//验证标识
	private final String W_APPID = "YOUR_WECHAT_APP_ID";
	
	private final String Q_APPID = "YOUR_QQ_APP_ID";
	
	/**
	 * WeChat client built and registered in regToWx; weiChat calls it, so registration has to
	 * happen first.
	 */
	private IWXAPI api;
	
	/**
	 * What-codes posted by the worker threads to hanler: 1 to 3 come from getData, 4 and 5 from
	 * shareData.
	 */
	private static final int GETDATA_TRUE  = 1;
	private static final int GETDATA_FALSE = 2;
	private static final int GETDATA_ERROR = 3;
	private static final int SHARE_TRUE    = 4;
	private static final int SHARE_FALSE   = 5;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//接收数据
		Bundle bundle = this.getIntent().getExtras();
		//初始化布局文件
		this.setContentView(R.layout.yh_coach_coupon, "优惠券");
		
		//获取数据
		coachId   = bundle.getString("coachId");
		// The launching intent must carry these extras; coachId and companyId key the coupon
		// lookup, and all four are forwarded to the add screen.
		coachName = bundle.getString("coachName");
		companyId = bundle.getString("companyId");
		mobile    = bundle.getString("mobile");
		
		// Assigned before regToQQ, which passes context to Tencent.createInstance, and later used
		// by onClick to build intents.
		this.context = this;

		//获取当前日期
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();  
        // Captured once at creation and sent with every getData call, including reloads from
        // onRestart, so the lookup uses the day the screen was opened.
        currentTime = df.format(c.getTime());

		//优惠券详细信息
		tv_amount = (TextView)this.findViewById(R.id.tv_amount);
		tv_allCount = (TextView)this.findViewById(R.id.tv_allCount);
	    tv_validTime = (TextView)this.findViewById(R.id.tv_validTime);
	    tv_signCount = (TextView)this.findViewById(R.id.tv_signCount);
	    btn_receive = (Button)this.findViewById(R.id.btn_receive);
	    btn_receive.setOnClickListener(this);
	    //添加优惠券按钮
	    tv_add = (TextView)this.findViewById(R.id.tv_add);
	    tv_add.setOnClickListener(this);
	    
        //分享按钮
        tv_share = (TextView)this.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
		
        //注册到微信
        regToWx();
        //注册到qq
        regToQQ();
        
      //获取优惠券数据
        getData(); 
	}
	
	@Override
	public void onClick(View v) {
		// tv_add forwards all four coach fields; btn_receive forwards the cid of the coupon last
		// stored by getData.
		switch (v.getId()) {
		case R.id.tv_add://添加优惠券
			Bundle b = new Bundle();
			//转向添加优惠券界面
			Intent i = new Intent(context, YHCoachCouponAdd.class);
			//传递数据
			b.putString("coachId",coachId);
			b.putString("coachName",coachName);
			b.putString("companyId",companyId);
			b.putString("mobile",mobile);
			i.putExtras(b);
			
			startActivity(i);
			break;
		case R.id.btn_receive://查看领取名单
			Bundle b2 = new Bundle();
			//转向领取名单界面
			Intent i2 = new Intent(context, YHReceiveInfo.class);
			//传递数据
			b2.putString("coachId",coachId);
			b2.putString("companyId",companyId);
			b2.putString("cid", coachCoupon.getCid());
			i2.putExtras(b2);
			
			startActivity(i2);
			break;
		case R.id.tv_share://分享
			shareData();
			break;
		default:
			break;
		}
	}

    //接收消息
	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, where view updates must happen; every message, including
			// GETDATA_ERROR, ends with ShowWaitClose so the indicator opened by getData or
			// shareData is dismissed.
			switch (msg.what) {
			case GETDATA_TRUE://获取优惠券数据成功

				String cid = coachCoupon.getCid();//优惠券id
				// A cid of "0" means the coach has no coupon; then only the share button is hidden
				// and the other views keep their previous text.
				if(!"0".equals(cid)){//是否存在优惠券
					//优惠券金额
					tv_amount.setText(coachCoupon.getAmount());
					//优惠券数量
					tv_allCount.setText("优惠券数量"+coachCoupon.getCount());
					//优惠券当前成功报名人数
					tv_signCount.setText("成功报名人数"+coachCoupon.getSignCount());
					//成功领取人数
					btn_receive.setText("成功领取人数"+coachCoupon.getReceiveCount());
                    //优惠券的有效期
					String startTime = coachCoupon.getValidStartTime();
					String endTime  = coachCoupon.getValidEndTime();
					
					Date startDate = null;
					Date endDate = null;
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// The service dates arrive as yyyy-MM-dd and are reformatted with year,
						// month and day characters for the validity line.
						startDate = df.parse(startTime);
						endDate = df.parse(endTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					SimpleDateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日");
					startTime =  df2.format(startDate);
					endTime =  df2.format(endDate);
					
					tv_validTime.setText("有效期："+startTime+"一"+endTime);	
					//分享按钮
					 tv_share.setVisibility(View.VISIBLE);
					
					// Count and receiveCount are compared as strings; when equal, every coupon has
					// been taken and the share button turns gray, though its click listener stays
					// active.
					if(coachCoupon.getCount().equals(coachCoupon.getReceiveCount())){
						tv_share.setBackgroundResource(R.color.gray);
					}else{
						tv_share.setBackgroundResource(R.color.veryred);
					}
				}else{
					//分享按钮
					tv_share.setVisibility(View.GONE);
				}
				
				break;
				
			case GETDATA_ERROR://获取优惠券数据失败
				
				break;
				
			case SHARE_TRUE://成功
				
				// A reply of "2" reports that all coupons are already taken; any other non-null
				// reply opens the share sheet.
				if("2".equals(shareValue)){
					ShowDialog("优惠券已经全部被领取");
				}else{
					dialog();
				}
				
				break;
				
			case SHARE_FALSE://分享失败
				
				ShowDialog("分享失败，请重新操作");
				break;
			}
			
			ShowWaitClose();
			
		}
	};
	
	
    /**
     * 获取优惠券信息
     */
	public void getData(){
    	
		// The service call runs on a new thread so the network work stays off the main thread; a
		// null result or any exception posts GETDATA_ERROR and leaves coachCoupon as it was.
		ShowWaitOpen();
    	new Thread(){
    		
    		public void run() {
    			
    			try{
	    			//传递参数
					CoachCouponService cs = new CoachCouponService();
					CoachCoupon coupon = cs.YH_getCoachCouponInfo(coachId,companyId,currentTime);
					
					if(coupon != null){
						// The whole coupon object is replaced before the message is posted, so the
						// handler reads the new values.
						coachCoupon = coupon;
						//成功
    					hanler.sendEmptyMessage(GETDATA_TRUE);
					}else{
						//失败
	    				hanler.sendEmptyMessage(GETDATA_ERROR);
					}
					
    			}catch (Exception e) {
    				//失败
    				hanler.sendEmptyMessage(GETDATA_ERROR);
				}

    			
    		};
    	}.start();
    }

    /**
     * 分享优惠券
     */
	public void shareData(){
    	
		// Registers the share of the current cid with the service first; the platform sheet opens
		// only after the reply arrives through SHARE_TRUE.
		ShowWaitOpen();
    	new Thread(){
    		public void run() {
    			try{
	    			//提交分享
					CoachCouponService cs = new CoachCouponService();
					shareValue = cs.YH_shareCoupon(coachCoupon.getCid());//标识用
					
					if(shareValue != null){
						//成功
    					hanler.sendEmptyMessage(SHARE_TRUE);
					}else{
						//失败
	    				hanler.sendEmptyMessage(SHARE_FALSE);
					}
					
    			}catch (Exception e) {
    				//失败
    				hanler.sendEmptyMessage(SHARE_FALSE);
				}

    		};
    	}.start();
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		//判断是否需要刷新
		if(YH_FLESH == 2){
			// Reloads only when the add screen has set the flag; a plain return to this screen
			// keeps the shown coupon.
			getData();
		}
	}

	/**
	 * Builds a bottom-anchored sheet stretched to the display width; each of the four targets
	 * starts its share and then cancels the sheet.
	 */
	private void dialog(){
		//sharedialog
	    dialog = new Dialog(this,R.style.Dialog);
		View view=LayoutInflater.from(this).inflate(R.layout.yh_share_dialog, null);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
		// The display width in pixels makes the sheet span the whole screen.
		lps.width = display.getWidth();
			
		dialog.getWindow().setAttributes(lps);
		//取消按钮
		TextView tv_cancel = (TextView)dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏dialog
				dialog.cancel();
			}
		});
		//四个按钮
		LinearLayout layout_weixin = (LinearLayout)dialog.findViewById(R.id.layout_weixin);
		LinearLayout layout_friend = (LinearLayout)dialog.findViewById(R.id.layout_friend);
		LinearLayout layout_qq     = (LinearLayout)dialog.findViewById(R.id.layout_qq);
		LinearLayout layout_space  = (LinearLayout)dialog.findViewById(R.id.layout_space);
		//设置点击事件
		layout_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享到微信好友
				weiChat(SendMessageToWX.Req.WXSceneSession);
				//隐藏dialog
				dialog.cancel();
			}
		});
		layout_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享到朋友圈
				weiChat(SendMessageToWX.Req.WXSceneTimeline);
				//隐藏dialog
				dialog.cancel();
			}
		});
		layout_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享到qq好友
				qq(false);
				//隐藏dialog
				dialog.cancel();
			}
		});
		layout_space.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享到qq空间
				qq(true);
				//隐藏dialog
				dialog.cancel();
			}
		});
		//显示dialog
		dialog.show();
	}
	
	/**
	 * registerApp announces the app id to WeChat, which sendReq in weiChat relies on.
	 */
	private void regToWx() {  
		//通过WXAPIFactory工厂，获取IWXAPI的实例  
		api = WXAPIFactory.createWXAPI(this,W_APPID,true);
		
		//将应用的appId注册到微信
		api.registerApp(W_APPID);  
		
	}
	 
	private void regToQQ(){
		 mTencent=Tencent.createInstance(Q_APPID, context);
	}
	
	//分享到qq
	private void qq(boolean flag){
		
		// The toast only warns; the share request below is still built and sent.
		if(mTencent.isSessionValid()&&mTencent.getOpenId()==null){
			Toast.makeText(this, "您还未安装QQ",Toast.LENGTH_SHORT).show();
		}
		
		Bundle params = new Bundle();
		
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "阳光学车"+coachCoupon.getCoachName()+"送你优惠券");
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY,  "数量有限，不要错过");

		//默认分享内容
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "");
		// The target link carries the coupon cid as its code parameter, the same link weiChat
		// sends.
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://share.example/sharepage.html?code="+coachCoupon.getCid());
		
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "测试应用");
		// With flag true the QZone auto-open flag is added, so the same request opens the QQ space
		// share instead of a friend share.
		if(flag){
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		}
		
		mTencent.shareToQQ(this, params, new ShareListener());
	}
	
	//分享到微信
	private void weiChat(int type){
		
		// Without the WeChat app only a toast is shown and nothing is sent.
		if(!api.isWXAppInstalled()){
			Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
		}else{
			//只有WXWebpageObject点击才能跳转页面
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.example/sharepage.html?code="+coachCoupon.getCid();
			WXMediaMessage msg = new WXMediaMessage(webpage);
		    msg.title = "阳光学车"+coachCoupon.getCoachName()+"送你优惠券";
		    msg.description = "数量有限，不要错过";  
		    
		    // 构造一个Req  
		    SendMessageToWX.Req req = new SendMessageToWX.Req();  
		    // transaction字段用于唯一标识一个请求  
		    req.transaction = String.valueOf(System.currentTimeMillis());   
		    req.message = msg;  
		    // Any type other than WXSceneSession falls back to the timeline scene.
		    req.scene = (type == SendMessageToWX.Req.WXSceneSession)?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;            
		    // 调用api接口发送数据到微信  
		    api.sendReq(req);  
		}
	}
	
	//在qq结束是处理事件
	private class ShareListener implements IUiListener {

		/**
		 * These callbacks only report the QQ share outcome with a toast and leave the coupon state
		 * untouched.
		 */
		@Override
		public void onCancel() {
			Toast.makeText(YHCoachCoupon.this, "分享取消", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(YHCoachCoupon.this, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(YHCoachCoupon.this, "分享出错", Toast.LENGTH_SHORT).show();
		}
	}
	
}
