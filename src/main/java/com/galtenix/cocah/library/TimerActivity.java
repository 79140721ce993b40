/*
 * Shows one order's timing screen. It loads the order by code through OrderService and renders its
 * buttons, the other party's details, the start time, the duration and a progress bar with an
 * animated car. A once-a-minute timer keeps the progress moving. Replies from loadOrderInfo and
 * addOrderTimer both go into initButtonRole, which stores the elapsed and total minutes and
 * schedules a TimerTask; its ticks reach setProcessBar through the main-thread handler. Button
 * tags hold the next order state sent by the server, and onBtnClick turns them into addOrderTimer
 * requests. A push broadcast, screen-on and unlock each trigger a reload, and onDestroy stops the
 * timer and unregisters both receivers.
 */
package com.galtenix.cocah.library;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.galtenix.cocah.library.model.OrderTimerModel;
import com.galtenix.cocah.library.service.IServiceCallBack;
import com.galtenix.cocah.library.service.OrderService;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerActivity extends BaseActivity {

	// 订单号
	public final static String EXTRA_ORDER_CODE = "order";
	/**
	 * Saved state and the launching intent both use this key and EXTRA_ORDER_CODE, so a recreated
	 * activity restores the same order it was started with.
	 */
	public final static String EXTRA_AUTO_STATE = "auto_state";
	// 用户ID
	public final static String EXTRA_USERID = "user_id";
	// 用户名
	public final static String EXTRA_USERNAME = "user_name";

	// 需要计时的时间
	private static int mDuration;
	// 是否执行时间
	private static boolean mIsRunTimer;
	// 当前状态
	private static int mOrderState;

	private ProgressBar mProcessBarXS;
	private TextView mTxtOrderCode;
	private TextView mTxtStartTime;
	private TextView mTxtDuration;  //总时长（大）
	private TextView mTxtDuration2;
    private TextView mTxtState;
    private TextView mTxtSubjectContent ;
    
    private Button mBtnLeft;
    private TextView mTxtMid;
    private Button mBtnRight;
    
    private LinearLayout mLLMid;
    private ImageView mImageReload;
    
    private TextView mTxtCoachName;
    private LinearLayout mLLCoachName;
    private TextView  mTxtCoachPhone;
    private LinearLayout mLLCoachPhone;
    
    private TextView mTxtStuName; 
    private LinearLayout mLLStuName;
    private TextView  mTxtStuPhone;
    private LinearLayout mLLStuPhone;
    
    private ScreenBroadcastReceiver mScreenReceiver;
    private BroadcastReceiver mReceiver;
    
    private Timer mTimerControl;
    private TimerTask mTimerTask;   //计时器
    private TimerTask mCountdownTimerTask;
    
    private Context mContext;
    private OrderService mOrderService;
    
    private Vibrator mVibrator;
    private NotificationManager notificationManager;
    
    private String mOrderCode = "";
    private int mAutoState = 0;
    private int mUserID = 0;
    private int mUserType = 0;
    
    /**
     * The progress bar's measured width in pixels, captured on each render and used by
     * setProcessBar to place the car along the bar.
     */
    private int mProcessBarWidth;
    private ImageView mImgCar;
    private LayoutParams mImageCarLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private AnimationDrawable mAnimCar;
    
    private Animation operatingAnim;
    
    /**
     * Elapsed minutes of the order; it starts at the server's "Timer" value and each timer tick
     * may add one to it.
     */
    private int mTimer;
    
    private boolean isFirstLoading = true;
    
    /**
     * Returns the duration of the last order rendered by any instance, or 0 if none has been
     * rendered since the class was loaded.
     */
    public static int getOrderDuration(){
    	return mDuration;
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);
		
		
		mContext = this;
		operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.reload_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		
		// Without a logged-in user the method returns early, leaving the timer and receivers
		// unset; onDestroy's null checks rely on this.
		if(TimerConfig.getUser(mContext) == null){
			showConfirm("请重新登录系统后再操作!", new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			return;
		}
		
		
		mOrderService = new OrderService(this);
		mVibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		notificationManager = (NotificationManager) mContext.getSystemService(Service.NOTIFICATION_SERVICE);   
		PushManager.getInstance().turnOnPush(mContext);
		
		mUserID = TimerConfig.getUser(mContext).getUserID();
		mUserType = TimerConfig.getUser(mContext).getUserType();
		
		// A restored instance takes the order code and auto state from its own saved bundle
		// instead of the intent, which may be stale after a push-driven switch to another order.
		if(savedInstanceState != null){
			mOrderCode = savedInstanceState.getString(EXTRA_ORDER_CODE);
			mAutoState = savedInstanceState.getInt(EXTRA_AUTO_STATE);
		} else {
			mOrderCode = getIntent().getExtras().getString(EXTRA_ORDER_CODE);
			mAutoState = getIntent().getExtras().getInt(EXTRA_AUTO_STATE);
		}
		
		initView();
		loadOrderInfo();
		
		mScreenReceiver = new ScreenBroadcastReceiver();
		registerListener();
	}
    
    private void initView(){
    	// A daemon Timer, so its thread never keeps the process alive; onDestroy cancels it and
    	// sets the field to null, which later tells initButtonRole that the screen is gone.
    	mTimerControl = new Timer(true);
    	mImageReload = (ImageView)findViewById(R.id.image_reload);
    	mProcessBarXS = (ProgressBar)findViewById(R.id.bar_xs);
    	mTxtOrderCode = (TextView)findViewById(R.id.text_ordercode);
    	mTxtCoachName = (TextView)findViewById(R.id.text_jl_name);
    	mLLCoachName = (LinearLayout)findViewById(R.id.ll_jl_name);
    	mTxtCoachPhone = (TextView)findViewById(R.id.text_jl_phone);
    	mLLCoachPhone = (LinearLayout)findViewById(R.id.ll_jl_phone);
    	
    	mTxtStuName = (TextView)findViewById(R.id.text_xy_name);
    	mLLStuName = (LinearLayout)findViewById(R.id.ll_xy_name);
    	mTxtStuPhone = (TextView)findViewById(R.id.text_xy_phone);
    	mLLStuPhone = (LinearLayout)findViewById(R.id.ll_xy_phone);
    	mTxtStartTime = (TextView)findViewById(R.id.text_start_time);
    	mTxtDuration = (TextView)findViewById(R.id.text_duration);
    	mTxtDuration2 = (TextView)findViewById(R.id.text_duration2);
    	mTxtSubjectContent = (TextView)findViewById(R.id.text_xy_xk);
    	mTxtState = (TextView)findViewById(R.id.text_state);
    	mBtnLeft = (Button)findViewById(R.id.btn_left);
    	mTxtMid = (TextView)findViewById(R.id.text_mid);
    	mBtnRight = (Button)findViewById(R.id.btn_right);
    	mLLMid = (LinearLayout)findViewById(R.id.ll_mid);
    	mTxtYXTime = (TextView)findViewById(R.id.text_yx_time);
    	
    	mImgCar = (ImageView)findViewById(R.id.image_car);
    	
    	mBtnLeft.setOnClickListener(onBtnClick);
    	mBtnRight.setOnClickListener(onBtnClick);
    	
    	mImgCar.setBackgroundResource(R.anim.ani_car); // anim
    	// 获取Animation对象 
    	mAnimCar = (AnimationDrawable) mImgCar.getBackground();

    	// A new-message broadcast switches this screen to the order code in the "order" extra,
    	// resets the auto state to 0 and reloads, with a half-second vibration as notice.
    	mReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				mVibrator.vibrate(500);
				mOrderCode =  intent.getExtras().getString("order");
				mAutoState = 0;
				loadOrderInfo();
			}
		};
		
        IntentFilter intentFilter = new IntentFilter("com.galtenix.cocah.library.newmsg");
        //注册广播，只收本应用发出的
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, intentFilter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
		}
		
		mImageReload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrderInfo();
			}
		});
    }
    
    
    /**
     * Reports a state change with an empty remark.
     */
    private void addOrderTimer(int userType, int state){
    	addOrderTimer(userType, state, "");
    }
    
    /**
     * Sends a state change for the current order, with fixed "0" coordinates. The middle button is
     * greyed and disabled until the reply arrives and is re-enabled in every outcome. On success
     * the returned "result" is rendered again and the shop timer is updated. On failure the
     * server's "msg" is shown; a null result in that branch falls into the generic catch and shows
     * the generic failure text.
     */
    private void addOrderTimer(final int userType, final int state, String remark) {
    	mLLMid.setBackgroundResource(R.drawable.xs_button_bg2);
    	mLLMid.setEnabled(false);
    	
    	final OrderTimerModel model = new OrderTimerModel();
    	model.setOrderCode(mOrderCode);
    	model.setLat("0");
    	model.setLng("0");
    	model.setRemark(remark);
    	model.setState(state);
    	model.setUserID(mUserID);
    	model.setUserType(userType);
    	mOrderService.addOrderTimer(model, new IServiceCallBack() {
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onComplete(int resultState, JSONObject result) {
				try {
					mLLMid.setBackgroundResource(R.drawable.xs_button_bg);
		    		mLLMid.setEnabled(true);
					if(resultState == 1){
                        if(result != null){
                        	JSONObject json = result.getJSONObject("result");
                        	initButtonRole(json);
                        	if(state == 1012){
                        		showMessage("成功结束订单!");
                        	}
                        	
                        	updateShopOrderCodeTimer(1, mOrderCode);
                            
                        }
                        else{
                        	showMessage("请求失败");
                        }
                    }
                    else{
                    	showMessage(result.getString("msg"));
                    }
				} catch (JSONException e) {
					e.printStackTrace();
					showMessage("请求失败");
				} catch (Exception ex){
					ex.printStackTrace();
					showMessage("请求失败");
				}
			}
		});
		
	}
    
    /**
     * Sends the timer update for the given order; neither callback method acts on the reply, so
     * the screen does not depend on its outcome.
     */
    private void updateShopOrderCodeTimer(int type, String orderCode){
    	mOrderService.updateShopOrderCodeTimer(type, orderCode, new IServiceCallBack() {
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onComplete(int state, JSONObject result) {
			}
		});
    }
    
    /**
     * Spins the reload icon while the order is fetched by code and stops it when any reply
     * arrives. Only a state of 1 with a "result" object re-renders the screen, so on failure the
     * previous content stays.
     */
    private void loadOrderInfo(){
    	mImageReload.startAnimation(operatingAnim);
    	mOrderService.getOrderByCode(mOrderCode, 0, new IServiceCallBack() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onComplete(int state, JSONObject result) {
				mImageReload.clearAnimation();
				if(state == 1){
					try {
						JSONObject json = result.getJSONObject("result");
						initButtonRole(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
    }
    
    //针对不同角色分配按键执行状态
    @SuppressLint("NewApi")
	private void initButtonRole(JSONObject json){
    	// Replies can arrive after onDestroy has cancelled and cleared the timer, and scheduling
    	// on it then would fail, so rendering stops here.
    	if(mTimerControl == null){	//界面已销毁
    		return;
    	}
    	JSONObject jsonOrder;
		try {
			jsonOrder = json.getJSONObject("Order");
			
			mAnimCar.stop();
			// The client type comes from the app's metadata, not from the logged-in user, and
			// decides whether the coach or the student details are shown.
			int userType = Integer.valueOf(TimerConfig.getMetaDataValue("MAP_CLIENT_TYPE",mContext));
			
			mProcessBarWidth = mProcessBarXS.getMeasuredWidth();
			
			//左流程按钮
            mBtnLeft.setText(json.getJSONObject("LeftButton").getString("ButtonText"));
            mBtnLeft.setVisibility(View.VISIBLE);
            // Each button's tag holds the order state it requests as a string; onBtnClick reads it
            // back to choose the action.
            mBtnLeft.setTag(json.getJSONObject("LeftButton").getString("OrderState"));
            
            
            //中流程按钮
            mTxtMid.setText(json.getJSONObject("MidButton").getString("ButtonText"));
            mLLMid.setTag(json.getJSONObject("MidButton").getString("OrderState"));
            mLLMid.setVisibility(View.VISIBLE);
            // These four middle labels mark a state with nothing to do, so the middle button is
            // greyed and disabled for them.
            if(mTxtMid.getText().equals("等待") 
            		|| mTxtMid.getText().equals("已完成")
            		|| mTxtMid.getText().equals("已结束")
            		|| mTxtMid.getText().equals("已取消")  ){
            	mLLMid.setBackgroundResource(R.drawable.xs_button_bg2);
            	mLLMid.setEnabled(false);
            }
            else{
            	mLLMid.setBackgroundResource(R.drawable.xs_button_bg);
        		mLLMid.setEnabled(true);
            }
            
            // The right button is enabled only when the server sends text for it and the order is
            // not shown as cancelled; otherwise it stays visible but disabled.
            if(!json.getJSONObject("RightButton").getString("ButtonText").equals("")
            		&& !mTxtMid.getText().equals("已取消") ){
            	mBtnRight.setText(json.getJSONObject("RightButton").getString("ButtonText"));
            	mBtnRight.setTag(json.getJSONObject("RightButton").getString("OrderState"));
            	mBtnRight.setEnabled(true);
            }else{
            	mBtnRight.setEnabled(false);
            }
            mBtnRight.setVisibility(View.VISIBLE);
            
            
            mTxtState.setText(json.getString("StateText"));
            
            mTxtOrderCode.setText(mOrderCode);
            
            if(userType == 1){
            	mLLCoachName.setVisibility(View.VISIBLE);
            	mLLCoachPhone.setVisibility(View.VISIBLE);
            	mLLStuName.setVisibility(View.GONE);
            	mLLStuPhone.setVisibility(View.GONE);
            	mTxtCoachName.setText(jsonOrder.getString("CoachName"));
            	mTxtCoachPhone.setText(jsonOrder.getString("CoachPhone"));
            }
            else{
            	mLLCoachName.setVisibility(View.GONE);
            	mLLCoachPhone.setVisibility(View.GONE);
            	mLLStuName.setVisibility(View.VISIBLE);
            	mLLStuPhone.setVisibility(View.VISIBLE);
            	mTxtStuName.setText(jsonOrder.getString("StudentName"));
            	mTxtStuPhone.setText(jsonOrder.getString("StudentPhone"));
            }
            
            // An order without a start time has "0" here, and shows none.
            if(!jsonOrder.getString("StartTimeStr").equals("0")){
            	// Shows the 11 characters from index 5 up to index 16 of the start time, followed
            	// by the start suffix.
            	mTxtStartTime.setText(jsonOrder.getString("StartTimeStr").substring(5,16) + "分开始");
            }
            mTimer = jsonOrder.getInt("Timer");
            mDuration = jsonOrder.getInt("Duration");
            
            //设置大字体时长
            int xs = mDuration / 60;
            mTxtDuration.setText(xs + " 学时");
            mTxtDuration2.setText(xs + " 学时");
            
            mTxtSubjectContent.setText(jsonOrder.getString("SubjectType") + "(" + jsonOrder.getString("SubjectContent") + ")");
            
            mOrderState = jsonOrder.getInt("OrderState");
            // The car animation plays only for these three states; it was stopped at the start of
            // this render.
            if(mOrderState == 1004
            		|| mOrderState == 1007
            		|| mOrderState == 1009){
            	mAnimCar.start();
            }
            mProcessBarXS.setMax(jsonOrder.getInt("Duration"));
            mProcessBarXS.setProgress(mTimer);
            
            // The server's current second within the minute, used to align the ticks with the
            // server's minute boundary.
            int currentSecond = jsonOrder.getInt("SystemSecond");
            
            // Cancelling the old task keeps repeated reloads from stacking several tick sources
            // that would each advance mTimer.
            if(mTimerTask != null){
            	mTimerTask.cancel();
            }
            mTimerTask = new TimerTask(){

				@Override
				public void run() {
					Message message = new Message();  
		            message.what = 1;  
		            handler.sendMessage(message);  
				}};
			
			//60-当前秒，为剩余秒
			mTimerControl.schedule(mTimerTask, (60 - currentSecond) * 1000, 60000);
            
            // A value of 0 only redraws the bar and car for the freshly loaded mTimer without
            // advancing it.
            setProcessBar(0);
            
            // Only the first comma-separated value of InHours is parsed, so a non-numeric first
            // entry throws and skips the rest of this render.
            String[] arrTime = jsonOrder.getString("InHours").split(",");
            int startTime = Integer.parseInt(arrTime[0]);
           int i =  startTime - Tools.getCurrentHour();
            
            String currentTime =  Tools.getCurrentTime();
            Tools.getCompareHour( currentTime,jsonOrder.getString("StartTimeStr"));
            try {
				Date systemtimes = Tools.ConverToDate(Tools.getCurrentDate());
				Date orderTime = Tools.ConverToDate(jsonOrder.getString("StartTimeStr"));
				boolean issamedate = Tools.IsSameDay(systemtimes, orderTime);
				// An order whose start day differs from today keeps the middle button disabled;
				// only state 1001 also shows the warning.
				if(!issamedate){
					if(mOrderState==1001){
						showMessage("只能操作当天订单!");
					}
					mLLMid.setEnabled(false);
	            	mLLMid.setBackgroundResource(R.drawable.xs_button_bg2);
				}
				else if(jsonOrder.getString("StartTimeStr").equals("0")){
					mLLMid.setEnabled(false);
	            	mLLMid.setBackgroundResource(R.drawable.xs_button_bg2);
				}
				else{
					// The middle button gets its click listener only here, on a same-day order
					// with a start time, so it stays inert after initView until such a render.
					mLLMid.setOnClickListener(onBtnClick);
				}
				
				if(mTxtMid.getText().equals("已取消"))
				{
					mBtnRight.setEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
            
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	

    }
    
    
    /**
     * Replaces any pending countdown with a one-shot task that posts message 2 to the handler
     * after 180 seconds.
     */
    private void startCountdown(){
    	
    	if(mCountdownTimerTask != null){
    		mCountdownTimerTask.cancel();
    	}
    	
    	mCountdownTimerTask = new TimerTask(){

			@Override
			public void run() {
				Message message = new Message();  
	            message.what = 2;  
	            handler.sendMessage(message);  
			}};
			
			mTimerControl.schedule(mCountdownTimerTask, 180 * 1000);
    }
    
    /**
     * Saves the current order code and auto state under the same keys onCreate reads, including
     * changes made after launch by the new-message broadcast.
     */
    public void onSaveInstanceState(Bundle savedInstanceState){
    	savedInstanceState.putString(EXTRA_ORDER_CODE, mOrderCode);
    	savedInstanceState.putInt(EXTRA_AUTO_STATE, mAutoState);
    	super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
    	// Cancelling the timer stops both tasks, and clearing the field makes callbacks that
    	// arrive late exit early in initButtonRole.
    	if(mTimerControl != null){
    		mTimerControl.cancel();
    		mTimerControl = null;
    	}
    	if(mReceiver != null){
    		unregisterReceiver(mReceiver);
    	}
    	// The screen receiver exists only if onCreate got past the login check, so this guard
    	// avoids unregistering a receiver that was never registered.
    	if(mScreenReceiver != null){
    		unregisterListener();
    	}
    	super.onDestroy();
    }
    
    
    /**
     * Set once the progress reaches the duration, so the final reload runs only once per activity
     * instance.
     */
    boolean isLoadOrder = false;
    /**
     * TimerTask runs on the Timer's background thread, so ticks are posted here to update the
     * views on the main thread; what 1 advances progress by one minute.
     */
    final Handler handler = new Handler() {  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case 1:  
            	setProcessBar(1);
              break;  
            }  
            super.handleMessage(msg);  
        }  
    };  
    
	/**
	 * 当前活动界面点击事件
	 */
	private OnClickListener onBtnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				final int userType = Integer.valueOf(TimerConfig.getMetaDataValue("MAP_CLIENT_TYPE",mContext));
				
				if (v.getId() == R.id.btn_left) {
					finish();
				} else {
					if(v.getTag() == null 
							|| v.getTag().toString().equals("0")
							|| (v.getTag().toString().equals("1016") && v.getId() == R.id.ll_mid)){
						return;
					}
					
					if(v.getTag().toString().equals("1012")){ //结束订单时，输入提前结束原因
						
						if(mDuration > mTimer){
							showPopupWindow(v);
						}
						else{
							addOrderTimer(userType, 1012);
						}
					}
					else if(v.getTag().toString().equals("1015")){
						showConfirm("确认取消订单吗?", new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dismiss();
								addOrderTimer(userType, 1015);
							}
						});
					}
					else{
						addOrderTimer(userType, Integer.valueOf(v.getTag().toString()) );
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
    
    
    
    /**
     * Listens for screen on, screen off and unlock through the screen receiver.
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON); 
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }
    
    /**
     * Screen on and unlock both turn push back on and reload the order, so the screen catches up
     * after being asleep; screen off does nothing.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver { 
        private String action = null; 
        @Override 
        public void onReceive(Context context, Intent intent) { 
            action = intent.getAction(); 
            if (Intent.ACTION_SCREEN_ON.equals(action)) {               // 开屏 
            	PushManager.getInstance().turnOnPush(mContext);
            	loadOrderInfo();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  // 锁屏 

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {     // 解锁 
            	PushManager.getInstance().turnOnPush(mContext);
            	loadOrderInfo();
            }  
        } 
        
    }
    
    /**
     * Only called from onDestroy after checking that the screen receiver was created.
     */
    public void unregisterListener() {
    	mContext.unregisterReceiver(mScreenReceiver);
    }
	
    
    /**
     * One-button alert; no click listener is passed.
     */
    protected void showMessage(String message){
    	showDialogAlert("系统提示", message, "确认", "", null, false);
    }
    
    /**
     * Two-button alert whose second button runs the given listener; the listener must dismiss the
     * dialog itself, as the cancel handler in onBtnClick does.
     */
    protected void showConfirm(String message, OnClickListener onClick){
    	showDialogAlert("系统提示", message, "取消", "确认", onClick, true);
    }
	

    /**
     * Adds value to the elapsed minutes only in states 1004, 1007 and 1010, clamps the result to
     * the duration and moves the car. With mTimer 30, Duration 120 and a 400 px bar, the ratio is
     * 0.25 and left = 400 * 0.25 - 20 = 80. When the space to the right of the car is no wider
     * than the car, it is pinned 110 px from the end. Any exception is swallowed, leaving the
     * later steps undone.
     */
    private void setProcessBar(int value){
  
   	 try{
	    	if(mOrderState == 1004
	        		|| mOrderState == 1007
	        		|| mOrderState == 1010){
	    		mTimer += value;
	    	}
	    	
	    	int maxTimer = 0;
	    	if(mTimer > mDuration){
	    		maxTimer = mDuration;
	    	}
	    	else{
	    		maxTimer = mTimer;
	    	}
	    	
	    	mProcessBarXS.setProgress(maxTimer);
	    	
	    	DecimalFormat df = new DecimalFormat("0.00");//格式化小数
       	
	    	String num;
	    	// The ratio is rounded to two decimals before use, so the car moves in steps of one
	    	// percent of the bar width.
	    	num = df.format((float)maxTimer/mDuration);//已完成的比例
	    	float left = mProcessBarWidth * Float.valueOf(num) - 20 ;

	    	if(left < 0){
	    		left = 0;
	    	}
	    	
	    	int carW = mImgCar.getWidth(); //图像宽
	    	
	    	if(mProcessBarWidth - left > carW){
	    		mImageCarLayoutParams.setMargins((int)left, 0, 0, 0);
			}
			else{
				float left1 = mProcessBarWidth - 110;
				mImageCarLayoutParams.setMargins((int)left1, 0, 0, 0);
			}
	    	
			mImgCar.setLayoutParams(mImageCarLayoutParams);
              
			// Once the duration is reached the repeating tick stops, and one reload brings the
			// buttons up to date with the server.
			if(maxTimer >= mDuration){
				if(mTimerTask != null){
					mTimerTask.cancel();
				}
				
				if(!isLoadOrder){	//计时结束后，再调用一次，把未更新的按钮状态更新掉
					loadOrderInfo();
					isLoadOrder = true;
				}
			}
    	}
	    catch(Exception ex){
	     	
	    }
    }
    
    /**
     * Starts an immediate, once-a-minute tick only when no tick task exists yet.
     */
    private void startTimer(){
    	if(mTimerTask == null){
			mTimerTask = new TimerTask(){
				@Override
				public void run() {
					Message message = new Message();  
		            message.what = 1;  
		            handler.sendMessage(message);  
				}};
			//立即执行任务，间隔一分钟执行一次
			mTimerControl.schedule(mTimerTask, 0, 60000);
    	}
    }
    
    /** 
     * 客户端结束课程
     * @param view 
     */  
    private void  showPopupWindow(final View view) {  
  
      // 加载布局  
      LayoutInflater inflater = LayoutInflater.from(mContext);  
      // 加载弹出框的布局  
      View contentView = inflater.inflate(R.layout.show_input, null);  
  
      // 构造弹出框（获取布局，宽度和高度）  
      final PopupWindow popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);  
      
      
      // Free text typed by the user; it is appended after the preset reason when the request is
      // sent.
      final EditText txtContent = (EditText) contentView.findViewById(R.id.text_content);  
      
      final TextView txt_msg = (TextView)contentView.findViewById(R.id.txt_msg);
      
     final  LinearLayout mLinTeacherPanel=(LinearLayout) contentView.findViewById(R.id.ling_teacher_panel);
     final  LinearLayout mLinStudentPanel=(LinearLayout) contentView.findViewById(R.id.ling_student_panel);
      //判断客户端类型
      if(mUserType==1){
    	  mLinTeacherPanel.setVisibility(View.GONE);
    	  mLinStudentPanel.setVisibility(View.VISIBLE);
    	  
    	final RadioButton radio_btn= (RadioButton) contentView.findViewById(R.id.radio_btn);
		final RadioButton radio_btn2= (RadioButton) contentView.findViewById(R.id.radio_btn2);
		final RadioButton radio_btn3= (RadioButton) contentView.findViewById(R.id.radio_btn3);
		
		LinearLayout lin_item1= (LinearLayout) contentView.findViewById(R.id.lin_item1);
		LinearLayout lin_item2= (LinearLayout) contentView.findViewById(R.id.lin_item2);
		LinearLayout lin_item3= (LinearLayout) contentView.findViewById(R.id.lin_item3);
		
		// Clicking a row forwards to its radio button so the row and the button behave the same.
		lin_item1.setOnClickListener(new LinButtonClick(radio_btn));
		lin_item2.setOnClickListener(new LinButtonClick(radio_btn2));
		lin_item3.setOnClickListener(new LinButtonClick(radio_btn3));
		
		txt_msg.setText("临时有事;");
		
		radio_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The radio buttons sit in separate rows rather than one group, so each listener
				// unchecks the others by hand and writes its preset reason.
				RadioButton rb=(RadioButton)v;
								
				if(rb.isChecked()){
					txt_msg.setText("临时有事;");
					radio_btn2.setChecked(false);
					radio_btn3.setChecked(false);
				}
			}
		});
		
		
		radio_btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(radio_btn2.isChecked()){
					txt_msg.setText("不想练车了;");
					radio_btn.setChecked(false);
					radio_btn3.setChecked(false);
				}
			}
		});
		
		radio_btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(radio_btn3.isChecked()){
					txt_msg.setText("不满意教练的服务态度;");
					radio_btn.setChecked(false);
					radio_btn2.setChecked(false);
				}
			}
		});
      }else{
    	  mLinTeacherPanel.setVisibility(View.VISIBLE);
    	  mLinStudentPanel.setVisibility(View.GONE);
    	  
    		final RadioButton radio_btn4= (RadioButton) contentView.findViewById(R.id.radio_btn4);
    		final RadioButton radio_btn5= (RadioButton) contentView.findViewById(R.id.radio_btn5);
    
    		LinearLayout lin_item4= (LinearLayout) contentView.findViewById(R.id.lin_item4);
    		LinearLayout lin_item5= (LinearLayout) contentView.findViewById(R.id.lin_item5);
    		
    		lin_item4.setOnClickListener(new LinButtonClick(radio_btn4));
    		lin_item5.setOnClickListener(new LinButtonClick(radio_btn5));
    		
    		// Same manual exclusion for the two teacher reasons.
    		radio_btn4.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				
    				if(radio_btn4.isChecked()){
    					txt_msg.setText("临时有事;");
    					radio_btn5.setChecked(false);
    				}
    			}
    		});
    		
    		radio_btn5.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {  				
    				
    				if(radio_btn5.isChecked()){
    					txt_msg.setText("车坏了;");
    					radio_btn4.setChecked(false);
					}
    				
    			}
    		});
      }
      
      
      
      // 确定按钮  
      Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);  
      
      btnConfirm.setOnClickListener(new View.OnClickListener() {  
          @Override  
          public void onClick(View v) {  
        	  
        	  // Confirming needs either a preset reason or typed text; with both empty the popup
        	  // stays open and a prompt is shown.
        	  if(txtContent.getEditableText().toString().trim().equals("") && txt_msg.getText().toString().equals("")){
        		  showMessage("本次练车学时未全部完成!请输入提前结束原因!");
        		  return;
        	  }
        	  popupWindow.dismiss();
        	  int userType = Integer.valueOf(TimerConfig.getMetaDataValue("MAP_CLIENT_TYPE",mContext));
        	  // The remark sent is the preset reason followed by the trimmed typed text.
        	  addOrderTimer(userType, 1012,txt_msg.getText()+ txtContent.getEditableText().toString().trim());
          }  
      }); 
      
      
  
      
      // 设置  
      popupWindow.setOutsideTouchable(true);  
      // A background drawable is set together with outside-touchable so that touches outside the
      // popup dismiss it.
      popupWindow.setBackgroundDrawable(new BitmapDrawable());  
      popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);  
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
  
      // 显示  
      popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);  
  
    } 
	
	private TextView mTxtYXTime;
	
	/**
	 * Makes a whole row clickable by forwarding its click to the given radio button, which runs
	 * that button's own listener.
	 */
	public class LinButtonClick implements OnClickListener
	{
		
		RadioButton mRdo;
		
		public LinButtonClick(RadioButton rdo){
			mRdo = rdo;
		}

		@Override
		public void onClick(View v) {
			mRdo.performClick();
		}
	}
}
