/*
 * Lets the user pick an area and a subject from two drop-down pop-ups, optionally type a name, and
 * search for coaches whose details then fill a swipe list. A search click turns the chosen area
 * text into a code string, and GetData runs the service call on a worker thread. The outcome comes
 * back as a message to hanler, which refills the shared list and switches between the result and
 * empty layouts. The shared field index records which pop-up was opened last, so the single
 * onItemClick callback knows which TextView to update. AppAdapter reads the same list and builds
 * rows through a ViewHolder stored as each row's tag.
 */
package cs.coach.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.CoachInfoModel;
import cs.coach.service.MyStudentService;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as click listener for the three buttons and as item listener for both
 * pop-ups.
 */
public class CoachInfo extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Set in onClick just before GetData, whose worker thread passes it to the service.
	 */
	private String Pianqu;
	private Button btn_pianqu;// 片区下拉按钮
	private LinearLayout layout_coach_areacode;// 片区选择布局
	private LinearLayout layout_coach_kemu;// 科目选择布局
	/**
	 * Written before a pop-up is shown; since both pop-ups report to the same onItemClick, this
	 * value alone decides which selection is updated.
	 */
	public int index;// 当前下拉框：0为片区，1为科目
	private SpinerPopWindow mSpinerPopWindow;
	private SpinerPopWindow mSpinerPopWindowKM;
	private List<String> kemu_list;
	private List<String> data_list;
	private TextView tv_pianqu,tv_kemu;
	private Button btn_kemu;
	private EditText et_name;
	private Button btn_search;
	
	private LinearLayout layout_none;
	private LinearLayout layout_top;
	/**
	 * Read by AppAdapter and replaced only inside hanler, so the list and the adapter change
	 * together on the thread that owns the handler.
	 */
	public List<CoachInfoModel> list = new ArrayList<CoachInfoModel>();
	private AppAdapter mAdapter;
	private SwipeMenuListView mListView;
	
	public static final int GETDATA_TRUE = 1;
	public static final int GETDATA_FALSE = 2;
	public static final int GETDATA_ERROR = 3;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it; activity fields
	 * are initialised on the main thread, so handleMessage may touch views.
	 */
	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				// Contents are replaced rather than appended, and setting the adapter again
				// redraws the rows from the new contents.
				list.clear();
				list.addAll((List<CoachInfoModel>) msg.obj);
				mListView.setAdapter(mAdapter);// 如果不为空，加载数据
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case GETDATA_FALSE:	
				list.clear();
				mListView.setAdapter(mAdapter);// 没有数据，显示空布局
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			// An error leaves the previous rows and the result header as they were and only shows
			// the empty layout.
			case GETDATA_ERROR:		
				layout_none.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
			// Runs after every outcome, so the wait indicator is dismissed whichever message
			// arrived.
			ShowWaitClose();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry extras with a "titleText" string.
		Bundle bundle = this.getIntent().getExtras();
		String str = bundle.getString("titleText");
		setContentView(R.layout.coachinfo_list,str);	
		
		// Must run before refreshData below, which reads data_list.
		InitPianQu();
		//片区选择
		btn_pianqu = (Button) findViewById(R.id.btn_coach_areacode);
		btn_pianqu.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		
		tv_pianqu = (TextView) findViewById(R.id.tv_coach_areacode);
		layout_coach_areacode=(LinearLayout) findViewById(R.id.layout_coach_areacode);
		
		//科目选择
		InitSubject();
		btn_kemu = (Button) findViewById(R.id.btn_coach_kemu);
		btn_kemu.setOnClickListener(this);
		mSpinerPopWindowKM = new SpinerPopWindow(this);
		mSpinerPopWindowKM.refreshData(kemu_list, 0);
		mSpinerPopWindowKM.setItemListener(this);
		
		tv_kemu = (TextView) findViewById(R.id.tv_coach_kemu);
		layout_coach_kemu=(LinearLayout) findViewById(R.id.layout_coach_kemu);
		
		layout_none=(LinearLayout) findViewById(R.id.layout_coach_none);
		layout_top=(LinearLayout) findViewById(R.id.layout_coach_top);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_coach_listView);		
		// The adapter is attached while list is still empty, so nothing shows until a search
		// returns.
		mAdapter=new AppAdapter();
		mListView.setAdapter(mAdapter);
		
		// context is used later by the adapter's error toast and by Onclics to start the dialer.
		context = this;
		
		et_name = (EditText) findViewById(R.id.et_coach_name);
		btn_search = (Button) findViewById(R.id.btn_coach_search);
		btn_search.setOnClickListener(this);	
	}

	/**
	 * Entry 0 is a placeholder; in onClick it matches none of the names and falls through to the
	 * default code.
	 */
	private void InitPianQu() {//初始化片区信息
		data_list = new ArrayList<String>();
		data_list.add("请选择");
		data_list.add("宝安");
		data_list.add("福田");
		data_list.add("南山");
		data_list.add("龙岗");
		data_list.add("罗湖");
		data_list.add("光明");
		data_list.add("龙华");
		data_list.add("布吉");
		data_list.add("西部");
		data_list.add("园岭");
	}
	/**
	 * Entry 0 is a placeholder that GetData sends as "-1".
	 */
	private void InitSubject() {//初始化科目信息
		kemu_list = new ArrayList<String>();
		kemu_list.add("请选择");
		kemu_list.add("科目二5项");
		kemu_list.add("组合5项");
		kemu_list.add("路考");
		kemu_list.add("全程");
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);		
	}
	/**
	 * The chosen text is written into a TextView, and onClick and GetData later read the selection
	 * back from that text alone.
	 */
	private void setHero(int pos) {//设置要选择的信息		
		if (index == 0) {
			if (pos >= 0 && pos <= data_list.size()) {
				String value = data_list.get(pos);
				tv_pianqu.setText(value);
			}
		} else if(index ==1){
			if (pos >= 0 && pos <= kemu_list.size()) {
				String value = kemu_list.get(pos);
				tv_kemu.setText(value);
			}
		}
	}
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(layout_coach_areacode.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_coach_areacode);
	}	
	private void showSpinWindowKM() {
		mSpinerPopWindowKM.setWidth(layout_coach_kemu.getWidth());
		mSpinerPopWindowKM.showAsDropDown(layout_coach_kemu);
	}
	/*
	 * 监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_coach_search:
			// Maps the area text to a code string, for example 南山 gives "38"; any text not among
			// the ten names, including the placeholder, gives "16".
			if(tv_pianqu.getText().toString().equals("宝安")){Pianqu="36";}
			else if(tv_pianqu.getText().toString().equals("福田")){Pianqu="37";}
			else if(tv_pianqu.getText().toString().equals("南山")){Pianqu="38";}
			else if(tv_pianqu.getText().toString().equals("龙岗")){Pianqu="39";}
			else if(tv_pianqu.getText().toString().equals("罗湖")){Pianqu="40";}
			else if(tv_pianqu.getText().toString().equals("园岭")){Pianqu="41";}
			else if(tv_pianqu.getText().toString().equals("龙华")){Pianqu="42";}
			else if(tv_pianqu.getText().toString().equals("西部")){Pianqu="43";}
			else if(tv_pianqu.getText().toString().equals("布吉")){Pianqu="44";}
			else if(tv_pianqu.getText().toString().equals("光明")){Pianqu="45";}
			else {Pianqu="16";}			
			// Pianqu is assigned above before GetData starts its thread.
			GetData();
			break;
		case R.id.btn_coach_areacode:
			// index is set before the pop-up opens, so a later pick updates tv_pianqu.
			index = 0;	
			showSpinWindow();
			break;
		case R.id.btn_coach_kemu:
			index = 1;	
			showSpinWindowKM();
			break;
		}
	}
	public void GetData(){
		// Shows the wait indicator; hanler dismisses it once a reply message is handled.
		ShowWaitOpen();
			new Thread(){
			// The service call runs on this worker thread, and results reach the views only
			// through messages to hanler.
			public void run() {
				 try {
					MyStudentService ms=new MyStudentService();		
					String Km=tv_kemu.getText().toString();
					// The placeholder becomes "-1"; any real subject, such as 路考, is sent as its
					// text.
					if(Km.equals("请选择")){Km="-1";}
					
					// The code reads obj[0] as an Integer row count and obj[1] as the list of
					// coaches; the fourth argument is passed as an empty string.
					Object[] obj=ms.Get_CoachInfo(Pianqu, Km,et_name.getText().toString(),"");
					// The rows go into a list of their own; the handler puts them in place, and a
					// null or zero-count reply empties the list there.
					List<CoachInfoModel> rows = new ArrayList<CoachInfoModel>();
					if(obj!=null)
					{
					// If obj[0] is not an Integer, the cast throws and the catch below sends
					// GETDATA_ERROR.
					int count=(Integer)obj[0];
					if(count>0)
					{
					List<CoachInfoModel> mlist=(List<CoachInfoModel>)obj[1];
					for(CoachInfoModel stu:mlist){
						rows.add(stu);
					}		
					// The rows travel as msg.obj and are copied into list in the handler, for
					// example a count of 3 with three models sends GETDATA_TRUE with three rows.
					hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
					}
					else{
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
					}
					else{
						hanler.sendEmptyMessage(GETDATA_FALSE);}
				 } catch (Exception e) {
					 hanler.sendEmptyMessage(GETDATA_ERROR);
				}			
			}}.start();		
		ShowWaitClose();	
	}
	/*
	 *填充数据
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
			// The row position doubles as its id.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is being recycled; the ViewHolder constructor
			// stores itself as the view's tag, so recycled rows reuse their lookups.
			if (convertView == null) {
	            convertView = View.inflate(getApplicationContext(), R.layout.coachinfo_item, null);  
				new ViewHolder(convertView);
			} 
			// Any exception while binding shows a toast, and the row is still returned with
			// whatever fields were set before the failure.
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();							
				CoachInfoModel stu=list.get(position);		
				// Area code and coach name share one TextView, separated by six spaces.
				holder.tv_coach_jlxm.setText(stu.getAreaCode()+"      "+stu.getCoachEmpName());//片区、教练姓名						
				holder.tv_coach_cphm.setText(stu.getLicensePlate());	
				holder.tv_coach_jxzz.setText(stu.getJxzzName());
				holder.tv_coach_djzw.setText(stu.getDJPost());				
				holder.tv_coach_djzd.setText(stu.getCoachDeptCode());//教练所属部门
				holder.tv_coach_mobile.setText(stu.getMobile());					
				holder.tv_coach_djcx.setText(stu.getTeachCarType());	
				holder.tv_coach_djkm.setText(stu.getTeachSubjectName());		
				holder.tv_coach_cxpp.setText(stu.getlistName());
				holder.tv_coach_clsyxz.setText(stu.getCarUseType());
				holder.tv_coach_kmekc.setText(stu.getTestPoint2());
				holder.tv_coach_kmskc.setText(stu.getTestPoint3());
				holder.tv_ID.setText(stu.getID());				
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}
			return convertView;
		}
		/**
		 * Holds a phone number and opens the dialer for it when clicked.
		 */
		class Onclics implements View.OnClickListener
		{
			private String mobiles;
			public Onclics(String mobile)
			{
				mobiles = mobile;
			}
			@Override
			public void onClick(View arg0) {
				String phone_number = mobiles;
				// trim is called before the empty check, so a number made only of spaces is
				// treated as empty and no intent starts.
				phone_number = phone_number.trim();
		        if (phone_number != null && !phone_number.equals("")){
		        	// ACTION_DIAL shows the number in the dialer without placing the call;
		        	// NEW_TASK lets context start the activity.
		        	Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);	
		        }
			}		
		}	
		/**
		 * Caches the row's view lookups so getView does not call findViewById on every bind.
		 */
		class ViewHolder {
			TextView tv_coach_jlxm;//教练
			TextView tv_coach_cphm;//车牌号码
			TextView tv_coach_jxzz;//教学组长
			TextView tv_coach_djzd;//所属部门
			
			TextView tv_coach_djcx;
			TextView tv_coach_djkm;
			
			TextView tv_coach_mobile;//电话号码
			TextView tv_coach_djzw;
			
			TextView tv_coach_cxpp;///车型品牌
			TextView tv_coach_clsyxz;//车辆使用性质
			
			TextView tv_coach_kmekc;//科目二考场
			TextView tv_coach_kmskc;//科目三考场
			
			TextView tv_ID;// 教练id号
			ImageView iv_icon;//头像
			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_coah_icon);
				tv_ID=(TextView) view.findViewById(R.id.tv_coah_ID);
				tv_coach_jlxm = (TextView) view.findViewById(R.id.tv_coach_jlname);;
				tv_coach_cphm = (TextView) view.findViewById(R.id.tv_coach_cphm);
				tv_coach_jxzz=(TextView) view.findViewById(R.id.tv_coach_jxzz);
				tv_coach_djzw=(TextView) view.findViewById(R.id.tv_coach_djzw);
				tv_coach_djzd = (TextView) view.findViewById(R.id.tv_coach_djzd);
				
				tv_coach_mobile=(TextView) view.findViewById(R.id.tv_coach_mobile);
				tv_coach_djcx = (TextView) view.findViewById(R.id.tv_coach_djcx);
				tv_coach_djkm = (TextView) view.findViewById(R.id.tv_coach_djkm);
				
				tv_coach_cxpp = (TextView) view.findViewById(R.id.tv_coach_cxpp);
				tv_coach_clsyxz = (TextView) view.findViewById(R.id.tv_coach_clsyxz);
				
				tv_coach_kmekc = (TextView) view.findViewById(R.id.tv_coach_kmekc);
				tv_coach_kmskc = (TextView) view.findViewById(R.id.tv_coach_kmskc);
				
				// getView relies on this tag to fetch the holder for both new and recycled rows.
				view.setTag(this);
			}
		}
	}	
}
