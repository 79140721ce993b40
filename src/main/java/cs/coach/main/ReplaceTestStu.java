/*
 * Lets a coach type student entries into numbered rows, verify them through a background service
 * query, and collect the verified students as removable chips in a horizontal strip. The save
 * button joins the row texts and calls GetData. GetData's worker thread stores results or an error
 * message in fields and signals handler, which adds new students through AddSelectStu. The confirm
 * action writes the selected IDs and names into static fields of PBSelectStu and PBcoachAddNew and
 * finishes the activity. The shared list_select backs both the chips and the final result.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.common.ShowMessge;
import cs.coach.model.StudentInfo;
import cs.coach.service.NewCoachPBService;
import cs.coach.util.PBSelectStu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReplaceTestStu extends Fragment {
	private Context context;
	/**
	 * These are the what codes the lookup thread sends to handler, choosing between adding the
	 * verified students and showing message in a dialog.
	 */
	private static final int QUERY_TRUE = 1;
	private static final int QUERY_FALSE = 2;
	private HorizontalScrollView scorllView;
	private Button btn_add;
	private Button btn_save;
	private String planDate;
	private String type;
	private String coachId;
	private String message;
	/**
	 * stuList holds the students from the latest verify query; it is replaced on the worker thread
	 * and read in handler.
	 */
	private List<StudentInfo> stuList = new ArrayList<StudentInfo>();
	/**
	 * In update mode this field is reassigned to the same list object as
	 * CoachpaibanNew.select_stuList, so adding or removing chips changes that list too.
	 */
	private List<StudentInfo> list_select = new ArrayList<StudentInfo>();
	private LinearLayout layout_selitem;
	/**
	 * count is the label given to a new row; btn_add increments it before building the row, so the
	 * first added row reads 2.
	 */
	private int count = 1;
	public ReplaceTestStu() {
		super();
	}

	public ReplaceTestStu(Context context) {
		super();
		this.context = context;
	}

	public ShowMessge show;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the system recreates the fragment through the no-arg constructor, context is null,
		// so the hosting activity is used instead.
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.select_test_stu, null);
		show = new ShowMessge(context);
		// These values come from the static PbTestMainFragment.pb, which must already be set when
		// this view is built.
		planDate = PbTestMainFragment.pb.getPlanDate();
		type = PbTestMainFragment.pb.getType();
		coachId = PbTestMainFragment.pb.getCoachId();
		btn_add = (Button) view.findViewById(R.id.btn_add);
		btn_add.setVisibility(View.VISIBLE);
		btn_add.setText("添加");
		btn_save = (Button) view.findViewById(R.id.btn_save);
		layout_selitem = (LinearLayout) view.findViewById(R.id.linear_paicar_item_select);
		scorllView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView2);
		TextView tv_query = (TextView) view.findViewById(R.id.tv_query);
		final LinearLayout layout_stuInfo = (LinearLayout) view.findViewById(R.id.layout_stuInfo);
		layout_stuInfo.removeAllViews();
		// In update mode, previously chosen students are restored as chips before the input rows
		// are built.
		if("update".equals(type)){
			list_select = CoachpaibanNew.select_stuList;
			for (int i = 0; i < list_select.size(); i++) {
				AddSelectStu(list_select.get(i));
			}
		}
		// The view starts with one input row labelled with count, which is 1 here.
		final View vs = LayoutInflater.from(context).inflate(R.layout.pb_test_dialog_item, null);
		TextView tv_delete = (TextView) vs.findViewById(R.id.tv_delete);
		TextView tv_count = (TextView) vs.findViewById(R.id.tv_count);
		tv_count.setText(count + "");
		layout_stuInfo.addView(vs);
		//删除视图
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remaining rows are renumbered from 1 in order, so deleting row 2 of 3 relabels
				// the old third row as 2.
				layout_stuInfo.removeView(vs);
				for (int i = 0; i < layout_stuInfo.getChildCount(); i++) {
					TextView tv_count = (TextView) layout_stuInfo.getChildAt(i).findViewById(R.id.tv_count);
					tv_count.setText((i+1) + "");
				}
				count--;
			}
		});
		//添加视图
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count++;
				addViewInfo(layout_stuInfo);
			}
		});
		//验证学员
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String stuNames = "";
				// Non-empty row texts are joined with commas and the trailing comma is trimmed;
				// rows "A", "", "B" give "A,B", and all-blank rows give an empty string.
				for (int i = 0; i < layout_stuInfo.getChildCount(); i++) {
					EditText et = (EditText) layout_stuInfo.getChildAt(i).findViewById(R.id.et_info);
					if(!"".equals(et.getText().toString())){
						String stuName = et.getText().toString();
						stuNames = stuNames+stuName+",";
					}
				}
				if(stuNames.length() > 0){
					stuNames = stuNames.substring(0,stuNames.length()-1);
				}
				GetData(stuNames);
			}
		});
		//确认排班
		tv_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String stuIds = "";
				String stuNames = "";
				// With any selection, IDs and names are joined in the same order, so the nth ID
				// matches the nth name; with none, both are cleared. Either branch sets refresh
				// flag 2 and the test type before finishing.
				if(stuNames.equals("") && list_select.size() != 0){
					for (int i = 0; i < list_select.size(); i++) {
						stuIds = stuIds+list_select.get(i).getStuID()+",";
						stuNames = stuNames+list_select.get(i).getStuName()+",";
					}
				if(stuIds.length()>0){
					stuIds = stuIds.substring(0,stuIds.length()-1);
					stuNames = stuNames.substring(0,stuNames.length()-1);
				}
				PBSelectStu.select_stuIds = stuIds;
				PBSelectStu.select_stuNames = stuNames;
				PBcoachAddNew.PB_RefreshData = 2 ;
				PBcoachAddNew.testType = "代送考";
				getActivity().finish();
				}else{
						PBcoachAddNew.testType = "代送考";
						PBSelectStu.select_stuIds = "";
						PBSelectStu.select_stuNames = "";
						PBcoachAddNew.PB_RefreshData = 2 ;
						getActivity().finish();
				}
			}
		});
		return view;
	}
	/**
	 * 数据查询方法
	 * @param infos
	 */
	private void GetData(final String infos) {
		// 搜索学员信息
		show.ShowWaitOpen();
		// Old results are cleared before the thread starts, so handler only sees students from
		// this query.
		stuList.clear();
		new Thread() {
			public void run() {

				try {
					NewCoachPBService ms = new NewCoachPBService();
					// A state of "2" is a rejection carrying msg; any other state is parsed into
					// students. A null reply and any exception both produce the same generic
					// failure message.
					String obj = ms.query_testStu(coachId, infos, planDate, "1");
					if (obj != null) {
						json = obj;
						JSONObject j = new JSONObject(json);
						String state = j.getString("state");
						if ("2".equals(state)) {
							message = j.getString("msg");
							handler.sendEmptyMessage(QUERY_FALSE);
						} else {
							stuList = ms.testStuJsonToObject(json);
							handler.sendEmptyMessage(QUERY_TRUE);
						}
					} else {
						message = "学员验证失败";
						handler.sendEmptyMessage(QUERY_FALSE);
					}
				} catch (Exception e) {
					message = "学员验证失败";
					handler.sendEmptyMessage(QUERY_FALSE);
				}
			}
		}.start();
	}
	private String json;

	/**
	 * Messages from GetData arrive here, on the looper of the thread that created the fragment,
	 * where the views are changed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case QUERY_TRUE:
				show.ShowWaitClose();
				// Each returned student whose StuID is already selected gets a toast instead of a
				// second chip.
				if (stuList.size() > 0) {
					for (int i = 0; i < stuList.size(); i++) {
						int z = 0;
						for (z = 0; z < list_select.size(); z++) {
							if (stuList.get(i).getStuID().equals(list_select.get(z).getStuID())) {
								break;
							}
						}
						if (z >= list_select.size()) {
							AddSelectStu(stuList.get(i));
						} else {
							Toast.makeText(context, "学员" + stuList.get(i).getStuName() + "已验证通过", Toast.LENGTH_LONG).show();
						}
					}
				}
				break;

			case QUERY_FALSE:
				show.ShowWaitClose();
				show.ShowDialog(message);
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * 添加动态布局方法
	 * @param layout_stuInfo
	 */
	private void addViewInfo(final LinearLayout layout_stuInfo) {
		final View vs = LayoutInflater.from(context).inflate(R.layout.pb_test_dialog_item, null);
		layout_stuInfo.addView(vs);
		TextView tv_delete = (TextView) vs.findViewById(R.id.tv_delete);
		TextView tv_count = (TextView) vs.findViewById(R.id.tv_count);
		tv_count.setText(count + "");
		//删除布局
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_stuInfo.removeView(vs);
				for (int i = 0; i < layout_stuInfo.getChildCount(); i++) {
					TextView tv_count = (TextView) layout_stuInfo.getChildAt(i).findViewById(R.id.tv_count);
					tv_count.setText((i+1) + "");
				}
				count--;
			}
		});
	}
	
	/**
	 * Builds a chip, attaches the double-tap remover, and appends it to the strip. The student is
	 * added to list_select only if the StuID is absent, so restoring chips from that same list in
	 * update mode adds no duplicates.
	 */
	private void AddSelectStu(final StudentInfo select_stu) {
		View v = LayoutInflater.from(context).inflate(R.layout.aboutcarutil_list_select_item, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layot_aboutcar_item);
		layout.setOnTouchListener(new onDoubleClick_Select2(select_stu, v));
		layout_selitem.addView(v);
		// The scroll is posted so it runs after the new chip is laid out, leaving the newest chip
		// visible at the right end.
		layout_selitem.post(new Runnable() {
			public void run() {
				scorllView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
		int i = 0;
		for (i = 0; i < list_select.size(); i++) {
			if (select_stu.getStuID().equals(list_select.get(i).getStuID())) {
				break;
			}
		}
		if (i >= list_select.size()) {
			list_select.add(select_stu);
		}
		TextView tv = (TextView) v.findViewById(R.id.tv_selectStuName);
		tv.setText(select_stu.getStuName());
		ImageView img = (ImageView) v.findViewById(R.id.img_SelectStuPic);
		img.setVisibility(View.GONE);
	}

	/**
	 * Two ACTION_DOWN events less than 1000 ms apart remove this chip's student and view. The
	 * counter resets after every second press, fast or not, so taps at 0 and 1500 ms remove
	 * nothing and the next tap starts a new pair.
	 */
	class onDoubleClick_Select2 implements View.OnTouchListener {
		StudentInfo info;
		View removeV;
		int count = 0;
		int firClick = 0;
		int secClick = 0;

		public onDoubleClick_Select2(StudentInfo info, View v) {
			this.info = info;
			this.removeV = v;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();// 第一次点击
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();// 第二次点击
					if (secClick - firClick < 1000) {
						// The match relies on StudentInfo's equals rather than on StuID.
						if (list_select.contains(info)) {
							list_select.remove(info);
							layout_selitem.removeView(removeV);
							layout_selitem.refreshDrawableState();
						}
					}
					count = 0;
					firClick = 0;
					secClick = 0;
				}

			}
			// Returning true consumes every touch event on the chip.
			return true;
		}

	}
}
