/*
 * Keeps the logged-in coach's identity and the exam-room booking settings in static fields, and
 * drives the flow that opens the booking screen. initExamConfig stores the user in the
 * "examRoom_config_user" preferences and the static ids, then shows a progress dialog and asks a
 * service, on a worker thread, whether the coach may book. Results return as handler messages. An
 * allowed result starts a second worker that loads config values; success copies two known keys
 * into statics and opens a screen chosen by role. mContext must be set before any dialog or
 * activity is shown.
 */
package sg.zalnenex.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import sg.zalnenex.model.ConfigValue;
import sg.zalnenex.model.ExamUserModel;
import sg.zalnenex.service.ExamRoomInfoService;
import sg.zalnenex.util.KCYYMessageBox;
import sg.zalnenex.util.ProgressMessage;

public class ExamRoomConfig {
	
	/**
	 * Set by initExamConfig and setUser; the dialogs and startActivity calls in the handler all
	 * use it.
	 */
	private static Context mContext;
	/**
	 * Filled from preferences in setUser. When initExamConfig gets a null user they keep whatever
	 * values they had before, and the booking check sends CoachId and CompanyId as they are.
	 */
	public static String CoachId,CoachName,AreaId,CompanyId;
	/**
	 * Written by the getConfigInfo worker and read by initConfigDate; both hold the ExamRoomConfig
	 * class lock while doing so.
	 */
	private static List<ConfigValue> list=new ArrayList<ConfigValue>();
	private static ProgressMessage pmss;
	public static String configLimitTime;
	public static String cancelOrderTime;
	public static String role;
	
	/**
	 * Order matters: the context is stored first, because setUser and the progress dialog in the
	 * check both need it.
	 */
	public static void initExamConfig(ExamUserModel user,Context context){
		mContext=context;
		if(user!=null){
			setUser(user,context);
		}
		CheckCoackIfOrderExam();
	}
		
