/*
 * Lists students flagged by a waiting-value warning for one chosen warning type, and lets the
 * coach mark a student as handled. onCreate reads coachId, coachName and roleId from the intent
 * extras, sets up the type picker and the list, then calls GetData. GetData queries the service on
 * a worker thread and posts the outcome to the handler, which refills the three shared lists (all,
 * unhandled, handled) and rebinds the list on the main thread. Role "52" gets unhandled and
 * handled tabs, chosen through selectType; other roles see the whole list. A row's handle label on
 * the unhandled tab opens a confirm dialog, then a remark dialog, then HandleData, whose JSON
 * reply triggers GetData again when it reports success.
 */
package cs.coach.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.StudentInfo;
import cs.coach.service.DDZService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：等待值预警
 */
public class DDZActivity extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {
	
	private LinearLayout layout_top;
	private LinearLayout layout_none;
	private LinearLayout layout_select;
	private SwipeMenuListView mListView;
	private String coachId;
	private String coachName;
	private TextView tv_warnType;
	private TextView tv_noHandle,tv_handle,tv_mes;
	private AppAdapter mAdapter;
	private String roleId;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Shared by the query worker in GetData and the handling worker in HandleData.
	 */
	private DDZService service = new DDZService();
	/**
	 * Message codes that worker threads post to the handler: codes 1 to 3 come from GetData, and 4
	 * and 5 from HandleData.
	 */
	private static final int GET_TRUE     =1; //查询成功
	private static final int GET_FALSE    =2; //查询失败
	private static final int GET_ERROR    =3; //系统异常
	private static final int HANDLE_TRUE  =4; 
	private static final int HANDLE_FALSE =5; 
	/**
	 * Also read by AppAdapter.getView, which shows remarks only when this is 2 and allows handle
	 * clicks only when it is 1.
	 */
	private int selectType=1;                 //1:未处理    2：已处理
	/**
	 * Reply text set by the HandleData worker just before it posts HANDLE_TRUE; the handler parses
	 * it as JSON.
	 */
	private String value="";
	private List<String> data_list=new ArrayList<String>(); //下拉集合
	/**
	 * Holds every returned student, while list1 holds those whose handleFlag is not "1" and list2
	 * those whose handleFlag is "1".
	 */
	private List<StudentInfo> list =new ArrayList<StudentInfo>(); 
	private List<StudentInfo> list1=new ArrayList<StudentInfo>();  //教练未处理
	private List<StudentInfo> list2=new ArrayList<StudentInfo>();  //教练已处理
    
	/**
	 * Created in a field initializer, so it is bound to the activity's main-thread looper and
	 * every view update below runs on the UI thread.
	 */
	private Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			   case GET_TRUE:  //查询成功
				   ShowWaitClose();
				   Object[] res=(Object[])msg.obj;
				   list.clear();
				   list1.clear();
				   list2.clear();
				   list.addAll((List<StudentInfo>)res[0]);
				   list1.addAll((List<StudentInfo>)res[1]);
				   list2.addAll((List<StudentInfo>)res[2]);
				   // The current adapter holds a reference to one of these shared lists, so it
				   // already sees the refilled contents before the rebinding below.
				   mAdapter.notifyDataSetChanged();
				   // Role "52" binds the list for the current tab; an empty tab shows the
				   // empty-state panel instead of the list header.
				   if("52".equals(roleId)){
					   if(selectType==1){
						   if(list1.size()<1){
								layout_top.setVisibility(View.GONE);
								layout_none.setVisibility(View.VISIBLE);
								tv_mes.setText("没有等待值预警的学员");
							 }else{
								layout_top.setVisibility(View.VISIBLE);
								layout_none.setVisibility(View.GONE);
								mAdapter= new AppAdapter(list1);
								mListView.setAdapter(mAdapter);
							 }
					   }else{
						   if(list2.size()<1){
								layout_top.setVisibility(View.GONE);
								layout_none.setVisibility(View.VISIBLE);
								tv_mes.setText("没有等待值预警的学员");
							 }else{
								layout_top.setVisibility(View.VISIBLE);
								layout_none.setVisibility(View.GONE);
								mAdapter= new AppAdapter(list2);
								mListView.setAdapter(mAdapter);
								
							 }
					   }
				   }else{
				       // Roles other than "52" have no tabs and always bind the full list.
				       if(list.size()<1){
						layout_top.setVisibility(View.GONE);
						layout_none.setVisibility(View.VISIBLE);
						tv_mes.setText("没有等待值预警的学员");
					 }else{
						layout_top.setVisibility(View.VISIBLE);
						layout_none.setVisibility(View.GONE);
						mAdapter= new AppAdapter(list);
						mListView.setAdapter(mAdapter);
					 }
				   }
				   
