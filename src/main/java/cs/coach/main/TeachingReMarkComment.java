/*
 * Activity screen where a coach picks a teaching stage, then a project under that stage, then a
 * method under that project, ticks the content items of the method, grades mastery, adds a remark
 * and saves. getData loads one flat list on a worker thread, splits it by flag into stage,
 * project, method and content lists plus a remark text, and posts GETDATA_OK to the main-thread
 * handler. Each level is filtered by its parent's chosen ID. A stage tap sets ID_JD and posts
 * CHANG_JD, a project tap sets ID_XM and posts CHANG_FS, and a method tap sets ID_FS and posts
 * CHANG_NR. Save joins the checked content IDs and sends them with the grade and remark from a
 * worker thread, whose outcome returns as SAVE_OK or SAVE_NO.
 */
package cs.coach.main;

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

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.model.TeachingPropress;
import cs.coach.service.StudyProgressService;
import cs.coach.util.ScrollViewUtility;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 教学点评
/// </summary>
public class TeachingReMarkComment extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * One list view per level, in the order stage, project, method, content. Each is bound to the
	 * adapter of the same suffix in onCreate.
	 */
	private SwipeMenuListView listview_jd, listview_xm, listview_fs, listview_nr;
	public Adapter_JD adapter_jd;
	public Adapter_XM adapter_xm;
	public Adapter_FS adapter_fs;
	public Adapter_NR adapter_nr;
	private Button btnSvae;
	/**
	 * save_remark holds the grade code set by the grade tiles, and an empty value makes Save
	 * refuse. save_finishQK is rebuilt by every Save call.
	 */
	private String save_remark = "", save_finishQK = "";

	// 教学阶段，与教学项目
	public LinearLayout lin_jd_title, lin_jd_content;
	public LinearLayout lin_xm_title, lin_xm_content;
	public LinearLayout lin_fs_title, lin_fs_content;
	public LinearLayout lin_ok_1, lin_ok_2, lin_ok_3, lin_ok_4;
	private ImageView img_ok_1, img_ok_2, img_ok_3, img_ok_4;

	private TextView tv_jd, tv_xm, tv_fs;
	private String save_Stuid, save_PlanDate, save_InHour, save_CoachId, save_Fid, save_ReMarkStr;
	/**
	 * After any tile click at most one of these flags is true, because turning one on sets the
	 * other three to false.
	 */
	private boolean isOk1, isOk2, isOk3, isOk4;
	private EditText et_remark;
	/**
	 * These hold the names of the rows already recorded for the student (StuId > 0), as found by
	 * getData. An empty string leaves the matching title text unchanged in GETDATA_OK.
	 */
	private String stu_jd_text = "", stu_xm_text = "", stu_fs_text = "";
	/**
	 * These are the filtered child lists the project, method and content adapters display. The
	 * CHANG_* messages rebuild them from the full lists below.
	 */
	List<TeachingPropress> list_xm_adapter = new ArrayList<TeachingPropress>();// 对应项目Adapter的list
	List<TeachingPropress> list_fs_adapter = new ArrayList<TeachingPropress>();// 对应方式Adapter的list
	List<TeachingPropress> list_nr_adapter = new ArrayList<TeachingPropress>();// 对应内容Adapter的list

	/**
	 * These are the full per-level lists filled by getData. Only list_jd is shown unfiltered.
	 */
	List<TeachingPropress> list_jd = new ArrayList<TeachingPropress>();// 阶段list
	List<TeachingPropress> list_xm = new ArrayList<TeachingPropress>();// 项目list
	List<TeachingPropress> list_fs = new ArrayList<TeachingPropress>();// 方式list
	List<TeachingPropress> list_nr = new ArrayList<TeachingPropress>();// 内容list

	/**
	 * These are the selected ID at each level. Each is 0 until getData finds a recorded row or the
	 * user taps one. Child rows are kept when their getFID() equals the parent's value.
	 */
	private int ID_JD = 0, ID_XM = 0, ID_FS = 0;;// 默认ID
	/**
	 * getData adds the IDs of recorded content rows here.
	 */
	private List<Integer> ID_NR = new ArrayList<Integer>();

	/**
	 * Codes carried in msg.what and dispatched by the handler's switch.
	 */
	private final int GETDATA_OK = 1001, GETDATA_NO = 1002, CHANG_JD = 1003, CHANG_XM = 1003, CHANG_FS = 1004,
			CHANG_NR = 1005;
	private final int SAVE_OK = 1006, SAVE_NO = 1007;
	private String RemarkStr = "";

	/**
	 * This is set from base_handler in onCreate. On a successful save it receives message 3 just
	 * before the activity finishes.
	 */
	public Handler parentHandler;

	/**
	 * The handler is created during field initialisation, so it runs on the activity's main
	 * thread. Every message, whatever its code, ends by refreshing adapter_nr and closing the wait
	 * dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// The remark box and the three titles are filled from what getData recorded. A title
			// keeps its layout text when no row at that level was marked for the student.
			case GETDATA_OK:
				et_remark.setText(RemarkStr);
				if (!stu_jd_text.equals(""))
					tv_jd.setText("教学阶段：" + stu_jd_text);
				if (!stu_xm_text.equals(""))
					tv_xm.setText("教学项目：" + stu_xm_text);
				if (!stu_fs_text.equals(""))
					tv_fs.setText("教学方式：" + stu_fs_text);

				// The post makes CHANG_NR run after this message finishes. It filters the content
				// list by the ID_FS that getData found, so recorded content shows already checked.
				handler.sendEmptyMessage(CHANG_NR);
				adapter_jd.notifyDataSetChanged();
				adapter_nr.notifyDataSetChanged();
				break;
			// The project list is rebuilt for the new stage, and the content list is emptied
			// because it belonged to the previous method. Example: ID_JD = 5 keeps only the
			// projects with FID 5.
			case CHANG_JD:
				list_xm_adapter.clear();
				list_nr_adapter.clear();
				for (TeachingPropress tp : list_xm) {
					if (tp.getFID() == ID_JD)
						list_xm_adapter.add(tp);

				}
				adapter_jd.notifyDataSetChanged();
				adapter_xm.notifyDataSetChanged();

				// 解决ListView 与ScrollView 冲突解决办法 ScrollView嵌套listview后不能滚动
				ScrollViewUtility.setListViewHeightBasedOnChildren(listview_xm);
				break;
			// The method list is rebuilt for the project in ID_XM, and any content shown for an
			// earlier method is dropped.
			case CHANG_FS:
				list_fs_adapter.clear();
				list_nr_adapter.clear();
				for (TeachingPropress tp : list_fs) {
					if (tp.getFID() == ID_XM)
						list_fs_adapter.add(tp);

				}
				adapter_xm.notifyDataSetChanged();
				adapter_fs.notifyDataSetChanged();
				// 解决ListView 与ScrollView 冲突解决办法 ScrollView嵌套listview后不能滚动
				ScrollViewUtility.setListViewHeightBasedOnChildren(listview_fs);
				break;
			// Only the content list is rebuilt, from ID_FS. The method list stays as it is.
			case CHANG_NR:
				list_nr_adapter.clear();
				for (TeachingPropress tp : list_nr) {
					if (tp.getFID() == ID_FS)
						list_nr_adapter.add(tp);
				}
				adapter_fs.notifyDataSetChanged();
				// 解决ListView 与ScrollView 冲突解决办法 ScrollView嵌套listview后不能滚动
				ScrollViewUtility.setListViewHeightBasedOnChildren(listview_nr);
				break;

			case GETDATA_NO:

				break;

			// The parent screen is told to refresh with code 3 before this screen closes.
			case SAVE_OK:

				ShowDialog("保存成功");
				parentHandler.sendEmptyMessage(3);
				finish();

				break;

			case SAVE_NO:
				ShowDialog("保存失败");

				break;
			}

			// This runs for every message, GETDATA_NO included, so the wait dialog opened by
			// getData is always closed.
			adapter_nr.notifyDataSetChanged();

			ShowWaitClose();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachingremark_comment, "教学点评");

		tv_jd = (TextView) findViewById(R.id.tv_jd);
		tv_xm = (TextView) findViewById(R.id.tv_xm);
		tv_fs = (TextView) findViewById(R.id.tv_fs);

		lin_ok_1 = (LinearLayout) findViewById(R.id.layout_ok_1);
		lin_ok_2 = (LinearLayout) findViewById(R.id.layout_ok_2);
		lin_ok_3 = (LinearLayout) findViewById(R.id.layout_ok_3);
		lin_ok_4 = (LinearLayout) findViewById(R.id.layout_ok_4);
		lin_ok_1.setOnClickListener(this);
		lin_ok_2.setOnClickListener(this);
		lin_ok_3.setOnClickListener(this);
		lin_ok_4.setOnClickListener(this);

		img_ok_1 = (ImageView) findViewById(R.id.img_ok_1);
		img_ok_2 = (ImageView) findViewById(R.id.img_ok_2);
		img_ok_3 = (ImageView) findViewById(R.id.img_ok_3);
		img_ok_4 = (ImageView) findViewById(R.id.img_ok_4);

		lin_jd_title = (LinearLayout) findViewById(R.id.linear_title_jd);
		lin_jd_content = (LinearLayout) findViewById(R.id.linear_content_jd);
		lin_jd_title.setOnClickListener(this);

		lin_xm_title = (LinearLayout) findViewById(R.id.linear_title_xm);
		lin_xm_content = (LinearLayout) findViewById(R.id.linear_content_xm);
		lin_xm_title.setOnClickListener(this);

		lin_fs_title = (LinearLayout) findViewById(R.id.linear_title_fs);
		lin_fs_content = (LinearLayout) findViewById(R.id.linear_content_fs);
		lin_fs_title.setOnClickListener(this);

		btnSvae = (Button) findViewById(R.id.btnSvae);
		btnSvae.setOnClickListener(this);

		et_remark = (EditText) findViewById(R.id.et_remark);

		// The launching intent must supply these extras. Stuid is the key getData queries by, and
		// Save sends all four.
		Bundle b = this.getIntent().getExtras();
		save_Stuid = b.getString("Stuid");
		save_PlanDate = b.getString("PlanDate");
		save_InHour = b.getString("InHours");
		save_CoachId = b.getString("CoachId");

		parentHandler = base_handler;

		listview_jd = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView_jd);
		adapter_jd = new Adapter_JD();
		listview_jd.setAdapter(adapter_jd);

		listview_xm = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView_xm);
		adapter_xm = new Adapter_XM();
		listview_xm.setAdapter(adapter_xm);
		listview_fs = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView_fs);
		adapter_fs = new Adapter_FS();
		listview_fs.setAdapter(adapter_fs);

		listview_nr = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView_nr);
		adapter_nr = new Adapter_NR();
		listview_nr.setAdapter(adapter_nr);

		// getData is called last because GETDATA_OK calls notifyDataSetChanged on adapter_jd and
		// adapter_nr, which must already exist.
		getData();
	}

	/**
	 * Required by IOnItemSelectListener. It does nothing here.
	 */
	@Override
	public void onItemClick(int position) {

	}

	/**
	 * The three title rows act as an accordion. Opening one section hides the other two, and
	 * tapping an open section hides it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_title_jd:// 教学阶段title
			if (lin_jd_content.getVisibility() == View.GONE) {
				lin_jd_content.setVisibility(View.VISIBLE);
				lin_xm_content.setVisibility(View.GONE);
				lin_fs_content.setVisibility(View.GONE);

			} else
				lin_jd_content.setVisibility(View.GONE);
			break;
		case R.id.linear_title_xm:// 教学项目title
			if (lin_xm_content.getVisibility() == View.GONE) {
				lin_xm_content.setVisibility(View.VISIBLE);
				lin_jd_content.setVisibility(View.GONE);
				lin_fs_content.setVisibility(View.GONE);
			} else
				lin_xm_content.setVisibility(View.GONE);
			break;

		case R.id.linear_title_fs:// 教学方式title
			if (lin_fs_content.getVisibility() == View.GONE) {
				lin_fs_content.setVisibility(View.VISIBLE);
				lin_jd_content.setVisibility(View.GONE);
				lin_xm_content.setVisibility(View.GONE);
			} else
				lin_fs_content.setVisibility(View.GONE);
			break;

		// Only tile 1 has this guard. Example: three content rows with two checked shows the
		// dialog and leaves the grade unchanged. An empty content list means no method has been
		// chosen yet.
		case R.id.layout_ok_1:// 需勾选所有教学内容

			if (list_nr_adapter.size() != 0) {
				for (TeachingPropress tp : list_nr_adapter) {
					if (!tp.isSel()) {
						ShowDialog("勾选所有教学内容才可以选择此项！");
						return;
					}
				}
			} else {
				ShowDialog("请选择教学方式！");
				return;
			}

			// Each grade tile toggles. Turning one on sets save_remark ("2", "1", "0" or "-1" for
			// tiles 1, 2, 3, 4) and clears the other three flags and icons. Turning it off
			// resets its own icon and clears save_remark.
			isOk1 = isOk1 ? false : true;

			if (isOk1) {
				save_remark = "2";
				img_ok_1.setImageResource(R.drawable.teachiingremark_5);

				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
				isOk2 = isOk3 = isOk4 = false;
			} else {
				save_remark = "";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);
			}

			break;
		case R.id.layout_ok_2:
			isOk2 = isOk2 ? false : true;

			if (isOk2) {
				save_remark = "1";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);

				img_ok_2.setImageResource(R.drawable.teachiingremark_3);
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
				isOk1 = isOk3 = isOk4 = false;
			} else {
				save_remark = "";
				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
			}

			break;
		case R.id.layout_ok_4:
			isOk4 = isOk4 ? false : true;

			if (isOk4) {
				save_remark = "-1";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);

				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
				img_ok_4.setImageResource(R.drawable.teachiingremark_1);
				isOk1 = isOk2 = isOk3 = false;
			} else {
				save_remark = "";
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
			}

			break;
		case R.id.layout_ok_3:
			isOk3 = isOk3 ? false : true;

			if (isOk3) {
				save_remark = "0";
				img_ok_1.setImageResource(R.drawable.teachiingremark_6);

				img_ok_2.setImageResource(R.drawable.teachiingremark_4);
				img_ok_3.setImageResource(R.drawable.teachiingremark_7);
				img_ok_4.setImageResource(R.drawable.teachiingremark_2);
				isOk1 = isOk2 = isOk4 = false;
			} else {
				save_remark = "";
				img_ok_3.setImageResource(R.drawable.teachiingremark_8);
			}
			break;

		// Save checks content and grade itself, so tapping here with missing input only shows a
		// dialog.
		case R.id.btnSvae:// 保存

			Save();

			break;

		}
	}

	/**
	 * Lists every stage, unfiltered, and draws the selected one in red. A tap on a row selects it
	 * and cascades a refresh to the project list.
	 */
	public class Adapter_JD extends BaseAdapter {
		@Override
		public int getCount() {

			return list_jd.size();
		}

		@Override
		public Object getItem(int position) {
			return list_jd.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {

			ViewHolder holder;
			// A recycled row reuses the TextView cached in its tag instead of looking it up again.
			if (view == null) {

				view = View.inflate(getApplicationContext(), R.layout.teachingremark_comment_data1, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) view.findViewById(R.id.tv_number);

				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}

			final TeachingPropress tp = list_jd.get(position);

			holder.tv_content.setText(tp.getName());
			holder.tv_content.setTextColor(
					tp.isSel() ? getResources().getColor(R.color.bigred) : getResources().getColor(R.color.black));
			// The stage title is rewritten each time a recorded row is drawn, so a tap choice can
			// be overwritten when that row is redrawn.
			if (tp.getStuId() > 0)
				tv_jd.setText("教学阶段: " + tp.getName());

			// Selection is single: the loop compares objects by reference, so exactly the tapped
			// row keeps isSel. The flag stays on the shared TeachingPropress objects.
			view.setOnClickListener(new View.OnClickListener() {// 点击事件
						@Override
						public void onClick(View v) {
						tv_jd.setText("教学阶段: " + tp.getName());
						lin_jd_content.setVisibility(View.GONE);
						for (TeachingPropress tp1 : list_jd){
							if (tp1 == tp)
								tp1.setSel(true);
							else
								tp1.setSel(false);
						}

						ID_JD = tp.getID();
						handler.sendEmptyMessage(CHANG_JD);
					}
				});

			return view;
		}

		private class ViewHolder {
			TextView tv_content;

		}
	}

	/**
	 * Shows list_xm_adapter, the projects of the chosen stage. It follows the same pattern as
	 * Adapter_JD, but a tap posts CHANG_FS.
	 */
	public class Adapter_XM extends BaseAdapter {
		@Override
		public int getCount() {

			return list_xm_adapter.size();
		}

		@Override
		public Object getItem(int position) {
			return list_xm_adapter.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {

			ViewHolder holder;
			if (view == null) {

				view = View.inflate(getApplicationContext(), R.layout.teachingremark_comment_data1, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) view.findViewById(R.id.tv_number);

				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}

			final TeachingPropress tp = list_xm_adapter.get(position);

			holder.tv_content.setText(tp.getName());
			holder.tv_content.setTextColor(
					tp.isSel() ? getResources().getColor(R.color.bigred) : getResources().getColor(R.color.black));
			if (tp.getStuId() > 0)
				tv_xm.setText("教学项目:" + tp.getName());

			view.setOnClickListener(new View.OnClickListener() {// 点击事件
						@Override
						public void onClick(View v) {
						tv_xm.setText("教学项目:" + tp.getName());
						lin_xm_content.setVisibility(View.GONE);

						// Flags are reset only within the filtered list, so projects under other
						// stages keep whatever isSel they had.
						for (TeachingPropress tp2 : list_xm_adapter){
							if (tp2 == tp)
								tp2.setSel(true);
							else
								tp2.setSel(false);
						}

						ID_XM = tp.getID();
						handler.sendEmptyMessage(CHANG_FS);
					}
				});

			return view;
		}

		private class ViewHolder {
			TextView tv_content;

		}
	}

	/**
	 * Shows list_fs_adapter, the methods of the chosen project. A tap sets ID_FS and posts
	 * CHANG_NR.
	 */
	public class Adapter_FS extends BaseAdapter {
		@Override
		public int getCount() {

			return list_fs_adapter.size();
		}

		@Override
		public Object getItem(int position) {
			return list_fs_adapter.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {

			ViewHolder holder;
			if (view == null) {

				view = View.inflate(getApplicationContext(), R.layout.teachingremark_comment_data1, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) view.findViewById(R.id.tv_number);

				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}

			final TeachingPropress tp = list_fs_adapter.get(position);

			holder.tv_content.setText(tp.getName());
			holder.tv_content.setTextColor(
					tp.isSel() ? getResources().getColor(R.color.bigred) : getResources().getColor(R.color.black));

			if (tp.getStuId() > 0)
				tv_fs.setText("教学方式: " + tp.getName());

			view.setOnClickListener(new View.OnClickListener() {// 点击事件
						@Override
						public void onClick(View v) {
						tv_fs.setText("教学方式: " + tp.getName());
						lin_fs_content.setVisibility(View.GONE);

						for (TeachingPropress tp3 : list_fs_adapter){
							if (tp3 == tp)
								tp3.setSel(true);
							else
								tp3.setSel(false);
						}

						ID_FS = tp.getID();
						handler.sendEmptyMessage(CHANG_NR);
					}
				});

			return view;
		}

		private class ViewHolder {
			TextView tv_content;

		}
	}

	/**
	 * Renders content rows as checkboxes. A tap flips isSel on the shared object, and tile 1 and
	 * Save read those flags.
	 */
	public class Adapter_NR extends BaseAdapter {
		@Override
		public int getCount() {

			return list_nr_adapter.size();
		}

		@Override
		public Object getItem(int position) {
			return list_nr_adapter.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {

			ViewHolder holder;
			if (view == null) {

				view = View.inflate(getApplicationContext(), R.layout.teachingremark_comment_data2, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) view.findViewById(R.id.tv_number);

				holder.img = (ImageView) view.findViewById(R.id.imageView1);

				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}

			final TeachingPropress tp = list_nr_adapter.get(position);

			holder.tv_content.setText(tp.getName());

			holder.img.setImageResource(
					tp.isSel() ? R.drawable.teachiniingremark_sel : R.drawable.teachiniingremark_nosel);

			view.setOnClickListener(new View.OnClickListener() {// 点击事件
						@Override
						public void onClick(View v) {

						// Several items can be checked at once, and nothing here clears the other
						// rows.
						tp.setSel(tp.isSel() ? false : true);

						adapter_nr.notifyDataSetChanged();

					}
				});

			return view;
		}

		private class ViewHolder {
			TextView tv_content;
			ImageView img;
		}
	}

	/// <summary>
	/// 读取教学进度数据
	/// </summary>
	public void getData() {

		// The handler's closing ShowWaitClose call dismisses this dialog when the result message
		// arrives.
		ShowWaitOpen();

		// The service call runs off the main thread. The main thread reads the lists only after
		// the posted message arrives.
		new Thread() {
			public void run() {

				// 读取
				StudyProgressService service = new StudyProgressService();

				Object[] objs = service.GetTableCode(save_Stuid);

				// objs[1] must hold a List of TeachingPropress. A null or empty result posts
				// GETDATA_NO, which only closes the wait dialog.
				if ((objs != null) && (objs.length > 0)) {
					int resultCode = (Integer) objs[0];


					List<TeachingPropress> list = (List<TeachingPropress>) objs[1];
					list_jd.clear();
					list_xm.clear();
					list_fs.clear();
					for (TeachingPropress tp : list) {
						// Flag 0 is the remark text, and the last such row wins. Flags 1–3 are
						// levels, where the last row with StuId > 0 sets that level's ID and
						// title. Flag 4 rows with StuId > 0 start checked.
						int flag = tp.getFlag();
						switch (flag) {
						case 0:// 备注
							RemarkStr = tp.getName();
							break;
						case 1:// 阶段
							if (tp.getStuId() > 0) {
								ID_JD = tp.getID();
								stu_jd_text = tp.getName();
							}
							list_jd.add(tp);
							break;
						case 2:// 项目

							if (tp.getStuId() > 0) {
								ID_XM = tp.getID();
								stu_xm_text = tp.getName();
							}
							list_xm.add(tp);
							break;
						case 3:// 方式
							if (tp.getStuId() > 0) {
								ID_FS = tp.getID();
								stu_fs_text = tp.getName();
							}
							list_fs.add(tp);
							break;

						case 4:// 内容
							if (tp.getStuId() > 0) {
								ID_NR.add(tp.getID());
								tp.setSel(true);
							}
							list_nr.add(tp);

							break;
						}
					}

					handler.sendEmptyMessage(GETDATA_OK);

				} else {
					handler.sendEmptyMessage(GETDATA_NO);

				}

			}

		}.start();

	}

	/// <summary>
	/// 保存
	/// </summary>
	public void Save() {

		// This is 0 when no method has been chosen and getData found none.
		save_Fid = ID_FS + "";

		// Example: checked content IDs 12 and 15 give ",12,15", which the substring(1) below turns
		// into "12,15".
		save_finishQK = "";
		for (TeachingPropress tp : list_nr_adapter) {
			if (tp.isSel())
				save_finishQK += "," + tp.getID();
		}
		// Checks run in order: at least one content item, then a grade. Either failure shows a
		// dialog and sends nothing.
		if (save_finishQK.equals("")){
			ShowDialog("请选择教学内容!");
		}
		else{
			save_finishQK = save_finishQK.substring(1);
			if (save_remark.equals("")){
				ShowDialog("请选择教学内容掌握程度!");
			}
			else{
				// The remark is read here on the main thread, before the worker starts.
				save_ReMarkStr = et_remark.getText().toString();

				new Thread() {
					public void run() {
						try {

							StudyProgressService service = new StudyProgressService();

							// Only the string "1" counts as success. Any other value, or an
							// exception (a null result included), posts SAVE_NO.
							String result = service.Save(save_Fid, save_Stuid, save_finishQK, save_CoachId, save_remark,
									save_InHour, save_PlanDate, save_ReMarkStr);

							if (result.equals("1")) {
								handler.sendEmptyMessage(SAVE_OK);
							} else {
								handler.sendEmptyMessage(SAVE_NO);
							}

						} catch (Exception ex) {
							handler.sendEmptyMessage(SAVE_NO);
						}
					}

				}.start();
			}
		}
	}

}
