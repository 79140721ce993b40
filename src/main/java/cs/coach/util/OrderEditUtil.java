/*
 * Lets a coach move an existing order to a different student; the order code, current student and
 * plan date arrive in the intent extras and are shown at the top. A text search runs on a worker
 * thread and posts its results to the handler, which replaces list and clears any selection.
 * Tapping rows toggles a selection held in stulist, limited to one student. The save button asks
 * for confirmation before UpdateOrder sends the change on another thread. Codes 2001 to 2003
 * report the search, and codes 5 and 6 report the update, whose handling ends the activity.
 */
package cs.coach.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.main.OrderManager;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.StudentInfo;
import cs.coach.service.CoachOrderService;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderEditUtil extends TopBaseActivity {
	
	private EditText et_oe_name;
	private Button btn_oe_search,btn_ordersave;
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	private String OrderCode,StuName,PlanDate,YStuID;
	private TextView tv_ordercode,tv_stuname,tv_plandate;
	CoachOrderService service=new CoachOrderService();
	List<StudentInfo> list=new ArrayList<StudentInfo>();
	/**
	 * Selected students; the click handler keeps this at zero or one entry, and UpdateOrder reads
	 * its first element.
	 */
	List<StudentInfo> stulist=new ArrayList<StudentInfo>();
	public static final int GETDATA_ERROR=2001;
	public static final int GETDATA_TRUE=2002;
	public static final int GETDATA_NODATA=2003;
	/**
	 * Runs on the thread that created the activity, so it may change list and the adapter;
	 * ShowWaitClose follows every message.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_ERROR:
				Toast("数据异常,请重新操作！");
				break;
			case GETDATA_TRUE:
				list.clear();
				// The results travel in msg.obj so that list is only modified on this thread.
				list.addAll((List<StudentInfo>) msg.obj);
				stulist.clear();
				mAdapter.notifyDataSetChanged();
				break;
			case GETDATA_NODATA:
				list.clear();
				stulist.clear();
				mAdapter.notifyDataSetChanged();
				Toast("没有数据~");
				break;
			case 5:
				Toast("修改成功!");
				// Both outcomes of the update close the screen; only an exception, reported as
				// GETDATA_ERROR, keeps it open.
				finish();
				break;
			case 6:
				Toast("修改失败!");
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
			ShowWaitClose();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderedit_list,"订单修改");
		Bundle bun=getIntent().getExtras();
		StuName=bun.getString("StuName");
		OrderCode=bun.getString("OrderCode");
		// The order's current student id, sent in the update call alongside the id of the newly
		// chosen student.
		YStuID=bun.getString("StuID");
		PlanDate=bun.getString("PlanDate");
		tv_ordercode=(TextView) findViewById(R.id.tv_oe_ordercode);
		
		tv_stuname=(TextView) findViewById(R.id.tv_oe_stuname);
		tv_ordercode.setText(OrderCode);
		tv_plandate=(TextView) findViewById(R.id.tv_oe_plandate);
		tv_stuname.setText(StuName);
		tv_plandate.setText(PlanDate);
		et_oe_name=(EditText) findViewById(R.id.et_oe_name);
		mListView =(SwipeMenuListView) findViewById(R.id.sw_oe_studentinfo);
		mListView.setEmptyView(findViewById(R.id.tv_oe_mes));
		mAdapter=new AppAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				StudentInfo stu=list.get(position);
				// Selecting is refused while another student is already chosen, so at most one can
				// be selected; tapping a selected row clears it and removes it from stulist.
				if(!stu.isSel()){
					if(stulist.size()>=1){
						Toast("您已经选择了一位学员!");
					}else{
						stulist.add(stu);
						// The flag is false in this branch, so it becomes true.
						stu.setSel(!stu.isSel() ? true : false);
						mAdapter.notifyDataSetChanged();
					}
					
				}else{
					// Here the flag is true, so it becomes false.
					stu.setSel(!stu.isSel() ? true : false);
					mAdapter.notifyDataSetChanged();
					stulist.remove(stu);
				}
			}
		});
		
		btn_oe_search=(Button) findViewById(R.id.btn_oe_search);
		btn_oe_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
				
			}
		});
		btn_ordersave=(Button) findViewById(R.id.btn_ordersave);
		btn_ordersave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saving needs exactly one selected student; the dialog gets an UpdateOrder bound
				// to stulist itself, so the selection is read at the moment the update runs.
				if(stulist.size()<1){
					Toast("请您选择一位学员!");
				}else{
					ShowDialog("提示", "确定要修改订单吗？", "确定", "取消", new UpdateOrder(stulist));
				}
			}
		});
		
	}
	
	/**
	 * Requires at least two characters of search text before it opens the wait indicator and
	 * starts the worker thread.
	 */
	public void getData(){
		if(et_oe_name.getText().length()<2){
			Toast("请输入不少于2个字的学员或手机号!");
		}else{
			ShowWaitOpen();
			new Thread(){
				public void run() {
					try {
					// Index 1 of the returned array holds the matching students; a null array or
					// any exception is reported as GETDATA_ERROR.
					Object[] ojbect=service.Get_OrderStuInfo(et_oe_name.getText().toString());
					if(ojbect!=null){
						@SuppressWarnings("unchecked")
						List<StudentInfo> listnew=(List<StudentInfo>) ojbect[1];
						// The handler replaces the results and clears stulist on the UI thread,
						// so a selection from an earlier search no longer counts.
						if(listnew.size()>0){
							handler.obtainMessage(GETDATA_TRUE, listnew).sendToTarget();
						}else{
							handler.sendEmptyMessage(GETDATA_NODATA);
						}
					}else{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
					} catch (Exception e) {
						handler.sendEmptyMessage(GETDATA_ERROR);
						e.printStackTrace();
					}
					
				}
			}.start();
		}
	}
	
	class AppAdapter extends BaseAdapter{
		private int index = -1;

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled; the ViewHolder stores itself as the tag, which is read back with
			// getTag.
			if (convertView==null) {
				convertView=View.inflate(getApplicationContext(), R.layout.orderedit_item, null);
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder=(ViewHolder) convertView.getTag();
				StudentInfo stu=list.get(position);
				holder.tv_oe_stuname.setText(stu.getStuName());
				holder.tv_oe_idnumber.setText(stu.getIDNumber());
				holder.tv_oe_mobile.setText(stu.getMobile());
				holder.tv_oe_classname.setText(stu.getClassName());
				// The check image reflects the selection flag that the click handler toggles.
				holder.img.setImageResource(stu.isSel() ? R.drawable.teachiniingremark_sel : R.drawable.teachiniingremark_nosel);
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!",Toast.LENGTH_LONG).show();
			}
			
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_oe_stuname,tv_oe_idnumber,tv_oe_mobile,tv_oe_classname;
			ImageView img;
			public ViewHolder(View view) {
				img=(ImageView) view.findViewById(R.id.iv_oe_img);
				tv_oe_stuname=(TextView) view.findViewById(R.id.tv_oe_stuname);
				tv_oe_idnumber=(TextView) view.findViewById(R.id.tv_oe_idnumber);
				tv_oe_mobile=(TextView) view.findViewById(R.id.tv_oe_mobile);
				tv_oe_classname=(TextView) view.findViewById(R.id.tv_oe_classname);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Confirmation callback that performs the order update off the main thread.
	 */
	class UpdateOrder implements View.OnClickListener{
		public List<StudentInfo> ulist;
		
		public UpdateOrder(List<StudentInfo> ulist) {
			this.ulist=ulist;
		}
		@Override
		public void onClick(View view) {
			new Thread(){
				public void run() {
					try {
						// Sends the order code, its current student, the chosen student, the coach
						// id from users and the fixed argument "0".
						String sucess=service.Get_OrderByUpdate(OrderCode, YStuID, ulist.get(0).getStuID(), users.getCoachId(), "0");
						// Only the reply "2" counts as success; a null reply throws inside the try
						// and is reported as GETDATA_ERROR.
						if(sucess.equals("2")){
							// Sets the static flag on OrderManager before the screen closes.
							OrderManager.RefreshData=2;
							handler.sendEmptyMessage(5);
						}else{
							handler.sendEmptyMessage(6);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(GETDATA_ERROR);
						e.printStackTrace();
					}
				};
			}.start();
		}
		
	}
}