				   break;
			   // GetData cleared all three lists before the worker started, so this notification
			   // leaves the list empty behind the empty-state message.
			   case GET_FALSE:  //查询失败
				   ShowWaitClose();
				   mAdapter.notifyDataSetChanged();
				   layout_top.setVisibility(View.GONE);
				   layout_none.setVisibility(View.VISIBLE);
				   tv_mes.setText("没有等待值预警的学员");
				   break;
			   case GET_ERROR:  //系统异常
				   ShowWaitClose();
				   mAdapter.notifyDataSetChanged();
				   layout_top.setVisibility(View.GONE);
				   layout_none.setVisibility(View.VISIBLE);
				   tv_mes.setText("没有获取数据");
				   break;
			   case HANDLE_TRUE:
				   ShowWaitClose();
				   try{
				   // The reply must be JSON with "state" and "msg"; a missing key or bad text
				   // throws, and the catch shows a generic failure toast.
				   JSONObject json=new JSONObject(value);
				   String state =json.getString("state");
				   String mssg  =json.getString("msg");
				   // State "1" reloads the lists so the handled student moves from list1 to list2;
				   // any other state only shows the server message.
				   if("1".equals(state)){  //处理返回
					    GetData();
				        Toast(mssg);
				   }else{
					    Toast(mssg);
				   }
				   }catch(Exception e){
					   e.printStackTrace();
					   Toast("处理失败");
				   }
				   break;
			   case HANDLE_FALSE:
				   ShowWaitClose();
				   Toast("处理失败");
				   break;
			   default:
				   break;
			}
			super.handleMessage(msg);
		}
	};
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stu_ddz,"等待值预警");
		// Extras must carry coachId, coachName and roleId; they feed every service call and the
		// role checks.
		Bundle bundle = getIntent().getExtras();
		// Must run before data_list.get(0) below, or the picker label would have no entry to show.
		initDate();
		coachId = bundle.getString("coachId");
		coachName = bundle.getString("coachName");
		roleId = bundle.getString("roleId");
		tv_warnType=(TextView)findViewById(R.id.tv_warnType);
		// The label text doubles as the warning-type parameter of the query in GetData, so the
		// first type is queried by default.
		tv_warnType.setText(data_list.get(0));
		mSpinerPopWindow = new SpinerPopWindow(DDZActivity.this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		// Role "52" starts on list1 to match selectType's initial value of 1 (the unhandled tab).
		if("52".equals(roleId)){
		    mListView = (SwipeMenuListView) findViewById(R.id.sw_listView);
		    mAdapter= new AppAdapter(list1);
		    mListView.setAdapter(mAdapter);			
		}else{
		    mListView = (SwipeMenuListView) findViewById(R.id.sw_listView);
		    mAdapter= new AppAdapter(list);
		    mListView.setAdapter(mAdapter);
		}
		tv_noHandle=(TextView)findViewById(R.id.tv_noHandle);
		tv_handle=(TextView)findViewById(R.id.tv_handle);
		tv_warnType.setOnClickListener(this);
		tv_noHandle.setOnClickListener(this);
		tv_handle.setOnClickListener(this);
		// These views must be found before GetData runs, because the handler toggles them when the
		// result arrives.
		layout_top=(LinearLayout)findViewById(R.id.layout_top);
		layout_none=(LinearLayout)findViewById(R.id.layout_none);
		layout_select=(LinearLayout)findViewById(R.id.layout_select);
		tv_mes=(TextView)findViewById(R.id.tv_mes);
		if("52".equals(roleId)){
			layout_select.setVisibility(View.VISIBLE);
		}else{
			layout_select.setVisibility(View.GONE);
		}
		GetData();
		
	}
    
	/**
	 * The four warning types offered by the picker; the selected entry's text is sent to the
	 * service unchanged.
	 */
	private void initDate(){
		data_list.clear();
		data_list.add("科二约车等待值");
		data_list.add("路考约车等待值");
		data_list.add("科二约考等待值");
		data_list.add("路考约考等待值");
		
	}
	/*
	 * 查询值预警数据
	 * */
	public void GetData(){
		// Lists are cleared on the UI thread before the worker starts, so the bound adapter is
		// empty until the handler refills it.
		list.clear();
		list2.clear();
		list1.clear();
		ShowWaitOpen();
		new Thread(){
			public void run(){
				    try{
				    	// The warning type is taken from the picker label's current text.
				    	Object obj [] = service.show_warn_stu("1","20",coachId,roleId,tv_warnType.getText().toString(),"");
				    	// The service returns {count, list}; a null result or a count of 0 both
				    	// end in GET_FALSE.
				    	if(obj!=null){
				    		int maxtCount=(Integer)obj[0];
				    		if(maxtCount!=0){
				    			List<StudentInfo> mlist=(List<StudentInfo>)obj[1];
				    			List<StudentInfo> all=new ArrayList<StudentInfo>();
				    			List<StudentInfo> todo=new ArrayList<StudentInfo>();
				    			List<StudentInfo> done=new ArrayList<StudentInfo>();
				    			for(StudentInfo stu :mlist){
				    				all.add(stu);
				    				if("1".equals(stu.getHandleFlag())){  //已处理
				    					done.add(stu);
				    				}else{
				    				    todo.add(stu);	
				    				}
				    			}
				    			// New lists are built on the worker, so the shared lists are only
				    			// modified by the handler on the main thread.
				    			handler.obtainMessage(GET_TRUE, new Object[]{all,todo,done}).sendToTarget();
				    		}else{
						    	handler.sendEmptyMessage(GET_FALSE);	
						    }
				    	   
				       }else{
					    	handler.sendEmptyMessage(GET_FALSE);	
					   }
				    }catch(Exception e){
					   handler.sendEmptyMessage(GET_ERROR);
				    }
			}	
		}.start();
		
		}
	/*
	 * 预警处理数据
	 * */
	public void HandleData(final String stuId,final String stuName,final String stuStateValue,final String remark,final String handleName){
		// The reply travels through the value field rather than the message; a null reply or an
		// exception both post HANDLE_FALSE.
		ShowWaitOpen();
		new Thread(){
			public void run(){
				    try{
				    	String obj = service.handle_warnStu(stuId, stuName, stuStateValue, remark, handleName);
				    	if(obj!=null){
				    		value=obj;
				    		handler.sendEmptyMessage(HANDLE_TRUE);	
				    	}else{
				    		handler.sendEmptyMessage(HANDLE_FALSE);	
				    	}
				    }catch(Exception e){
				    	handler.sendEmptyMessage(HANDLE_FALSE);	
				    }
			}	
		}.start();
		
		}
	@Override
	public void onClick(View v) {
		// The tabs do not query again; they rebind from the lists cached by the last GetData.
		switch(v.getId()){
		  case R.id.tv_warnType:          //点击预警类型
			   showSpinWindow();
			   break;
		  case R.id.tv_noHandle:         //教练未预警处理
			   // selectType is set before rebinding, so getView already sees the new tab when
			   // hiding or showing remarks.
			   selectType=1;
			   changeView(R.id.tv_noHandle);
			   if(list1.size()<1){
					layout_top.setVisibility(View.GONE);
					layout_none.setVisibility(View.VISIBLE);
					tv_mes.setText("没有等待值预警的学员");
				 }else{
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					mAdapter= new AppAdapter(list1);
					mListView.setAdapter(mAdapter);
				 }
			   break;
		  case R.id.tv_handle:   		//教练已预警处理
			   selectType=2;
			   changeView(R.id.tv_handle);
			   if(list2.size()<1){
					layout_top.setVisibility(View.GONE);
					layout_none.setVisibility(View.VISIBLE);
					tv_mes.setText("没有等待值预警的学员");
				 }else{
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					mAdapter= new AppAdapter(list2);
					mListView.setAdapter(mAdapter);
				 }
			   break;    
		  default:
			   break;
		}
	}
	/**
	 * Highlights the selected tab in red and resets the other tab to the normal text color.
	 */
	private void changeView(int id){
		if(id==R.id.tv_handle){
			tv_handle.setTextColor(getResources().getColor(R.color.veryred));
			tv_noHandle.setTextColor(getResources().getColor(R.color.commo_text_color));
		}else{
			tv_handle.setTextColor(getResources().getColor(R.color.commo_text_color));	
			tv_noHandle.setTextColor(getResources().getColor(R.color.veryred));
		}
	}
    
	@Override
	public void onItemClick(int pos) {
		// The local value declared below shadows the field of the same name, so the handle reply
		// stored in the field is left untouched.
		if (pos>=0&&pos<=data_list.size()){
			String value = data_list.get(pos);
			// Changing the label changes the query type, so the data is fetched again immediately.
			tv_warnType.setText(value);
			GetData();
		}
	}
	private void showSpinWindow(){
		// Matches the drop-down's width to the label it opens under.
		mSpinerPopWindow.setWidth(tv_warnType.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_warnType);
	}
	
	/**
	 * Confirm closes the dialog and sends the typed remark, with this coach's name as the handler,
	 * to HandleData; cancel only closes it.
	 */
	private void showRemark(final String stuId,final String stuName,final String stuStateValue){
		final Dialog dialog =new Dialog(this,R.style.Dialog);
		dialog.setContentView(R.layout.stu_ddz_dialog);
		TextView tv_query=(TextView)dialog.findViewById(R.id.tv_query);
		TextView tv_cancel=(TextView)dialog.findViewById(R.id.tv_cancel);
		final EditText et_remark=(EditText)dialog.findViewById(R.id.et_remark);
		tv_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			    HandleData(stuId, stuName, stuStateValue, et_remark.getText().toString(),coachName);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 *等待值预警学员列表适配器 
	 * */
	class AppAdapter extends BaseAdapter{
		/**
		 * Keeps the caller's list by reference, so clearing or refilling a shared list changes
		 * what this adapter shows.
		 */
		List<StudentInfo>  itemList=new ArrayList<StudentInfo>();
		public AppAdapter(List<StudentInfo> itemList){
			this.itemList=itemList;}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			try{
				 ViewHolder holder;
				 // Recycled rows reuse the holder stored in their tag; only new rows are inflated
				 // and looked up.
				 if (v==null) {
					 holder =new ViewHolder();
					 v = View.inflate(getApplicationContext(), R.layout.stu_ddz_item,null);
					 holder.tv_stuName      =(TextView)v.findViewById(R.id.tv_stuName);
					 holder.tv_ddz          =(TextView)v.findViewById(R.id.tv_ddz);
					 holder.image_mobile    =(ImageView)v.findViewById(R.id.image_mobile);
					 holder.tv_handle       =(TextView)v.findViewById(R.id.tv_handle);
					 holder.tv_remark       =(TextView)v.findViewById(R.id.tv_remark);
					 holder.tv_coachName    =(TextView)v.findViewById(R.id.tv_coachName);
					 v.setTag(holder);
				  }else{
                     holder=(ViewHolder)v.getTag();	
				  }	    
				  final StudentInfo ts = itemList.get(position);
				  // A null item skips binding the text, but the click listeners below are still
				  // attached.
				  if (ts!=null) {
					  //设置数据
					  holder.tv_stuName.setText(ts.getStuName());
					  holder.tv_ddz.setText(ts.getDDZday());
					  holder.tv_remark.setText("备注："+ts.getRemark());
					  holder.tv_coachName.setText("教练:"+ts.getStuCoachEmpName());
					  // Remarks appear only on the handled tab (selectType 2).
					  if(selectType==1){
						  holder.tv_remark.setVisibility(View.GONE);
					  }else{
						  holder.tv_remark.setVisibility(View.VISIBLE);
					  }
					  String handleFlag=ts.getHandleFlag();  //0：未处理    1：已处理
					  // Role "52" gets a colored status badge plus the coach's name; other roles
					  // get plain status text with the coach name hidden.
					  if("52".equals(roleId)){
						  if("1".equals(handleFlag)){
							  holder.tv_handle.setTextColor(getResources().getColor(R.color.lightgray));
							  holder.tv_handle.setText("已处理");
							  holder.tv_handle.setBackgroundColor(Color.WHITE);
						  }else{
							  holder.tv_handle.setTextColor(getResources().getColor(R.color.blue));
							  holder.tv_handle.setText("未处理");
						      holder.tv_handle.setBackgroundResource(R.drawable.layout_border_blue);
							  
						  }
						  holder.tv_coachName.setVisibility(View.VISIBLE);
					  }else{
						  String name;
						  if("1".equals(handleFlag)){
							  name="已处理";
						  }else{
							  name="未处理";
						  }
						  holder.tv_handle.setTextColor(getResources().getColor(R.color.commo_text_color));
						  holder.tv_handle.setText(name);
						  holder.tv_handle.setBackgroundColor(Color.WHITE);
						  holder.tv_coachName.setVisibility(View.GONE);
					  } 
					  
				   }
				  
				  // A new listener is set on every bind, replacing the one left on a recycled row,
				  // so it always acts on this position's student.
				  holder.tv_handle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicks do nothing on the handled tab; on the unhandled tab the flow
							// is confirm, then remark, then HandleData.
							if(selectType==1){
						      ShowDialog("提示", "您确定要处理吗？", "确定", "取消", new View.OnClickListener() {
							   @Override
							   public void onClick(View v) {
								 CloseDialog();
								 showRemark(ts.getStuID(), ts.getStuName(), ts.getStuStateValue());
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							   CloseDialog();	
							}
						 });
					   }
					}
				});
				    // Each bind attaches a dial listener carrying this row's own mobile number.
				    Onclics mobilecolick=new Onclics(ts.getMobile());
				    holder.image_mobile.setOnClickListener(mobilecolick);
			}catch(Exception ex){
				// Any binding error is shown in a dialog, and the view is still returned, possibly
				// only partly filled.
				ShowDialog(ex.getMessage().toString());
			}
			return v;
	    }
		class ViewHolder { 	     	
			//学员姓名
		    TextView tv_stuName;
            //等待值天数		   
		    TextView tv_ddz;
        	//电话图片
		    ImageView image_mobile;
		    //处理
		    TextView tv_handle;
		    //备注
		    TextView tv_remark;
		    //教练姓名
		    TextView tv_coachName;
		}
		
	   }
	/**
	 * 点击打电话图片监听
	 * **/
	 class Onclics implements View.OnClickListener {
		   private String mobiles;
		   public Onclics(String mobile){
			  mobiles=mobile;
		   }
	       public void onClick(View arg0) {
		      // The number is trimmed; null or blank numbers are ignored, so the icon does nothing
		      // for them.
		      String phone_number = mobiles == null ? null : mobiles.trim();
		      if (phone_number != null && !phone_number.equals("")) {
			     // ACTION_DIAL opens the dialer with the number filled in and does not place the
			     // call.
			     Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ phone_number));
			     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			     context.startActivity(intent);
		   }
	    }
     }  
}