	private static void setUser(ExamUserModel user,Context context){
		mContext=context;
		SharedPreferences preference = mContext.getSharedPreferences("examRoom_config_user", Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = preference.edit();  
	      
	    if(user == null){ 
	        PushManager.getInstance().turnOffPush(context);	        	        
	        editor.clear();  
	    }else{  
	        // The non-null path turns push on, writes five fields, commits synchronously, then
	        // reads them back into the statics.
	        PushManager.getInstance().turnOnPush(context);	        
	        editor.putString("userId", user.getUserID());    
	        editor.putString("userName", user.getUserName());
	        editor.putString("AreaId", user.getAreaId()); 
	        editor.putString("CompanyId", user.getCompanyId());   
	        editor.putString("Role", user.getRole());    
	        editor.commit(); 
	        CoachId=preference.getString("userId", "");
	        CoachName=preference.getString("userName", "");
	        AreaId=preference.getString("AreaId", "");
	        CompanyId=preference.getString("CompanyId", "");
	        role=preference.getString("Role", "");
	    }  
	}
	
	/**
	 * Reads through the context argument. If reading fails, the exception is caught and null
	 * is returned. An empty userId also means no user. Only the id
	 * and name are restored.
	 */
	public static ExamUserModel getUser(Context context){
		ExamUserModel user=null;
		try{
			SharedPreferences preference = context.getSharedPreferences("examRoom_config_user", Context.MODE_PRIVATE);  
		      
			if(!"".equals(preference.getString("userId", ""))){
		    	user=new ExamUserModel();
		    	String userId=preference.getString("userId", "");    
			    String userName=preference.getString("userName", "");
		    	user.setUserID(userId);
		    	user.setUserName(userName);	    	
		    }	  
		}catch(Exception E){
			user=null;
		}
		
		return user;
	}
	
   /**
    * The progress dialog opens on the calling thread before the worker starts. A service result of
    * "1" maps to CAN_EXAM_ORDER and "2" to CAN_NOT_EXAM_OEDER. Any other value, null, or an
    * exception maps to OPERATE_ERROR. The handler closes the dialog in every one of these cases.
    */
   public static void CheckCoackIfOrderExam(){
	   ShowExamWaitOpen();
	   	new Thread(){
			public void run(){
				try{
					ExamRoomInfoService er=new ExamRoomInfoService();
					String returnValue=er.KC_check_coach_if_orderExam(CoachId,CompanyId);
					if(returnValue!=null){
						if("1".equals(returnValue)){
							handler.sendEmptyMessage(CAN_EXAM_ORDER);
						}
						else if("2".equals(returnValue)){
							handler.sendEmptyMessage(CAN_NOT_EXAM_OEDER);
						}
						else{
							handler.sendEmptyMessage(OPERATE_ERROR);
						}
					}
					else
					{
						handler.sendEmptyMessage(OPERATE_ERROR);
					}
					}catch(Exception E){
						handler.sendEmptyMessage(OPERATE_ERROR);
					}
			}
		}.start();	  
   }

   /**
    * The list is cleared before fetching, so a failed fetch leaves it empty. Null results, an
    * empty list and exceptions all send GET_INFO_FALSE.
    */
   public static void getConfigInfo(){		
		new Thread(){
			public void run(){
				try{
					synchronized(ExamRoomConfig.class){ list.clear(); }
					ExamRoomInfoService er=new ExamRoomInfoService();
					Object[] obj=er.KC_GET_config_value(CompanyId);
					if(obj!=null){
						// Element 1 of the service result is cast unchecked to the list of config
						// values.
						List<ConfigValue> listnew=( List<ConfigValue> )obj[1];
						if(listnew.size()>0){
							synchronized(ExamRoomConfig.class){
								list.clear();
								for(ConfigValue info:listnew){
									list.add(info);
								}
							}
							handler.sendEmptyMessage(GET_INFO_TRUE);						
						}
						else
						{
							handler.sendEmptyMessage(GET_INFO_FALSE);						
						}
					}
					else{
						handler.sendEmptyMessage(GET_INFO_FALSE);						
					}				
				}catch(Exception E){
					handler.sendEmptyMessage(GET_INFO_FALSE);						
				}
			}
		}.start();	
	}		
	
	/**
	 * A Handler built with no Looper binds to the thread that runs this class's static
	 * initialization. The worker threads only post message codes, and dialogs and activities start
	 * on that thread.
	 */
	public static Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case CAN_EXAM_ORDER:
				ShowExamWaitClose();
				getConfigInfo();
				break;
			case CAN_NOT_EXAM_OEDER:
				ShowExamWaitClose();
				ShowDialog("您的账号在考场预约黑名单中，不能进行考场预约");
				break;
			case OPERATE_ERROR:
				ShowExamWaitClose();
				ShowDialog("没有加载到数据，再重新操作");
				break;
			// Role "1" or "9" opens ExamRoomOrder; any other role, including null, opens
			// CoachOrderExamInfo.
			case GET_INFO_TRUE:
				initConfigDate();
				if("1".equals(role) || "9".equals(role)){
					Intent serviceIntent = new Intent(mContext, ExamRoomOrder.class);
					mContext.startActivity(serviceIntent);
				}
				else
				{
					Intent serviceIntent = new Intent(mContext, CoachOrderExamInfo.class);
					mContext.startActivity(serviceIntent);
				}				
				
				
				break;
			// Nothing to do here: the progress dialog was already closed on CAN_EXAM_ORDER.
			case GET_INFO_FALSE:
				break;
			}
		}
	};
	
	/**
	 * Static synchronized, so it takes the same class lock as the list copy in getConfigInfo. If a
	 * key repeats, the later entry wins, and a key that is absent leaves the previous value.
	 */
	private static synchronized void initConfigDate(){
		for(int i = 0;i < list.size();i++){
			ConfigValue config=list.get(i);
         if("config_limit_time".equals(config.getKey())){
        	 setConfigLimitTime(config.getValue());
         }
         if("cancel_order_time".equals(config.getKey())){
        	 setCancelOrderTime(config.getValue());
         }
		}
	}	
		
	private static final int GET_INFO_TRUE=3;
	private static final int GET_INFO_FALSE=4;
	
	public static void ShowDialog(String msg){
		KCYYMessageBox mb = new KCYYMessageBox(mContext);
		mb.initUI("提示", msg, "确定", "取消");
		mb.btnGone();
		mb.showDialog();
	}
	
	/**
	 * Replaces pmss on each call, so ShowExamWaitClose only closes the most recent dialog.
	 */
	public static void ShowExamWaitOpen(){
		pmss = new ProgressMessage(mContext, "正在加载考场预约数据，请稍等……");
	    pmss.showDialog();	    
	}
	
	/**
	 * The null check covers a close that arrives before any dialog was ever opened.
	 */
	public static void ShowExamWaitClose(){
		if(pmss!=null){
			pmss.closeDialog();
		}
	}
	
	/**
	 * Message codes for the booking check; they differ from GET_INFO_TRUE and GET_INFO_FALSE (3
	 * and 4) so one handler can tell them apart.
	 */
	private static final int CAN_EXAM_ORDER=1;
	private static final int CAN_NOT_EXAM_OEDER=2;
	private static final int OPERATE_ERROR=13;
	
	
	public static String getCoachId() {
		return CoachId;
	}
	public static void setCoachId(String coachId) {
		CoachId = coachId;
	}
	public static String getCoachName() {
		return CoachName;
	}
	public static void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public static String getAreaId() {
		return AreaId;
	}
	public static void setAreaId(String areaId) {
		AreaId = areaId;
	}
	public static String getCompanyId() {
		return CompanyId;
	}
	public static void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
	/**
	 * Null until a GET_INFO_TRUE message has been handled and the key was present.
	 */
	public static String getConfigLimitTime() {
		return configLimitTime;
	}
	public static void setConfigLimitTime(String configLimitTime) {
		ExamRoomConfig.configLimitTime = configLimitTime;
	}
	public static String getCancelOrderTime() {
		return cancelOrderTime;
	}
	public static void setCancelOrderTime(String cancelOrderTime) {
		ExamRoomConfig.cancelOrderTime = cancelOrderTime;
	}
	public static String getRole() {
		return role;
	}
	public static void setRole(String role) {
		ExamRoomConfig.role = role;
	}
}
