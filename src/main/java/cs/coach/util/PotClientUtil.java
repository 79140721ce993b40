/*
 * Collects a prospective trainee's name, gender, ID number, mobile, class, car type and remark on
 * one screen and submits them through CoachPotClientService on a background thread. onCreate binds
 * the views and starts a worker that fills classlist and cartypelist from Get_ClassList. The
 * worker and the save thread report back only by posting message codes to handler, which updates
 * views and shows dialogs on the main thread. The index field records which of the two drop-downs
 * was opened last, so the shared onItemClick writes the picked item to the matching text view.
 */
package cs.coach.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.PotClientMode;
import cs.coach.service.CoachPotClientService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PotClientUtil  extends TopBaseActivity implements  View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {
	 /**
	  * The codes 0, 1 and -1 are posted by the save thread; 2001 to 2003 come from the class-list
	  * loader and from the exception handler of the save path.
	  */
	 private final static int Getdate_Success = 0;  
	 private final static int Getdate_none=1;  
	 private final static int Getdata_fail = -1;  
	 private static final int GETDATA_TRUE = 2001;
	 private static final int GETDATA_FALSE = 2002;
	 private static final int GETDATA_ERROR = 2003;
	 
	 private EditText et_cpot_name;
	 private RadioGroup rg_cpot_sex=null;
	 private RadioButton rg_cpot_male=null;
	 private RadioButton rg_cpot_female=null;
	 private EditText et_cpot_idnumber;
	 private EditText et_cpot_mobile;
	
	 
	 private TextView tv_cpot_class;
	 private LinearLayout layout_cpot_class;
	 private TextView tv_cpot_cartype;
	 private LinearLayout layout_cpot_cartype;
	 
	 private EditText et_cpot_remark;
	 private Button btn_cpot_add;
	 /**
	  * Label of the checked gender radio, kept current by OnCheckedChangeListenerImp; it starts as
	  * the male label, so a form submitted without touching the group counts as male.
	  */
	 private String temp="男";
	
	 CoachPotClientService service=new CoachPotClientService();
	 /**
	  * Cleared and refilled by the loader thread in getDataClass, and read on the main thread by
	  * handler and onItemClick.
	  */
	 List<String> classlist =new ArrayList<String>();
	 List<String> cartypelist =new ArrayList<String>();
	 
	 private SpinerPopWindow mSpinerPopWindowClass;
	 private SpinerPopWindow mSpinerPopWindowCarType;
	 /**
	  * Set to 0 for the class drop-down and 1 for the car-type drop-down in onClick before the
	  * window opens, then read by onItemClick to pick the list.
	  */
	 public int index;
	 
	 private boolean processFlag = true;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getIntent().getExtras();   //获得Bundle中的数据，其实getIntent()获得了一个intent对象
    
    setContentView(R.layout.potclientutil, "添加潜在学员");
    
    et_cpot_name = (EditText) findViewById(R.id.et_cpot_name);
    
    
    rg_cpot_sex = (RadioGroup) findViewById(R.id.rg_cpot_sex); 
    rg_cpot_male = (RadioButton) findViewById(R.id.rg_cpot_male); 
    rg_cpot_female = (RadioButton) findViewById(R.id.rg_cpot_female);
    
	//设置已选中的RadioButton变化的监听
    rg_cpot_sex.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
    
    et_cpot_idnumber = (EditText) findViewById(R.id.et_cpot_idnumber);
    et_cpot_mobile = (EditText) findViewById(R.id.et_cpot_mobile);
    
    // The loader touches views only through handler, which runs on the main thread and so only
    // after onCreate has returned and every view below is bound.
    getDataClass();
    //班级下拉
    mSpinerPopWindowClass = new SpinerPopWindow(this);
    // The lists are usually still empty at this point; the loader fills these same list objects
    // later.
    mSpinerPopWindowClass.refreshData(classlist,0);
    mSpinerPopWindowClass.setItemListener(this);
    
    tv_cpot_class = (TextView) findViewById(R.id.tv_cpot_class);
    layout_cpot_class = (LinearLayout) findViewById(R.id.layout_cpot_class);
    layout_cpot_class.setOnClickListener(this);
    
    
    //车型下拉
    mSpinerPopWindowCarType = new SpinerPopWindow(this);
    mSpinerPopWindowCarType.refreshData(cartypelist,0);
    mSpinerPopWindowCarType.setItemListener(this);
    
    tv_cpot_cartype = (TextView) findViewById(R.id.tv_cpot_cartype);
    layout_cpot_cartype = (LinearLayout) findViewById(R.id.layout_cpot_cartype);
    layout_cpot_cartype.setOnClickListener(this);
    
    
    
    et_cpot_remark = (EditText) findViewById(R.id.et_cpot_remark);
    
    btn_cpot_add = (Button) findViewById(R.id.btn_cpot_add);
    btn_cpot_add.setOnClickListener(this);
   
  }
	
	 /**
	  * Built on the main thread, so the no-argument constructor ties it to the main looper;
	  * GETDATA_FALSE and GETDATA_ERROR have no case and are ignored.
	  */
	 private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
			switch (msg.what) {
			
				case GETDATA_TRUE:
					// GETDATA_TRUE is only sent when at least one record came back, so classlist
					// has a first element to show as the default. Car types can be empty because
					// blank ones are skipped, hence the size check.
					tv_cpot_class.setText(classlist.get(0));
					if(cartypelist.size()>0)
					{
						tv_cpot_cartype.setText(cartypelist.get(0));
					}
					break;
				
				case Getdate_Success:
					ShowDialog("保存成功!");
					// Only the text fields are cleared; gender, class and car type keep their
					// values for the next entry.
					reSetData();
					break;
					
				case Getdata_fail:
					ShowDialog("保存失败,请重试!");
					break;
			}
			super.handleMessage(msg);
			}
	  };
	  
	  /**获取信息*/
		private void getDataClass(){
			final Thread datathread = new Thread(){
				public void  run() {
					try {
						// The first element of the returned array is taken as the list of
						// PotClientMode records; a null array means the call failed.
						Object[] obj = service.Get_ClassList();
						
						if(obj!=null)
						{
							List<PotClientMode> listnew =(List<PotClientMode>) obj[0];
							
							// Both lists are cleared together so a reload does not duplicate
							// entries.
							classlist.clear();
							cartypelist.clear();
							if(listnew.size()>0)
							{
								for (PotClientMode traininfo : listnew) {
									
									
									 
				                    classlist.add(traininfo.getClassName());
				                    // Class names are added for every record but car types only
				                    // when non-empty, so the two lists can differ in length and
				                    // their positions need not line up.
				                    if(!traininfo.getCarType().equals("") )
				                    {
				                    	cartypelist.add(traininfo.getCarType());
				                    }   
								}
								
								handler.sendEmptyMessage(GETDATA_TRUE);
								}
							else
							{
								handler.sendEmptyMessage(GETDATA_FALSE);
							}
						
						}
						else
						{
							handler.sendEmptyMessage(GETDATA_ERROR);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception here, including a failed cast of obj[0] or its elements,
						// ends up as GETDATA_ERROR.
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
			};
			 
			datathread.start();
		}
		
		//按钮点击事件
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			//班级
			case R.id.layout_cpot_class:
				index=0;
				showSpinWindow();
				break;
			//车型
			case R.id.layout_cpot_cartype:
				index=1;
				showSpinWindowCarType();
				break;
			//添加潜在学员
			case R.id.btn_cpot_add:
				try {
					
					final String name = et_cpot_name.getText().toString();
					
			    	final String idnumber = et_cpot_idnumber.getText().toString();
			    	final String mobile = et_cpot_mobile.getText().toString();
			    	 // Class and car type are read from the text views, so they hold whatever the
			    	 // drop-downs or the GETDATA_TRUE default last set, possibly empty.
			    	 final String classname = tv_cpot_class.getText().toString();
			    	 final String cartype = tv_cpot_cartype.getText().toString();
			    	final String remark = et_cpot_remark.getText().toString();
			    	
			    	
					// The checks run in order and return at the first failure, so only one dialog
					// appears per tap.
					if(name.equals("")){
						ShowDialog("请输入姓名!");
						return;
					}
					
					
					if(idnumber.equals("")){
						ShowDialog("请输入身份证号码!");
						return;
					}
					
					// Only the length is checked: an 18-character entry passes whatever its
					// characters are.
					if(idnumber.length()!=15&&idnumber.length()!=18){
						ShowDialog("身份证号码长度应该为15位或18位!");
						return;
					}
					
					if(mobile.equals("")){
						ShowDialog("请输入手机号码!");
						return;
					}
					
					if(!checkPhone(mobile))
					{
						ShowDialog("手机号输入不正常!");
						return;
					}
				
					final Thread myThread = new Thread(){
						public void  run() {
							// Gender is sent as "0" when temp holds the male label and "1"
							// otherwise; the coach id, organisation and coach name come from
							// users.
							String s = service.Get_CoachPotClientAdd(name,temp=="男"?"0":"1",idnumber,mobile
									,classname,cartype,remark,String.valueOf(users.getCoachId()),
									""+users.getOrgan(),users.getCoachName());
							// A reply of "1" means saved; "null", "-1" and any other text all post
							// Getdata_fail.
							if(s.equals("null"))
							{
								handler.sendEmptyMessage(Getdata_fail);
							}
							else
							{
								if(s.equals("1"))
								{
									handler.sendEmptyMessage(Getdate_Success);
								}
								else if(s.equals("-1"))
								{
									 handler.sendEmptyMessage(Getdata_fail);
								}
								else
								{
									handler.sendEmptyMessage(Getdata_fail);
								}
							}
						}
					};
					myThread.start();
				
				
					
				}
				catch (Exception e) {
					e.printStackTrace();
					// A failure while reading fields or starting the thread posts GETDATA_ERROR,
					// which handler does not act on.
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
		    	
		    	
				break;

			default:
				break;
			}
			
		}
		
		//下拉列表点击事件
    	@Override
    	public void onItemClick(int pos) {
    		// pos indexes classlist for the class pop-up and cartypelist for the car-type one.
    		if(index==0)
    		{
	    	    if (pos >= 0 && pos <= classlist.size()){
	    	    	String value = classlist.get(pos);
	    	    	tv_cpot_class.setText(value);
	    	    }
    		}
    		else if(index==1)
    		{
    			 if (pos >= 0 && pos <= cartypelist.size()){
    	    	    	String value = cartypelist.get(pos);
    	    	    	tv_cpot_cartype.setText(value);
    	    	    }
    			
    		}
    	}
    	
    	//班级点击显示下拉列表
    	private void showSpinWindow(){
    		// Sizes the pop-up to the width of the clicked row so the list lines up under it.
    		mSpinerPopWindowClass.setWidth(layout_cpot_class.getWidth());
    	    mSpinerPopWindowClass.showAsDropDown(layout_cpot_class);
    	}
    	//车型点击显示下拉列表
    	private void showSpinWindowCarType(){
    		mSpinerPopWindowCarType.setWidth(layout_cpot_cartype.getWidth());
    		mSpinerPopWindowCarType.showAsDropDown(layout_cpot_cartype);
    	}
		
		/**
		 * Clears processFlag under the activity's lock; TimeThread sets it back to true after
		 * sleeping one second.
		 */
		private synchronized void setProcessFlag(){
			processFlag = false;
		}
		
		
		private void reSetData(){
			et_cpot_name.setText("");
			et_cpot_idnumber.setText("");
			et_cpot_mobile.setText("");
			et_cpot_remark.setText("");
	
		}
		
		private class TimeThread extends Thread {
			@Override
			public void run() {
				
				try {
					sleep(1000);
					processFlag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		//手机号码验证
		public static boolean checkPhone(String phone)
		{
			  // 验证手机号
		    String REGEX_MOBILE = "^(13[0-9]|14[0-9]|15[0-9]|153|15[6-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";
		    
	        // The pattern matches exactly 11 digits: a prefix of 13, 14, 15, 17, 18 or 19 followed
	        // by nine more digits. For example, 13812345678 passes, while 12812345678 and any
	        // 10-digit number fail.
	        Pattern pattern = Pattern.compile(REGEX_MOBILE);
	     
	        Matcher matcher = pattern.matcher(phone);
	     
	        return matcher.matches();
		}
		
		
		private class OnCheckedChangeListenerImp implements
			RadioGroup.OnCheckedChangeListener {

		/**
		 * Called by the radio group on each change of selection; an id that matches neither button
		 * leaves temp unchanged.
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			//判断是哪个单选钮被选中
			if(rg_cpot_male.getId() == checkedId){
				temp="男";
			}else if (rg_cpot_female.getId() == checkedId){
				temp="女";
			}
		}
	}
}
