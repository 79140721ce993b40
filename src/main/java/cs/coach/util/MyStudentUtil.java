/*
 * Shows one student's detail record and a list of that student's car schedule entries, using the
 * StuID and titleText from the launching intent's extras. onCreate binds the views and then starts
 * two independent background loads. Each load fills a shared list and posts a message to the
 * single handler. Detail results arrive as codes 5 and 6 and schedule results as GETDATA_TRUE,
 * GETDATA_FALSE and GETDATA_ERROR, so the handler can tell them apart whichever thread finishes
 * first. On the main thread, the handler copies the first detail entry into the text views or
 * attaches the adapter that renders carlist.
 */
package cs.coach.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.AboutCarMode;
import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;

import java.util.ArrayList;
import java.util.List;

public class MyStudentUtil extends TopBaseActivity {
	/**
	 * Filled by the GetData thread; the handler reads only its first element when code 5 arrives.
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();
	/**
	 * Backing data for AppAdapter, cleared and refilled by the GetCarData thread before
	 * GETDATA_TRUE is posted.
	 */
	public List<AboutCarMode> carlist = new ArrayList<AboutCarMode>();
	private TextView tv_StuName, tv_Sex, tv_Age, tv_Jiguan, tv_Mobile,
			tv_EntryDate, tv_XXZDate, tv_StuSte, tv_Er, tv_San, tv_DDZ;
	/**
	 * Message codes for the schedule load; the detail load uses 5 and 6 instead, so these values
	 * must stay different from those.
	 */
	public static final int GETDATA_TRUE = 1, GETDATA_FALSE = 2,
			GETDATA_ERROR = 3;
	private AppAdapter mAdapter;
	private LinearLayout layout_top, layout_none;
	private SwipeMenuListView mListView;
	public TextView tv_mes;
	private int index_img = 1;
	private TextView tv_beforeSubject, tv_beforeSubjectData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras is dereferenced directly, so the activity must be started with an intent
		// carrying extras that include StuID and titleText.
		Bundle bundle = getIntent().getExtras();
		String title=bundle.getString("titleText");
		String StuID = bundle.getString("StuID");
		setContentView(R.layout.mystudent_dateil, title);
		tv_StuName = (TextView) findViewById(R.id.tv_StuName);
		tv_Sex = (TextView) findViewById(R.id.tv_StuSex);
		tv_Age = (TextView) findViewById(R.id.tv_StuAge);
		tv_Jiguan = (TextView) findViewById(R.id.tv_StuJg);
		tv_Mobile = (TextView) findViewById(R.id.tv_StuMobile);
		tv_EntryDate = (TextView) findViewById(R.id.tv_StuEntrydate);
		tv_XXZDate = (TextView) findViewById(R.id.tv_Stuxxzdate);
		tv_StuSte = (TextView) findViewById(R.id.tv_StuStuste);
		tv_Er = (TextView) findViewById(R.id.tv_erxueshi);
		tv_San = (TextView) findViewById(R.id.tv_sanxueshi);
		tv_DDZ = (TextView) findViewById(R.id.tv_StuDdz);
		tv_beforeSubject=(TextView) findViewById(R.id.tv_beforeSubject);
		tv_beforeSubjectData=(TextView) findViewById(R.id.tv_beforeSubjectData);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_stucar_listView);
		// When carlist is empty, the view tv_lone is shown in place of the rows.
		mListView
				.setEmptyView(findViewById(R.id.tv_lone));
		// The adapter is only attached to the list once the schedule load succeeds, in the
		// GETDATA_TRUE case.
		mAdapter = new AppAdapter();
		layout_top = (LinearLayout) findViewById(R.id.layout_cartop);
		// Both loads run at the same time and nothing orders them; the handler deals with
		// whichever message comes first.
		GetData(StuID);
		GetCarData(StuID);
	}

	/**
	 * Opens the wait indicator, then fetches the detail on a worker thread; the StudentInfo list
	 * is taken from index 1 of the returned array, and a null result maps to code 6.
	 */
	private void GetData(final String StuID) {
		ShowWaitOpen();
		new Thread() {
			public void run() {

				MyStudentService ms = new MyStudentService();
				Object[] obj = ms.Get_MyStudentDateil(StuID);
				if (obj != null) {

					list.clear();
					@SuppressWarnings("unchecked")
					List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
					for (StudentInfo stu : mlist) {
						list.add(stu);
					}
					hanler.sendEmptyMessage(5);
				} else {

					hanler.sendEmptyMessage(6);
				}
			}
		}.start();
	}

	/**
	 * Service instance used by GetCarData; GetData creates its own.
	 */
	MyStudentService ms = new MyStudentService();

	/**
	 * Fetches the schedule entries for StuID with the fixed arguments "1" and "20"; unlike GetData
	 * it opens no wait indicator, and any exception, including a failed cast of obj[1], becomes
	 * GETDATA_ERROR.
	 */
	public void GetCarData(final String StuID) {
		new Thread() {
			public void run() {
				try {
					Object[] obj = ms.GetSchedultInfoByStuid(StuID, "1", "20");
					// Cleared before the null check, so a null result leaves the list empty
					// instead of holding earlier entries.
					carlist.clear();
					if (obj != null) {

						@SuppressWarnings("unchecked")
						List<AboutCarMode> mlist = (List<AboutCarMode>) obj[1];
						for (AboutCarMode stu : mlist) {
							carlist.add(stu);
						}
						hanler.sendEmptyMessage(GETDATA_TRUE);
					} else {
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}

			};

		}.start();
	}

	/**
	 * Built with the no-argument constructor on the thread that creates the activity, so
	 * handleMessage runs on that thread's looper and may touch the views.
	 */
	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				// The list gets its adapter here for the first time; a repeated success simply
				// attaches the same adapter again.
				mListView.setAdapter(mAdapter);
				index_img = 1;
				break;
			case GETDATA_FALSE:
				Toast("没有数据");
				break;
			case GETDATA_ERROR:
				// Shows the message inside layout_none when both views are set, and otherwise
				// falls back to a toast.
				if (tv_mes != null && layout_none != null) {
					tv_mes.setText("服务器去火星旅游了，请稍候再试~");
					layout_none.setVisibility(View.VISIBLE);
				} else {
					Toast("服务器去火星旅游了，请稍候再试~");
				}
				break;
			case 5:
				// Reads only the first entry of the detail list.
				StudentInfo stu = list.get(0);
				tv_StuName.setText(stu.getStuName());
				tv_Sex.setText(stu.getSex());
				tv_Age.setText(stu.getAge());
				tv_Jiguan.setText(stu.getBirthplace());
				tv_Mobile.setText(stu.getMobile());
				tv_EntryDate.setText(stu.getEntryDate());
				tv_XXZDate.setText(stu.getGetStudyCarTime());
				tv_StuSte.setText(stu.getStuState());
				tv_Er.setText(stu.getX5Date());
				tv_San.setText(stu.getLKDate());
				tv_DDZ.setText(stu.getExamCount());
				if("".equals(stu.getBeforeSubject())){
					tv_beforeSubject.setText("上一科目的合格日期");
					tv_beforeSubjectData.setText(stu.getBZDate());
				}else{
					tv_beforeSubject.setText("上一科目的合格日期");
					tv_beforeSubjectData.setText(stu.getBZDate());
				}
				
				break;
			case 6:
				Toast("没有数据");
				break;

			}
			super.handleMessage(msg);
			// Runs after every message, schedule codes included, so the wait indicator opened by
			// GetData is asked to close by whichever response is handled first.
			ShowWaitClose();
		}
	};

	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return carlist.size();
		}

		@Override
		public Object getItem(int position) {
			return carlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then recycled; the ViewHolder constructor stores itself
			// as the view's tag, which getTag reads back below.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.mystudent_car_dateil, null);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			AboutCarMode stu = carlist.get(position);

			// Row numbers are one-based: position 0 shows "1".
			holder.tv_car_ID.setText((position + 1) + "");
			holder.tv_kemu.setText(stu.getSubjectID());
			holder.tv_riqi.setText(stu.getPlanDate());
			// Concatenating with an empty string turns the hours count into text, so a numeric
			// count is not taken as a resource id.
			holder.tv_shuliang.setText((stu.getHoursCount() + ""));
			return convertView;
		}

		class ViewHolder {
			ImageView iv_icon;
			ImageView iv_mobile;

			ImageView iv_sex;
			TextView tv_kemu, tv_riqi, tv_shuliang, tv_car_ID;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_car_icon);
				tv_kemu = (TextView) view.findViewById(R.id.tv_kemu);
				tv_riqi = (TextView) view.findViewById(R.id.tv_riqi);
				tv_shuliang = (TextView) view.findViewById(R.id.tv_shuliang);
				tv_car_ID = (TextView) view.findViewById(R.id.tv_car_ID);
				view.setTag(this);
			}
		}
	}
}
