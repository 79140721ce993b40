package cs.coach.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.FileType;
import cs.coach.model.Files;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshGridView;
import cs.coach.service.FilesService;
import cs.coach.service.PushMessageService;
import cs.coach.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current coach's files of one selected type, page by page. The types are loaded first,
 * and the first type is then selected and its files are fetched.
 */
public class FileList extends Activity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private SwipeMenuListView student_list;
	private GridView lv_listView;
	LinearLayout lin_list;
	public PullToRefreshGridView listView;
	public int pageIndex = 1;
	public int pageSize = 20;
	public int MaxCount = 0;
	private EditText et_stuname;
	private ListView lv_list;
	private final int msgFlag = 0x1234;
	private boolean loadfinish = true;
	public LinearLayout linear_selectSubject;
	/**
	 * Kept in the same order as list_type, so a spinner position is also an index into list_type.
	 */
	private List<String> typeList = new ArrayList<String>();
	private int maxPage = 0;
	public LinearLayout layout_none;
	private TextView tv_type;
	LinearLayout lin_type;
	public TextView tv_mes;
	private Button btn_goHome, btn_allRead;
	public String CurStr = "all";
	public boolean typeState = false;
	public int tId = 0;
	private FileType select_FileType;
	private TopBaseActivity top;
	private Context context;
	List<FileType> list_type;
	List<Files> list_files;

	private Button yueche_subject;
	private Button btn_spinner;
	private SpinerPopWindow mSpinerPopWindow;
	private String value;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filelist_list);
		context = this;
		top = new TopBaseActivity(context);
		list_type = new ArrayList<FileType>();
		list_files = new ArrayList<Files>();
		linear_selectSubject = (LinearLayout) findViewById(R.id.linear_selectSubject);
		yueche_subject = (Button) findViewById(R.id.yueche_subjectbutton);
		btn_spinner = (Button) findViewById(R.id.btn_spinner);
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.setItemListener(this);

		et_stuname = (EditText) findViewById(R.id.et_stuname);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_mes = (TextView) findViewById(R.id.tv_mes);
		btn_allRead = (Button) findViewById(R.id.btn_allRead);
		btn_allRead.setOnClickListener(this);
		btn_goHome = (Button) findViewById(R.id.btn_gohome);
		btn_goHome.setOnClickListener(this);
		btn_spinner.setOnClickListener(this);
		linear_selectSubject.setOnClickListener(this);
		tv_type.setOnClickListener(this);

		intiView();
		getFileType();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_type:
			showSpinWindow();
			break;
		case R.id.btn_gohome:
			this.finish();
			break;
		case R.id.btn_allRead:
			getData("file");
			break;
		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * Picking a type resets paging to page 1 and clears the list before fetching, so rows of the
	 * previous type never mix with the new ones.
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= list_type.size()) {
			FileType ft = list_type.get(pos);
			select_FileType = ft;
			tv_type.setText(ft.getFileTypeName());

			pageIndex = 1;
			list_files.clear();
			GetFile();
		}
	}

	class ListAdapter extends BaseAdapter {

		public ListAdapter() {

		}

		@Override
		public int getCount() {
			return list_files.size();
		}

		@Override
		public Object getItem(int position) {
			return list_files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.filefile_item, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_ID2 = (TextView) convertView
						.findViewById(R.id.tv_ID2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Files item = (Files) getItem(position);
			holder.tv_ID2.setText(item.getRid() + "");
			holder.tv.setText(item.Title);
			// The file id rides on the title view's tag and is read back in the click handler
			// below.
			holder.tv.setTag(item.Id);
			holder.tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int type = select_FileType.getId();
					if (select_FileType.getId() == type) {
						String fileCount = SharedPrefsUtil.getValue(context,
								"fileCount", "0");
						if (!"0".equals(fileCount)) {
							// The home screen count is stored as a string and drops by one per
							// tap, e.g. "3" becomes "2". A stored "0" is left as it is, and
							// isChange is set to "1".
							fileCount = (Integer.parseInt(fileCount) - 1) + "";
							SharedPrefsUtil.putValue(context, "fileCount",
									fileCount);
							SharedPrefsUtil.putValue(context, "isChange", "1");
						}
						// 点击一个文件后，首页中的文件消息减少一个数量
					}
					String id = v.getTag().toString();
					Intent intent = new Intent(FileList.this, FileReader.class);
					Bundle b = new Bundle();
					b.putString("id", id);
					intent.putExtras(b);
					// Reloading on return is done by onRestart, not by this request code.
					startActivityForResult(intent, 5001);
				}
			});

			return convertView;
		}

	}

	class ViewHolder {
		TextView tv;
		TextView tv_ID2;
	}

	public void intiView() {
		listView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView1);
		// 下拉更新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				if (layout_none != null) {
					layout_none.setVisibility(View.GONE);
				}
				GetFile();
			}

		});
		lv_listView = listView.getRefreshableView();
		adapter = new ListAdapter();
		lv_listView.setAdapter(adapter);
	}

	ListAdapter adapter;
	public static final int GETDATA_TYPE_TRUE = 2004;
	public static final int GETDATA_TYPE_FALSE = 2005;
	public static final int GETDATA_FILE_TRUE = 2001;
	public static final int GETDATA_FILE_FALSE = 2002;
	public static final int GETDATA_ERROR = 2003;
	public static final int GETREAD_TRUE = 2006;
	public static final int GETREAD_FALSE = 2007;

	/**
	 * Created on the main thread, so worker threads post only message codes here and all view
	 * updates happen on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_FILE_TRUE:
				top.ShowWaitClose();

				// Pull to refresh is turned off once everything is loaded. With MaxCount 45 and
				// pageSize 20, the list holds 45 after pages 1, 2 and 3, and pulling stops.
				if (list_files.size() >= MaxCount) {
					listView.setPullToRefreshEnabled(false);
				} else {
					listView.setPullToRefreshEnabled(true);
				}
				// Advanced only after a non-empty page, so the next GetFile asks for the following
				// page.
				pageIndex++;
				adapter.notifyDataSetChanged();
				tv_type.setText(select_FileType.getFileTypeName() + "("
						+ MaxCount + ")");
				// Viewing the all-files type clears the home screen file count.
				if ("查看全部".equals(select_FileType.getFileTypeName())) {
					SharedPrefsUtil.putValue(context, "fileCount", "0");
					SharedPrefsUtil.putValue(context, "isChange", "1");
				}
				break;
			case GETDATA_FILE_FALSE:
				tv_type.setText(select_FileType.getFileTypeName() + "("
						+ MaxCount + ")");
				top.ShowWaitClose();
				top.Toast("该类型没有文件~");
				break;
			case GETDATA_ERROR:
				top.ShowWaitClose();
				top.Toast("网络较慢，请切换别的网络或者重新操作");
				break;
			case GETDATA_TYPE_TRUE:
				top.ShowWaitClose();
				// This code is sent only after at least one type was added, so index 0 exists
				// here.
				tv_type.setText(list_type.get(0).getFileTypeName());
				mSpinerPopWindow.refreshData(typeList, 0);
				select_FileType = list_type.get(0);
				GetFile();
				break;
			case GETDATA_TYPE_FALSE:
				top.ShowWaitClose();
				top.Toast("没有获取到文件类型数据~");
				break;
			case GETREAD_TRUE:
				top.Toast("文件全部已阅");
				// After marking everything read, the list reloads from page 1. GetFile clears the
				// list when pageIndex is 1.
				pageIndex = 1;
				SharedPrefsUtil.putValue(context, "fileCount", "0");
				SharedPrefsUtil.putValue(context, "isChange", "1");
				GetFile();
				break;
			case GETREAD_FALSE:
				top.Toast("上传数据失败，文件依然未读");
				break;
			}
			// Runs for every message, failures included, so the refresh spinner always stops.
			adapter.notifyDataSetChanged();
			if (listView != null) {
				listView.onRefreshComplete();
			}
			super.handleMessage(msg);
		}
	};

	int[] ids = null;
	int curId = 0;

	/****** 获取文件类型 *********/

	public void getFileType() {
		top.ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					FilesService fs = new FilesService();
					Object[] obj = fs.GetFileType();
					if (obj != null) {
						List<FileType> listnew = (List<FileType>) obj[1];
						if (listnew.size() > 0) {
							for (FileType t : listnew) {
								list_type.add(t);
								typeList.add(t.getFileTypeName());
							}
							handler.sendEmptyMessage(GETDATA_TYPE_TRUE);
						} else {
							handler.sendEmptyMessage(GETDATA_TYPE_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Requires select_FileType to be set. On page 1 the list is cleared first. MaxCount comes from
	 * obj[0] and the page rows from obj[1], and both are filled on the worker thread before the
	 * handler is notified.
	 */
	public void GetFile() {
		top.ShowWaitOpen();
		select_FileType.getFileTypeName();
		if (pageIndex == 1) {
			list_files.clear();
		}

		new Thread() {
			public void run() {
				try {
					FilesService fs = new FilesService();
					Object[] obj = fs.GetNotReadFilesByUser(select_FileType
							.getId() + "", TopBaseActivity.users.getCoachId(), pageSize,
							pageIndex);
					if (obj != null) {
						MaxCount = (Integer) obj[0];
						List<Files> listnew = (List<Files>) obj[1];
						if (listnew.size() > 0) {
							for (Files t : listnew) {
								list_files.add(t);
							}
							handler.sendEmptyMessage(GETDATA_FILE_TRUE);
						} else {
							handler.sendEmptyMessage(GETDATA_FILE_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();

	}

	// 上传数据
	private void getData(final String type) {
		new Thread() {

			public void run() {
				try {
					PushMessageService pms = new PushMessageService();
					String json = pms.Set_fileOrMessageAllRead(
							TopBaseActivity.users.getCoachId(), type);
					if (json != null) {
						value = json;
						handler.sendEmptyMessage(GETREAD_TRUE);
					} else {
						value = "0";
						handler.sendEmptyMessage(GETREAD_FALSE);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					handler.sendEmptyMessage(GETREAD_FALSE);
				}
			}

		}.start();
	}

	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(tv_type.getWidth());// 与选项的宽度保持一致
		mSpinerPopWindow.showAsDropDown(tv_type);
	}

	/**
	 * The service returns unread files, so returning to this screen reloads from page 1 to reflect
	 * files opened meanwhile.
	 */
	@Override
	protected void onRestart() {
		pageIndex = 1;
		GetFile();
		super.onRestart();
	}
}
