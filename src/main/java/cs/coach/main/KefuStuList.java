/*
 * Shows a list of students fetched from NewStudentService for the organ id and student type passed
 * in the launching intent's extras. onCreate reads the extras, builds AppAdapter over the shared
 * list field and calls GetData. GetData runs the service query on a background thread and posts
 * the result to the hanler Handler, which refills list and the count labels on the UI thread. When
 * StuType is "批复", the four subject buttons filter by Subject and the first load also fetches
 * per-subject counts; for other types the subject row is hidden and the query carries no subject.
 * AppAdapter renders each KefuModel row and attaches a dial action to its phone icon.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.KefuModel;
import cs.coach.service.NewStudentService;

import java.util.ArrayList;
import java.util.List;

import sct.ht.common.tool.Util;

public class KefuStuList extends TopBaseActivity implements View.OnClickListener{
	private SwipeMenuListView mListView;
	/**
	 * Message codes for hanler; each run of the GetData thread sends exactly one of them.
	 */
	public static final int GETDATA_TRUE = 1;
	public static final int GETDATA_FALSE = 2;
	public static final int GETDATA_ERROR = 3;
	/**
	 * Read by AppAdapter. Only the handler on the UI thread adds rows, while GetData and onClick
	 * clear it before a new request.
	 */
	public List<KefuModel> list;
	private LinearLayout layout_top,layout_none,layout_all;
	public TextView tv_mes;
	private Button btn_k1,btn_k2,btn_k3,btn_k4,btn_search;
	public TextView tv_count1,tv_count2,tv_count3,tv_count4;
	private EditText et_name;
	/**
	 * Subject filter sent to the service. It starts at "科一" to match curId1, which starts at the
	 * first button.
	 */
	private String Subject="科一";
	private Context context;
	private int organid=0;
	private String StuType="";
	/**
	 * Id of the highlighted subject button; checkBtnBack compares every id in ids1 against it.
	 */
	int curId1=R.id.kflist_btn_k1;
	/**
	 * Per-subject totals written by the worker thread. The handler only shows nonzero values, so a
	 * zero count leaves that label's earlier text in place.
	 */
	int count1=0,count2=0,count3=0,count4=0;
	/**
	 * While true, the next GetData also runs four extra queries to fill count1..count4, then sets
	 * it false so later subject switches and searches skip them.
	 */
	boolean getflag=true;
	private int[] ids1={R.id.kflist_btn_k1,R.id.kflist_btn_k2,R.id.kflist_btn_k3,R.id.kflist_btn_k4};
	 @Override
		 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     Bundle bundle=getIntent().getExtras(); //获取数据 
	     // Bundle.getInt yields 0 when "organid" is absent.
	     organid=bundle.getInt("organid");
	     String str=bundle.getString("titleText");
	     StuType=bundle.getString("StuType");
	     setContentView(R.layout.activity_kefu_stu_list,str);
	     mAppList = getPackageManager().getInstalledApplications(0);
			list = new ArrayList<KefuModel>();
			// mAdapter must exist before GetData runs, because GetData calls notifyDataSetChanged
			// on it right away.
			mAdapter = new AppAdapter();
			context=this;
			InitView();
			// For "批复", getflag is set before the call, so the first load filters by Subject and
			// also fetches the four counts; other types load with an empty subject.
			if(StuType.equals("批复")){
				getflag=true;
				GetData(Subject,"");
			}else{
				 GetData("","");
				 getflag=false;
			}
		}
	 private void InitView(){
		 et_name=(EditText)findViewById(R.id.kflist_et_name);
		 tv_count1=(TextView)findViewById(R.id.kelift_tv_count1);
		 tv_count2=(TextView)findViewById(R.id.kelift_tv_count2);
		 tv_count3=(TextView)findViewById(R.id.kelift_tv_count3);
		 tv_count4=(TextView)findViewById(R.id.kelift_tv_count4);
		 btn_k1=(Button)findViewById(R.id.kflist_btn_k1);
		 btn_k2=(Button)findViewById(R.id.kflist_btn_k2);
		 btn_k3=(Button)findViewById(R.id.kflist_btn_k3);
		 btn_k4=(Button)findViewById(R.id.kflist_btn_k4);
		 btn_k1.setOnClickListener(this);
		 btn_k2.setOnClickListener(this);
		 btn_k3.setOnClickListener(this);
		 btn_k4.setOnClickListener(this);
		 mListView=(SwipeMenuListView)findViewById(R.id.kflist_listView);
		 layout_top=(LinearLayout)findViewById(R.id.kflist_layout_top);
		 layout_none=(LinearLayout)findViewById(R.id.kflist_layout_none);
		 layout_all=(LinearLayout)findViewById(R.id.kflist_ll_all);
		 // The subject button row only appears for "批复", matching GetData, which only passes
		 // Subject to the service for that type.
		 if(StuType.equals("批复")){
			 layout_all.setVisibility(LinearLayout.VISIBLE);
		 }else{
			 layout_all.setVisibility(LinearLayout.GONE);
		 }
		 tv_mes=(TextView)findViewById(R.id.kflist_tv_null);
		 // Gives focus to the message view rather than to et_name.
		 tv_mes.requestFocus();
		 btn_search=(Button)findViewById(R.id.kflist_btn_search);
		 btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Hides the soft keyboard, then queries with the current Subject and the typed
					// name; an empty box sends "".
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
					GetData(Subject,et_name.getText().toString());
			}
		});
	 }
	// 检查各按钮，将选中的与未选中的区别
		private void checkBtnBack() {
			// Example: after the third button is tapped, curId1 is kflist_btn_k3, so that button
			// gets the red background and white text and the other three get blue.
			for (int id : ids1) {
				Button btn = (Button) findViewById(id);
				if (id == curId1) {
					btn.setBackgroundResource(R.drawable.layout_background_red);
					btn.setTextColor(Util.ConvertColorToInt("#FFFFFF"));

				} else {
					btn.setBackgroundResource(R.drawable.layout_background_blue);
					btn.setTextColor(Util.ConvertColorToInt("#63B8FF"));

				}
			}
		}
		@Override
		public void onClick(View v) {
			// curId1 must change before checkBtnBack so the tapped button is highlighted. The name
			// box is cleared, so a subject switch never carries an old name filter.
			curId1 = v.getId();
			list.clear();
			et_name.setText("");
			switch(v.getId()){
			case R.id.kflist_btn_k1:
				Subject="科一";
				checkBtnBack();
				GetData(Subject,"");
				break;
			case R.id.kflist_btn_k2:
				// Here checkBtnBack runs before Subject is set; it only reads curId1, so the order
				// has no effect.
				checkBtnBack();
				Subject="科二";
				GetData(Subject,"");
				break;
			case R.id.kflist_btn_k3:
				checkBtnBack();
				Subject="科三";
				GetData(Subject,"");
				break;
			case R.id.kflist_btn_k4:
				checkBtnBack();
				Subject="科四";
				GetData(Subject,"");
				break;
			}
		}
		
		/**
		 * Handles the worker's result on the activity's thread. Every branch falls through to
		 * ShowWaitClose, which pairs with the ShowWaitOpen in GetData.
		 */
		Handler hanler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case GETDATA_TRUE:
						list.clear();
						list.addAll((List<KefuModel>)msg.obj);
						mAdapter.notifyDataSetChanged();
						// The adapter is set again on each success, so the list view rebinds to
						// the new contents.
						mListView.setAdapter(mAdapter);
						layout_top.setVisibility(LinearLayout.VISIBLE);
						layout_none.setVisibility(LinearLayout.GONE);
						if(count1!=0){tv_count1.setText(count1+"人");}
						if(count2!=0){tv_count2.setText(count2+"人");}
						if(count3!=0){tv_count3.setText(count3+"人");}
						if(count4!=0){tv_count4.setText(count4+"人");}
						break;
					case GETDATA_FALSE:
						// The empty notice only shows when no rows remain. GetData clears list
						// before fetching, so that is the usual case.
						if(list.size()<=0){
							layout_none.setVisibility(LinearLayout.VISIBLE);
							layout_top.setVisibility(LinearLayout.GONE);
							tv_mes.setText("没有数据");
						}
						break;
					case GETDATA_ERROR:
						// An error shows the message but leaves layout_top's visibility as it was.
						tv_mes.setText("服务器去火星旅游了，请稍候再试~");
						layout_none.setVisibility(LinearLayout.VISIBLE);
						break;
			
				}
				super.handleMessage(msg);
				ShowWaitClose();
			}
		};
		/**
		 * The parameters shadow the Subject field. The list is cleared and the adapter notified at
		 * once, so old rows vanish while the request runs.
		 */
		public void GetData(final String Subject,final String StuName){
			ShowWaitOpen();
			list.clear();
			mAdapter.notifyDataSetChanged();
			new Thread(){
				public void run() {
					try {
						NewStudentService nss=new NewStudentService();
						Object[] obj;
						// For types other than "批复" the subject argument is always "", so the
						// query is not split by subject.
						if(StuType.equals("批复")){
							obj = nss.Get_Kefu_Detail(organid,StuType,Subject,StuName);
						}else{
							obj = nss.Get_Kefu_Detail(organid,StuType,"",StuName);
						}
						// The count queries reuse StuName, so the totals also reflect the name
						// filter. Element 1 of each result is read as a List<KefuModel>; a null
						// result leaves that count unchanged.
						if(getflag){
							Object[] obj1 = nss.Get_Kefu_Detail(organid,StuType,"科一",StuName);
						    Object[] obj2 = nss.Get_Kefu_Detail(organid,StuType,"科二",StuName);
						    Object[] obj3 = nss.Get_Kefu_Detail(organid,StuType,"科三",StuName);
						    Object[] obj4 = nss.Get_Kefu_Detail(organid,StuType,"科四",StuName);
						    if(obj1!=null){
								List<KefuModel> mlist1=(List<KefuModel>)obj1[1];
								count1=mlist1.size();
							}
							if(obj2!=null){
								List<KefuModel> mlist2=(List<KefuModel>)obj2[1];
								count2=mlist2.size();
							}
							if(obj3!=null){
								List<KefuModel> mlist3=(List<KefuModel>)obj3[1];
								count3=mlist3.size();
							}
							if(obj4!=null){
								List<KefuModel> mlist4=(List<KefuModel>)obj4[1];
								count4=mlist4.size();
							}
							getflag=false;
						}
						// A null result gives GETDATA_FALSE. Any exception in the service call or
						// in the casts gives GETDATA_ERROR instead.
						if (obj != null) {
							List<KefuModel> mlist=(List<KefuModel>)obj[1];
							// Hands the rows to the UI thread, which fills the list the adapter
							// reads in the GETDATA_TRUE branch.
							hanler.obtainMessage(GETDATA_TRUE, mlist).sendToTarget();
						}else{
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					} catch (Exception e) {
						hanler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
			}.start();
		}
    private List<ApplicationInfo> mAppList;
    private AppAdapter mAdapter;
    
    /**
     * Reads straight from list, so it is only notified on the UI thread after list changes.
     */
    class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;
            // The ViewHolder constructor stores itself as the view's tag, so the next line reads
            // back either the new holder or the one from a recycled view.
            if (convertView == null) {
            	convertView = View.inflate(getApplicationContext(),R.layout.kefustu_list_item, null);
            	holder = new ViewHolder(convertView);	
            }
            holder=(ViewHolder)convertView.getTag();
            KefuModel kf=list.get(position);
            // "男" shows the he drawable; any other value shows she.
            if(kf.getSex().equals("男")){
            	holder.iv_sex.setImageResource(R.drawable.he);
            }else{
            	holder.iv_sex.setImageResource(R.drawable.she);
            }
            holder.tv_name.setText(kf.getStuName());
            // One-based row number: position 0 shows "1".
            holder.tv_ID.setText(position+1+"");
            // The date column depends on StuType: mobile for "招生", test site for "批复", entry date
            // otherwise. lin_pf is hidden except for "批复".
            if(StuType.equals("招生")){
            	holder.tv_date.setText(kf.getMobile());
            	holder.lin_pf.setVisibility(LinearLayout.GONE);
            }else if(StuType.equals("批复")){
            	holder.tv_date.setText(kf.getTestSite());
            }else{
            	holder.tv_date.setText(kf.getEntryDate());
            	holder.lin_pf.setVisibility(LinearLayout.GONE);
            }
            holder.tv_exdate.setText(kf.getTestDate());
            holder.tv_extime.setText(kf.getTestTime());
            // A fresh listener is bound on every call and captures this row's mobile, so a
            // recycled view dials the number of the row it currently shows.
            Onclics mobilecolick=new Onclics(kf.getMobile());
            holder.iv_mobile.setOnClickListener(mobilecolick);
            return convertView;
        }
        class Onclics implements android.view.View.OnClickListener{
        	private String mobiles;
        	public  Onclics(String mobile){
    			this.mobiles=mobile;
    		}
        	@Override
    		public void onClick(View arg0) {
    			String phone_number=mobiles;
    			// The number is trimmed, and a null or blank number does nothing. Otherwise
    			// ACTION_DIAL opens the dialer with the number filled in and places no call.
    			// FLAG_ACTIVITY_NEW_TASK is set on the intent.
    			if(phone_number!=null){
    				phone_number=phone_number.trim();
    			}
    			if((phone_number!=null)&&(!phone_number.equals(""))){
    				Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+phone_number));
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				KefuStuList.this.context.startActivity(intent);
    			}
    		}
        }
        
        /**
         * Holds each row's views once they are found, so getView skips findViewById on recycled
         * rows.
         */
        class ViewHolder {
	        	TextView tv_name,tv_ID,tv_date,tv_exdate,tv_extime;
	        	LinearLayout lin_pf;
	        	ImageView iv_sex,iv_mobile;
	        	
	        	public ViewHolder(View view){
	        		tv_name=(TextView)view.findViewById(R.id.kefu_item_name);
	        		tv_ID=(TextView)view.findViewById(R.id.kefu_item_id);
	        		tv_date=(TextView)view.findViewById(R.id.kefu_item_date);
	        		iv_sex=(ImageView)view.findViewById(R.id.kefu_item_sex);
	        		iv_mobile=(ImageView)view.findViewById(R.id.kefu_item_ivmob);
	        		tv_exdate=(TextView)view.findViewById(R.id.kefu_item_exdate);
	        		tv_extime=(TextView)view.findViewById(R.id.kefu_item_extime);
	        		lin_pf=(LinearLayout)view.findViewById(R.id.kefu_item_pflayout);
	        		view.setTag(this);
	        	}
	        }
       
    }
}
