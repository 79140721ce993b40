/*
 * Form that creates a coupon for the coach handed over by YHCoachCoupon. onCreate prefills the
 * validity period from today to one month later, and the two date labels open pickers that rewrite
 * them. The submit button checks amount, count and start date in turn before addData sends the
 * form to CoachCouponService on a worker thread. The handler reports the outcome on the main
 * thread and, when the service answers "1", sets YHCoachCoupon.YH_FLESH to 2 and finishes so the
 * coupon screen reloads on restart.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.common.MyRadioGroup;
import cs.coach.service.CoachCouponService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class YHCoachCouponAdd extends TopBaseActivity implements View.OnClickListener { 

    //金额
	private EditText et_amount;
    //数量
	private EditText et_count;
    //有效期
	private MyRadioGroup rg_validTime;
	
	//优惠券开始时间
	private TextView tv_validStartTime;
	//优惠券结束时间
	private TextView tv_validEndTime;
    //提交按钮
	private Button   btn_addCoupon;
	
	//传递过来的教练信息
	private String coachId;
	private String coachName;
	private String companyId;
	private String mobile;
	
	//填写的优惠券内容
	private String amount;
	private String count;
	private String validStartTime;
	private String validEndTime;
	
	/**
	 * Raw service reply; null means the request failed, and only "1" counts as a created coupon.
	 */
	private String returnValue;
	
	/**
	 * What-codes addData posts to hanler.
	 */
	private static final int GETDATA_TRUE  = 1;
	private static final int GETDATA_FALSE = 2;
	private static final int GETDATA_ERROR = 3;
	
	/**
	 * Date the pickers open on, with a 1-based month; both pickers read and write these, so each
	 * opens on the date last chosen in either.
	 */
	private int start_y;
	private int start_m;
	private int start_d;
	private String yStr;
	private String dStr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//接收传递的教练信息
		Bundle b = this.getIntent().getExtras();
		//设置布局
		this.setContentView(R.layout.yh_coach_coupon_add,"编辑信息");
		
		//获取数据
		coachId = b.getString("coachId");
		coachName = b.getString("coachName");
		companyId = b.getString("companyId");
		mobile = b.getString("mobile");
		
		//金额
		et_amount = (EditText)findViewById(R.id.et_amount);
	    //数量
		et_count = (EditText)findViewById(R.id.et_count);
	    //有效期
		rg_validTime = (MyRadioGroup)findViewById(R.id.rg_validTime);
		
	    //提交按钮
		btn_addCoupon = (Button)findViewById(R.id.btn_addCoupon);
		btn_addCoupon.setOnClickListener(this);
		
		//日期选择
		tv_validStartTime = (TextView)findViewById(R.id.tv_validStartTime);
		tv_validStartTime.setOnClickListener(this);
		tv_validEndTime = (TextView)findViewById(R.id.tv_validEndTime);
		tv_validEndTime.setOnClickListener(this);
		
		//获取当前日期
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();  
        // Default start date is today, shown in the same yyyy-MM-dd form the pickers produce.
        validStartTime = df.format(c.getTime());
		tv_validStartTime.setText(validStartTime);
		tv_validStartTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// Adding a month keeps the day unless the next month is shorter, in which case Calendar
		// clamps to its last day, so the 31st becomes the 30th.
		c.add(Calendar.MONTH,1);
		validEndTime = df.format(c.getTime());
		tv_validEndTime.setText(validEndTime);
		
		// Read after the month was added, so the start picker first opens on the default end date
		// rather than today.
		start_y = c.get(Calendar.YEAR);  
        start_m = c.get(Calendar.MONTH)+1;  
        start_d = c.get(Calendar.DAY_OF_MONTH);
		
		tv_validEndTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	
	
	@Override  
    public void onClick(View v) {  
    	switch (v.getId()) {
    	case R.id.tv_validStartTime://开始日期
    		// DatePicker months are 0-based: the listener adds 1 when storing and the dialog is
    		// opened with start_m-1.
    		new DatePickerDialog(context
            ,new DatePickerDialog.OnDateSetListener() {//设置日期时间的事件   
                        @Override
                        public void onDateSet(DatePicker dp, int year,int month, int dayOfMonth) {
                        	
                        	start_y = year;
                        	start_m = month+1;
                        	start_d = dayOfMonth;  
                        	// Pads to two digits, so month 3 becomes "03" while day 12 stays "12",
                        	// matching the yyyy-MM-dd defaults.
                        	yStr = start_m<10?"0"+start_m:new StringBuilder().append(start_m).toString();  
                            dStr = start_d<10?"0"+start_d:new StringBuilder().append(start_d).toString();  
                            
                            //修改text
                            validStartTime = new StringBuilder()  
                                    .append(start_y)
                                    .append("-")  
                                    .append(yStr)  
                                    .append("-")  
                                    .append(dStr).toString();
                            tv_validStartTime.setText(validStartTime);
                        }
                },start_y, start_m-1, start_d).show();                          
    		break;
    	case R.id.tv_validEndTime://结束日期
    		// Only the label is rewritten here; addData reads validEndTime back from the label.
    		new DatePickerDialog(context
            ,new DatePickerDialog.OnDateSetListener() {//设置日期时间的事件   
                        @Override
                        public void onDateSet(DatePicker dp, int year,int month, int dayOfMonth) {
                        	
                        	start_y = year;
                        	start_m = month+1;
                        	start_d = dayOfMonth;  
                        	yStr = start_m<10?"0"+start_m:new StringBuilder().append(start_m).toString();  
                            dStr = start_d<10?"0"+start_d:new StringBuilder().append(start_d).toString();  
                            
                            //修改text
                            tv_validEndTime.setText(new StringBuilder()  
                                    .append(start_y)
                                    .append("-")  
                                    .append(yStr)  
                                    .append("-")  
                                    .append(dStr).toString());
                                    
                        }
                },start_y, start_m-1, start_d).show();                                        
    		
    		break;
    	case R.id.btn_addCoupon://提交按钮
    		//判断金额是否填写
    		amount = et_amount.getText().toString();
    		// Checks run in order and show only the first failing message; an amount of "0" is
    		// rejected while "50" moves on to the count check.
    		if("".equals(amount)){
    			ShowDialog("请输入优惠金额");
    		}else if(Integer.parseInt(amount) == 0){
    			ShowDialog("优惠金额不能为0");
    		}else{
    			//判断数量是否填写
        		count = et_count.getText().toString();
        		if("".equals(count)){
        			ShowDialog("请输入优惠券数量");
        		}else if(Integer.parseInt(count) == 0){
        			ShowDialog("优惠券数量不能为0");
        		}else{
        			//判断日期是否选择成功
            		if("".equals(validStartTime)){
            			ShowDialog("请输入优惠券有效期");
            		}else{
            			//保存优惠券
            			addData();
            		}
        		}
    		}
    		break;
    	default:
    		break;
    	}

    }  
    /**
     * 添加优惠券
     */
	public void addData(){
    	
		// Reads the end date from its label and the amount and count again from the fields, not
		// from the copies validated in onClick.
		ShowWaitOpen();
    	new Thread(){
    		public void run() {
    			try{
    				//读取结束日期
	    			validEndTime = tv_validEndTime.getText().toString();
	    			
					//传递参数
					CoachCouponService cs = new CoachCouponService();
					returnValue = cs.YH_addCoupon(coachId, coachName, companyId,
							mobile, et_amount.getText().toString(), et_count.getText().toString(),
							validStartTime, validEndTime);
					
					// Any non-null reply posts GETDATA_TRUE; whether it is "1" is decided in the
					// handler.
					if(returnValue != null){
						//正常连接
    					hanler.sendEmptyMessage(GETDATA_TRUE);
					}else{
						//连接失败
	    				hanler.sendEmptyMessage(GETDATA_ERROR);
					}
					
    			}catch (Exception e) {
    				//连接失败
    				hanler.sendEmptyMessage(GETDATA_ERROR);
				}

    		};
    	}.start();
    }
	
    //接收消息
	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE://提交成功
				//判断添加是否成功 
				String msgValue = returnValue;
				// A reply other than "1" leaves the form open with no message, and only the wait
				// indicator closes.
				if("1".equals(msgValue)){
					
					//设置刷新标示
					YHCoachCoupon.YH_FLESH = 2;
					//转向优惠券界面
					finish();
					//显示成功提示
					Toast toast = Toast.makeText(getApplicationContext(),"成功生成优惠券", Toast.LENGTH_LONG);
					toast.show();
				}
				
				break;
			case GETDATA_ERROR://提交失败
				Toast.makeText(getApplicationContext(), "优惠券生成失败", Toast.LENGTH_LONG).show();
				
				break;
			}
			
			// Runs for every message, closing the indicator opened in addData.
			ShowWaitClose();
			
		}
	};
}
