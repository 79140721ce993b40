/*
 * Screen for recording a simulator review of one student, whose ID arrives in the launching
 * intent. On start it loads the teaching-content items on a worker thread and shows them in a
 * list, where tapping a row toggles that item's selected flag. The coach also picks a review date,
 * an hour count from a popup of 1 to 15, one of four mastery levels, and an optional remark. Save
 * joins the selected items into comma-separated strings and submits them on another worker thread.
 * Both worker threads report back only through the Handler's message codes, and the Handler
 * updates the views on the main thread.
 */
package cs.coach.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.TeachingPropress;
import cs.coach.service.StudyProgressService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnalogCommentUtil extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Message codes that worker threads post to the Handler; GETDATA_NO has no case there, so it
	 * only reaches the shared tail that closes the wait dialog and refreshes the list.
	 */
	private final int GETDATA_OK=1001;//获取数据成功
	private final int GETDATA_NO=1002;//获取数据异常或返回为空
	private final int SAVE_OK=1006;//保存成功
	private final int SAVE_NO=1007;//保存失败

	/**学时下拉框*/
	List<String> xslist = new ArrayList<String>();
	private LinearLayout layout_xs;
	private TextView tv_xs;
	private Button btn_xs;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Date last chosen, with the month kept 1-based; it is turned back to 0-based when the picker
	 * is reopened.
	 */
	private int start_y;
	private int start_m;
	private int start_d;
	private String yStr, dStr;
	private Button btn_date;
	private TextView tv_date;
	/**
	 * Label of the chosen mastery level; an empty string means no level is chosen, and Save
	 * refuses to submit in that state.
	 */
	private String save_remark = "";
	private EditText et_remark;
	private Button btn_ag_Svae;
	public LinearLayout lin_ok_1;
	public LinearLayout lin_ok_2;
	public LinearLayout lin_ok_3;
	public LinearLayout lin_ok_4;
	private SwipeMenuListView mListView;
	private	AppAdapter mAdapter;
	/**
	 * Shared between getData's worker thread and the adapter; each item's isSel flag is the only
	 * record of which contents are selected.
	 */
	List<TeachingPropress> list = new ArrayList<TeachingPropress>();
	public  String SutID;
	public	String save_Fid ="";
	public	String CodeID = "";
	public	String CodeName = "";
	private ImageView img_ok_1,img_ok_2,img_ok_3,img_ok_4;
	/**
	 * After any select, at most one of these flags is true; each pairs with the row and icon of
	 * the same number.
	 */
	private boolean isOk1,isOk2,isOk3,isOk4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analogcommentutil,"模拟机点评");
		SutID  = this.getIntent().getExtras().getString("StuID");
		//点评日期
		tv_date = (EditText) this.findViewById(R.id.tv_agcu_date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		tv_date.setText(sdf.format(c.getTime()));
		start_y = c.get(Calendar.YEAR); // 获取当前年份
		// Calendar.MONTH is 0-based, so 1 is added to store a 1-based month.
		start_m = c.get(Calendar.MONTH) + 1;// 获取当前月份
		start_d = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		tv_date.setOnClickListener(this);
		//学时下拉框
		Initxueshi();
		btn_xs = (Button) this.findViewById(R.id.btn_agcu_xs);
		btn_xs.setOnClickListener(this);
		layout_xs = (LinearLayout) this.findViewById(R.id.layout_agcu_xs);
		tv_xs = (TextView) this.findViewById(R.id.tv_agcu_course);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(xslist, 0);
		mSpinerPopWindow.setItemListener(this);
		mListView = (SwipeMenuListView) this.findViewById(R.id.sw_agcu_listView);
		// The adapter reads the list field directly, so it shows no rows until getData fills it.
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		//点评等级
		lin_ok_1 = (LinearLayout) this.findViewById(R.id.layout_ag_ok_1);
		lin_ok_2 = (LinearLayout) this.findViewById(R.id.layout_ag_ok_2);
		lin_ok_3 = (LinearLayout) this.findViewById(R.id.layout_ag_ok_3);
		lin_ok_4 = (LinearLayout) this.findViewById(R.id.layout_ag_ok_4);

		lin_ok_1.setOnClickListener(this);
		lin_ok_2.setOnClickListener(this);
		lin_ok_3.setOnClickListener(this);
		lin_ok_4.setOnClickListener(this);

		img_ok_1 = (ImageView) this.findViewById(R.id.img_ag_ok_1);
		img_ok_2 = (ImageView) this.findViewById(R.id.img_ag_ok_2);
		img_ok_3 = (ImageView) this.findViewById(R.id.img_ag_ok_3);
		img_ok_4 = (ImageView) this.findViewById(R.id.img_ag_ok_4);

		et_remark = (EditText) this.findViewById(R.id.et_ag_remark);
		btn_ag_Svae = (Button) this.findViewById(R.id.btn_ag_Svae);
		btn_ag_Svae.setOnClickListener(this);
		// Called last, after every view is bound, because the Handler's reply uses mListView and
		// mAdapter.
		getData();
	}

	/**
	 * @Description: 获取教学内容列表
	 */
	public void getData(){
		// The wait dialog is closed in the Handler tail, which runs for every message code.
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				// A non-null, non-empty array counts as success, and element 1 must be the List of
				// items.
				Object[] obj = new StudyProgressService().Get_AngcCodeList("");
				if(obj!=null && obj.length>0 )
				{
					int code = (Integer) obj[0];
					List<TeachingPropress> slist = (List<TeachingPropress>) obj[1];
					// Copies into the existing list object instead of replacing it, so the adapter
					// keeps reading the same list.
					list.clear();
					for (TeachingPropress commentLevel : slist) {
						list.add(commentLevel);
					}
					handler.sendEmptyMessage(GETDATA_OK);
				}else{
					handler.sendEmptyMessage(GETDATA_NO);
				}
			}
		}.start();
	}
	
	/**
	 *学时下拉框添加值
	 */
	private void Initxueshi()
	{
		// Rebuilds the popup choices as the strings "1" through "15", in that order, so a popup
		// position p shows hour count p+1.
		xslist = new ArrayList<String>();
		xslist.add("1");
		xslist.add("2");
		xslist.add("3");
		xslist.add("4");
		xslist.add("5");
		xslist.add("6");
		xslist.add("7");
		xslist.add("8");
		xslist.add("9");
		xslist.add("10");
		xslist.add("11");
		xslist.add("12");
		xslist.add("13");
		xslist.add("14");
		xslist.add("15");
	}
	
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	
	/**
	 * Shows the chosen hour count in tv_xs; Save later sends that text as the hour value.
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= xslist.size()) {
			String value = xslist.get(pos);
			tv_xs.setText(value);
		}
	}

	/**
	 * 显示学时下拉列表
	 */
	private void showSpinWindow() {
		// Makes the popup as wide as the hour row before it drops down beneath that row.
		mSpinerPopWindow.setWidth(layout_xs.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_xs);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_agcu_date:/*选择时间*/
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month +1;
					start_d = dayOfMonth;
					// Zero-pads the month and day; for example, picker month 2 with day 5 gives
					// start_m 3, so the text ends in -03-05, matching the yyyy-MM-dd format set in
					// onCreate.
					yStr = start_m < 10?("0" + start_m):start_m+"";
					dStr = start_d < 10?("0" + start_d):start_d+"";
					tv_date.setText(start_y+"-"+yStr+"-"+dStr);
				}
			}, start_y,
			start_m-1,
			start_d).show();
			break;
		case R.id.btn_agcu_xs:/*选择学时*/
			showSpinWindow();
			break;
		// The four level rows act as one exclusive choice. Selecting one stores its label in
		// save_remark and resets the other three flags and icons; tapping a selected row again
		// switches its own icon off and clears save_remark.
		case R.id.layout_ag_ok_1:/*点评等级-完全掌握*/
			isOk1 =isOk1?false:true;
			if(isOk1){
				save_remark = "完全掌握";
				// Across the four rows, drawables 5, 3, 7 and 1 are the selected icons and 6, 4, 8
				// and 2 the unselected ones; selecting row 1 shows it selected and sets the other
				// three to unselected.
				img_ok_1.setImageResource(R.drawable.teachiingremark_5);
				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
				isOk2=false;
				isOk3=false;
				isOk4=false;
			}else{
				save_remark = "";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);
			}
			break;
		case R.id.layout_ag_ok_2:/*点评等级-熟练掌握*/
			isOk2 =isOk2?false:true;
			if(isOk2){
				save_remark = "熟练掌握";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);
				img_ok_2.setImageResource(R.drawable.teachiingremark_3);
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
				isOk1=false;
				isOk3=false;
				isOk4=false;
			}else{
				save_remark = "";
				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
			}
			break;
		case R.id.layout_ag_ok_4:/*点评等级-未掌握*/
			isOk4 =isOk4?false:true;
			if(isOk4){
				save_remark = "未掌握";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);
				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
				img_ok_4.setImageResource(R.drawable.teachiingremark_1);
				isOk1=false;
				isOk2=false;
				isOk3=false;
			}else{
				save_remark = "";
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
			}
			break;
		case R.id.layout_ag_ok_3:/*点评等级-基本掌握*/
			isOk3 =isOk3?false:true;
			if(isOk3){
				save_remark = "基本掌握";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);
				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
				img_ok_3.setImageResource(R.drawable.teachiingremark_7);
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
				isOk1=false;
				isOk2=false;
				isOk4=false;
			}else{
				save_remark = "";
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
			}
			break;
		case R.id.btn_ag_Svae:
			Save();
			break;

		}
	}

	/**
	 * Created as a field while the activity is built, so its messages are handled on the main
	 * thread even when worker threads post them.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_OK:/*获取到数据*/
				// Setting the adapter again makes the list redraw with the newly loaded items.
				mListView.setAdapter(mAdapter);
				break;
			case SAVE_OK:/*保存成功*/
				ShowDialog("保存成功");
				// Closes the screen once the save succeeds.
				finish();
				break;
			case SAVE_NO:/*保存失败*/
				ShowDialog("保存失败");
				break;
			}
			// Shared tail for all codes: hides the wait dialog and redraws the rows from the
			// current list.
			ShowWaitClose();
			mAdapter.notifyDataSetChanged();
			super.handleMessage(msg);
		};
	};

	/**
	 * @Description: 保存
	 */
	public void Save() {
		// 每次保存都重新拼接所选内容
		CodeID = "";
		// For each selected item, ",value" is added to each of the three strings; items with IDs 3
		// and 7 give ",3,7", and substring(1) turns that into "3,7".
		CodeName = "";
		save_Fid = "";
		for (TeachingPropress tp: list) {
			if(tp.isSel())
			{
				CodeID = CodeID + "," + tp.getID();
				CodeName = CodeName + "," + tp.getName();
				save_Fid = save_Fid + "," + tp.getFID();
			}
		}
		// An empty CodeID means no item had isSel set.
		if (CodeID.equals("")) {
			ShowDialog("请选择教学内容!");
		} else {
			// Only CodeID is trimmed here; save_Fid and CodeName are trimmed in the service call's
			// arguments.
			CodeID = CodeID.substring(1);
			if (save_remark.equals("")) {
				ShowDialog("请选择教学内容掌握程度!");
			} else {
				new Thread() {
					@Override
					public void run() {
						try {
							// Success means the service returned exactly "1"; any other string, or
							// an exception, posts SAVE_NO, so the screen stays open with its
							// inputs intact.
							String Str = new StudyProgressService().Get_AnalogCommentAdd(
									save_Fid.substring(1),
									SutID, CodeID, CodeName.substring(1),
									users.getCoachId(),
									tv_xs.getText().toString(), save_remark,
									tv_date.getText().toString(), "", "",
									et_remark.getText().toString(),users.getCoachName());

							if (Str.equals("1")) {
								handler.sendEmptyMessage(SAVE_OK);
							} else {
								handler.sendEmptyMessage(SAVE_NO);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(SAVE_NO);
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Builds one row per item in the shared list; a tap flips that item's isSel flag and redraws
	 * every row, so the check icon follows the flag.
	 */
	public class AppAdapter extends BaseAdapter {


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

		/**
		 * A single holder field is reused; each getView call assigns it before use, from a new
		 * inflate or from the recycled view's tag.
		 */
		ViewHolder holder;

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Inflates and tags a holder only when no recycled row is offered; otherwise it reuses
			// the holder stored in the tag.
			if (view == null) {
				view = View.inflate(getApplicationContext(),
						R.layout.analogcommentutil_item, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) view
						.findViewById(R.id.tv_agcm_number);
				holder.img  = (ImageView) view
						.findViewById(R.id.iv_agcm_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final TeachingPropress	tp = list.get(position);
			holder.tv_content.setText(tp.getName());
			holder.img.setImageResource(tp.isSel() ? R.drawable.teachiniingremark_sel
					: R.drawable.teachiniingremark_nosel);
			// The listener is replaced on each bind so it always acts on the item now shown in
			// this possibly recycled row.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					/*判断如果是本机已经选中了的就设置为未选中，如果未选中就设置为选中*/
					tp.setSel(!tp.isSel());
					mAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}

		private class ViewHolder {
			TextView tv_content;
			ImageView img;
		}

	}

}
