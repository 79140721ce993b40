/*
 * Shows a coach the students newly assigned to them, optionally filtered by the name typed in the
 * search box. getData empties the shared list on the main thread, then queries on a worker thread
 * and reports to handler with one of three message codes. handler appends the rows and refreshes
 * the adapter, or shows a dialog, then closes the wait indicator that getData opened. The adapter
 * renders each student row and wires its phone number to the dialer.
 */
package cs.coach.main;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.StudentInfo;
import cs.coach.service.NewStudentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 新学员
 */
public class WaitWorkNew extends TopBaseActivity implements
		OnClickListener {

	
	private SwipeMenuListView student_list;
	
	private Adapter adapter;
	
	private Button btnSearch;
	private EditText dt_stuname; 
	
	/**
	 * Snapshot of the search box taken on the main thread in getData, so the worker thread reads
	 * this field rather than the EditText.
	 */
	private String stuName;
	
	/**
	 * Codes the worker thread sends to handler: rows found, an empty list, or a null result or
	 * exception.
	 */
	private final int GETDATA_TRUE = 1001;
	private final int GETDATA_FALSE = 1002;
	private final int GETDATA_ERROR = 1003;
	
	private List<StudentInfo> list = new ArrayList<StudentInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waitworknew, "新分配学员");
		
		student_list = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView2);
		adapter = new Adapter();
		student_list.setAdapter(adapter);
		
		dt_stuname = (EditText)findViewById(R.id.et_stuname);
		
		btnSearch = (Button)findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
		getData();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				// Rows are appended, not replaced; getData already emptied the list on the main
				// thread before the fetch started.
				list.addAll((List<StudentInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case GETDATA_FALSE:
				ShowDialog("查询无数据！");
				break;
			case GETDATA_ERROR:
				ShowDialog("查询出错！");
				break;
			default:
				break;
			}
			// Runs after every message code, so the wait indicator closes on success, empty result
			// and error alike.
			ShowWaitClose();
		};
	};


	private class Adapter extends BaseAdapter {
		// LayoutInflater负责管理和实例化布局xml文件的
		private LayoutInflater in;

		public Adapter() {
			in = LayoutInflater.from(context);

		}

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
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ViewHolder hol;
			// A recycled row keeps its ViewHolder in the tag, so the views are looked up by id
			// only when the row is first inflated.
			if (view == null) {
				hol = new ViewHolder();
				view = in.inflate(R.layout.waitworknew_item, null);

				hol.tv_id = (TextView) view.findViewById(R.id.tv_id);
				hol.tv_stuName = (TextView) view.findViewById(R.id.tv_stuName);
				hol.tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
				hol.tv_time = (TextView) view.findViewById(R.id.tv_time);
				hol.img_sex = (ImageView) view.findViewById(R.id.img_sex);
				hol.tv_class = (TextView) view.findViewById(R.id.tv_class);

				view.setTag(hol);
			} else {
				hol = (ViewHolder) view.getTag();
			}

			StudentInfo b = list.get(position);
			// A number longer than 11 characters is cut to its first 11 and written back into the
			// StudentInfo, so the dialer listener below gets the same text that is shown.
			if (b.getMobile() != null && b.getMobile().length() > 11) {
				b.setMobile(b.getMobile().substring(0, 11));
			}

			hol.tv_id.setText(b.getId() + "");
			hol.tv_stuName.setText(b.getStuName());
			hol.tv_mobile.setText(b.getMobile());
			hol.tv_class.setText(b.getClassName());
			hol.tv_time.setText(b.getGetCoachTime());
			hol.tv_mobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			if (b.getSex().equals("男")) {
				hol.img_sex.setImageResource(R.drawable.he);
			} else {
				hol.img_sex.setImageResource(R.drawable.she);
			}

			// A new listener on each bind captures this row's number, so a recycled view dials the
			// student it now shows.
			Onclics mobilecolick = new Onclics(b.getMobile());
			hol.tv_mobile.setOnClickListener(mobilecolick);

			return view;
		}

		

	}

	/**
	 * 存放列表项控件句柄
	 */
	private final class ViewHolder {
		public TextView tv_id;
		public TextView tv_stuName;
		public TextView tv_mobile;
		public TextView tv_time;
		public ImageView img_sex;
		public TextView tv_class;
	}
	
	class Onclics implements View.OnClickListener {
		private String mobiles;

		public Onclics(String mobile) {
			mobiles = mobile;
		}

		@Override
		public void onClick(View view) {

			String phone_number = mobiles;
			if (phone_number != null) {
				phone_number = phone_number.trim();
			}
			// A null, empty or all-whitespace number does nothing; otherwise the trimmed number
			// goes into a tel: URI for the dial action, which opens the dialer with it filled in.
			if (phone_number != null && !(phone_number.equals(""))) {
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + phone_number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}

	}

	@Override
	public void onClick(View v) {

	}

	// 获取数据
	public void getData() {
		ShowWaitOpen();
		stuName = dt_stuname.getText().toString();
		// Clearing and notifying before the thread starts removes old rows from the screen while
		// the new query runs.
		list.clear();
		adapter.notifyDataSetChanged();
		
		new Thread() {

			public void run() {

				try {
					NewStudentService service = new NewStudentService();
					// Index 1 of the result holds the student list; a null result is reported as
					// an error and an empty list as no data.
					Object[] obj = service.GetNewStudentInfo(users.getCoachId(),1, 100000, stuName);
					if (obj != null) {
						List<StudentInfo> listnew = (List<StudentInfo>) obj[1];
						if (listnew.size() > 0) {
							handler.obtainMessage(GETDATA_TRUE, listnew).sendToTarget();
						} else {
							handler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();

	}
}
