/*
 * Android screen for filling in a teaching-plan form and submitting it as a new plan or as an
 * update to an existing one, chosen by the "Type" extra. onCreate wires the views and starts
 * background threads that load time slots, courses, lecturers and classrooms from TeachPlanService
 * into string lists that back five SpinerPopWindow dropdowns; in edit mode it also loads the plan
 * by ID. The threads report their outcomes to the UI thread through handler message codes, and the
 * handler copies fetched records into the views. A tap on a dropdown field sets the shared `index`
 * field before the popup opens, and onItemClick uses it to choose which field receives the picked
 * item. Picking a classroom starts a capacity lookup that fills the disabled min/max fields, and
 * submit validation depends on those values.
 */
package cs.coach.util;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.TeachPlanModel;
import cs.coach.service.TeachPlanService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能:教学计划添加类
 */
public class TeachingPlanUtil extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener
{
	/**
	 * Message codes posted to handler: Getdata_fail and Getdate_Success report the submit outcome,
	 * and the 200x codes report the outcome of a fetch.
	 */
	private static final int Getdata_fail=-1;
	private static final int Getdate_Success=0;
	private static final int Getdate_none=1;
	private static final int GETDATA_TRUE=2001;
	private static final int GETDATA_FALSE=2002;
	private static final int GETDATA_ERROR=2003;
	TeachPlanService service=new TeachPlanService();
	/**
	 * String lists behind the dropdowns; each loader thread clears its list and then refills it in
	 * the service's order, so a popup position maps directly to a list index.
	 */
	List<String> timelist=new ArrayList<String>();
	List<String> kechenglist =new ArrayList<String>();
	List<String> jiangshilist = new ArrayList<String>();
	List<String> keshilist = new ArrayList<String>();
	/**
	 * Full lecturer records, filled in the same loop as jiangshilist, so both lists share the same
	 * order and length.
	 */
	List<TeachPlanModel> kslist=new ArrayList<TeachPlanModel>();
	/**
	 * Capacity records for the chosen classroom; handler case 10 reads only element 0.
	 */
	List<TeachPlanModel> kscountlist=new ArrayList<TeachPlanModel>();
	/**
	 * Defaults to "Add" but is overwritten in onCreate from the extras; any other value makes
	 * submit call the update service with TID.
	 */
	private String Type="Add";
	/**
	 * Records for the plan being edited; the GETDATA_TRUE branch of handler reads only element 0.
	 */
	List<TeachPlanModel> list=new ArrayList<TeachPlanModel>();
	/**
	 * Raw reply from the add/update service, matched against "null", "1" and "-1" to pick the
	 * message code.
	 */
	private String submitResult=null;
	private String TID;
	/**日期选择器的年、月、日**/
	private int start_y, start_m, start_d;
	private String dStr, yStr;
	
	private Button btn_plan_add;
	private Button btn_plan_reset;
	private Button btn_plan_start_time;
	private Button btn_plan_end_time;
	private Button btn_plan_course;
	private Button btn_plan_lecturer;
	private Button btn_plan_classroom;
	private TextView plan_areacode;
	private EditText tv_plan_date;
	private TextView tv_plan_start_time;
	private TextView tv_plan_end_time;
	private TextView tv_plan_course;
	private TextView tv_plan_lecturer;
	private TextView tv_plan_classroom;
	private EditText et_plan_limitmin;
	private EditText et_plan_limitmax;
	private EditText et_plan_stucount;
	private EditText et_plan_remark;
	
	private	LinearLayout layout_time1pinner;
	private SpinerPopWindow mSpinerPopWindowtimes;
	private	LinearLayout layout_time2pinner;
	private SpinerPopWindow mSpinerPopWindowtimee;
	private	LinearLayout layout_jspinner;
	private SpinerPopWindow mSpinerPopWindowjs;
	private	LinearLayout layout_kspinner;
	private SpinerPopWindow mSpinerPopWindowks;
	private	LinearLayout layout_kcpinner;
	private SpinerPopWindow mSpinerPopWindowkc;
	private LinearLayout layout_plan_lecturer;	
	private LinearLayout layout_plan_classroom;	
	/**
	 * Selects which field onItemClick fills: 0 start time, 1 end time, 2 course, 3 lecturer, 4
	 * classroom.
	 */
	public  int index;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 Bundle bundle=getIntent().getExtras();
		setContentView(R.layout.teachingplandateil, "添加计划");
		// Type comes from the extras, so this screen needs a bundle that carries a "Type" string.
		Type=bundle.getString("Type");
		tv_plan_date= (EditText) findViewById(R.id.tv_plan_date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Calendar c = java.util.Calendar.getInstance();
		tv_plan_date.setText(sdf.format(c.getTime()));
		start_y = c.get(java.util.Calendar.YEAR);//获取年月日
		// Calendar months start at 0, so 1 is added to keep start_m in the same 1-based form the
		// date listener stores.
		start_m = c.get(java.util.Calendar.MONTH)+1;
		start_d = c.get(java.util.Calendar.DAY_OF_MONTH);
		tv_plan_date.setOnClickListener(this);
		plan_areacode = (TextView) findViewById(R.id.plan_areacode);
		// Maps the user's organ code to the area name shown in plan_areacode; codes outside 36–45
		// leave the layout's own text in place.
		if (users.getOrgan().equals("36"))
		{
			plan_areacode.setText("宝安");
		} 
		else if (users.getOrgan().equals("37")) 
		{
			plan_areacode.setText("福田");
		}
		else if (users.getOrgan().equals("38")) 
		{
			plan_areacode.setText("南山");
		}
		else if (users.getOrgan().equals("39")) 
		{
			plan_areacode.setText("龙岗");
		}
		else if (users.getOrgan().equals("40")) 
		{
			plan_areacode.setText("罗湖");
		}
		else if (users.getOrgan().equals("41")) 
		{
			plan_areacode.setText("园岭");
		}
		else if (users.getOrgan().equals("42")) 
		{
			plan_areacode.setText("龙华");
		}
		else if (users.getOrgan().equals("43")) 
		{
			plan_areacode.setText("西部");
		}
		else if (users.getOrgan().equals("44")) 
		{
			plan_areacode.setText("布吉");
		}
		else if (users.getOrgan().equals("45")) 
		{
			plan_areacode.setText("光明");
		}
		layout_time1pinner = (LinearLayout) findViewById(R.id.layout_plan_start_time);
		tv_plan_start_time= (TextView) findViewById(R.id.tv_plan_start_time);
		btn_plan_start_time= (Button) findViewById(R.id.btn_plan_start_time);
		layout_time2pinner = (LinearLayout) findViewById(R.id.layout_plan_end_time);
		tv_plan_end_time= (TextView) findViewById(R.id.tv_plan_end_time);
		btn_plan_end_time= (Button) findViewById(R.id.btn_plan_end_time);
		// Starts the time-slot load on a worker thread; both time popups below use timelist.
		InitTime();
		tv_plan_start_time.setOnClickListener(this);	
		mSpinerPopWindowtimes = new SpinerPopWindow(this);
		mSpinerPopWindowtimes.refreshData(timelist, 0);
		mSpinerPopWindowtimes.setItemListener(this);
		tv_plan_end_time.setOnClickListener(this);	
		mSpinerPopWindowtimee = new SpinerPopWindow(this);
		mSpinerPopWindowtimee.refreshData(timelist, 0);
		mSpinerPopWindowtimee.setItemListener(this);
		//课程
		Initkecheng();
		btn_plan_course= (Button) findViewById(R.id.btn_plan_course);
		btn_plan_course.setOnClickListener(this);
		layout_kcpinner = (LinearLayout) findViewById(R.id.layout_plan_course);
		tv_plan_course= (TextView) findViewById(R.id.tv_plan_course);
		tv_plan_course.setOnClickListener(this);	
		mSpinerPopWindowkc = new SpinerPopWindow(this);
		mSpinerPopWindowkc.refreshData(kechenglist, 0);
		mSpinerPopWindowkc.setItemListener(this);
		// Loads the lecturer records for the user's organ into jiangshilist and kslist.
		getDataKC();
		//讲师
		btn_plan_lecturer= (Button) findViewById(R.id.btn_plan_lecturer);
		btn_plan_lecturer.setOnClickListener(this);
		layout_plan_lecturer = (LinearLayout) findViewById(R.id.layout_plan_lecturer);
		tv_plan_lecturer= (TextView) findViewById(R.id.tv_plan_lecturer);
		tv_plan_lecturer.setOnClickListener(this);	
		mSpinerPopWindowjs = new SpinerPopWindow(this);
		mSpinerPopWindowjs.refreshData(jiangshilist, 0);
		mSpinerPopWindowjs.setItemListener(this);
		// Loads the classroom names for the user's organ into keshilist.
		getDataKS();
		//课室
		btn_plan_classroom= (Button) findViewById(R.id.btn_plan_classroom);
		btn_plan_classroom.setOnClickListener(this);
		layout_plan_classroom = (LinearLayout) findViewById(R.id.layout_plan_classroom);
		tv_plan_classroom= (TextView) findViewById(R.id.tv_plan_classroom);
		tv_plan_classroom.setOnClickListener(this);	
		mSpinerPopWindowks = new SpinerPopWindow(this);
		mSpinerPopWindowks.refreshData(keshilist, 0);
		mSpinerPopWindowks.setItemListener(this);
		//上限人数，下限人数
		et_plan_limitmin= (EditText) findViewById(R.id.et_plan_limitmin);
		et_plan_limitmax= (EditText) findViewById(R.id.et_plan_limitmax);
		// Both limit fields are read-only; they are filled by the capacity lookup (handler case
		// 10) or by the edit-mode load.
		et_plan_limitmax.setEnabled(false);
		et_plan_limitmin.setEnabled(false);
		et_plan_stucount= (EditText) findViewById(R.id.et_plan_stucount);
		et_plan_remark= (EditText) findViewById(R.id.et_plan_remark);
		btn_plan_reset= (Button) findViewById(R.id.btn_plan_reset);
		btn_plan_reset.setOnClickListener(this);	
		btn_plan_add= (Button) findViewById(R.id.btn_plan_add);
		btn_plan_add.setOnClickListener(this);	
		// Edit mode: the ID extra identifies the plan, and its loaded values overwrite the
		// defaults set above once GETDATA_TRUE arrives.
		if(!Type.equals("Add"))
		{
			TID=bundle.getString("ID");
			getDataByID();
		}

	}
	/**根据ID获取实体**/
	private void getDataByID() {
		// Runs the lookup off the UI thread; obj[0] is taken as the record list. A non-empty list
		// posts GETDATA_TRUE, an empty one GETDATA_FALSE, and a null result or exception
		// GETDATA_ERROR, which handler ignores.
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Object[] obj = service.Get_TeachPlanListByID(TID);
					if (obj != null) 
					{	
						@SuppressWarnings("unchecked")
						List<TeachPlanModel> listnew= (List<TeachPlanModel>) obj[0];
						list.clear();
						if (listnew.size()>0) {
							for (TeachPlanModel traininfo : listnew) 
							{
								list.add(traininfo);
							}
							handler.sendEmptyMessage(GETDATA_TRUE);
						} 
						else 
						{							
								handler.sendEmptyMessage(GETDATA_FALSE);
						}
					}
					else 
					{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	/**
	 * 第一次初始化
	 */
	private void InitTime() {
		getData();
	}
	/**课程信息初始化**/
	private void Initkecheng() {
		// A fresh list is assigned before the thread starts, so the popup set up later in onCreate
		// refers to the list this thread fills.
		kechenglist=new ArrayList<String>();
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Object[] obj = service.Get_Plan_Course();
					if (obj != null) 
					{	
						@SuppressWarnings("unchecked")
						List<TeachPlanModel> listnew= (List<TeachPlanModel>) obj[0];
						kechenglist.clear();
						// Unlike getDataByID, a successful load posts no message; the popup reads
						// the list when it is shown.
						if (listnew.size()>0) {
							for (TeachPlanModel traininfo : listnew) 
							{
								kechenglist.add(traininfo.getCourse());
							}
						} 
						else 
						{							
								handler.sendEmptyMessage(GETDATA_FALSE);
						}
					}
					else 
					{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	/**时间段数据初始化**/
	private void getData() {
		// Fills timelist with each record's train time; an empty result posts GETDATA_FALSE, which
		// handler ignores, so the time dropdowns stay empty.
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Object[] obj = service.Get_Plan_TimeList();
					if (obj != null) 
					{	
						@SuppressWarnings("unchecked")
						List<TeachPlanModel> listnew= (List<TeachPlanModel>) obj[0];
						timelist.clear();
						if (listnew.size()>0) {
							for (TeachPlanModel traininfo : listnew) 
							{
								timelist.add(traininfo.getTrainTime());
							}
						} 
						else 
						{							
								handler.sendEmptyMessage(GETDATA_FALSE);
						}
					}
					else 
					{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	/**
	 * Fills kslist and jiangshilist together from the organ's lecturer records, keeping them
	 * index-aligned.
	 */
	private void getDataKC() {
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Object[] obj = service.Get_Plan_JiangShiList(users.getOrgan());
					if (obj != null) 
					{	
						@SuppressWarnings("unchecked")
						List<TeachPlanModel> listnew= (List<TeachPlanModel>) obj[0];
						jiangshilist.clear();
						kslist.clear();
						if (listnew.size()>0) {
							for (TeachPlanModel traininfo : listnew) 
							{
								kslist.add(traininfo);
								jiangshilist.add(traininfo.getEmpName());
							}
						} 
						else 
						{							
								handler.sendEmptyMessage(GETDATA_FALSE);
						}
					}
					else 
					{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	/**
	 * Fills keshilist with the classroom name of each record for the user's organ.
	 */
	private void getDataKS() {
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Object[] obj = service.Get_Plan_KeShiList(users.getOrgan());
					if (obj != null) 
					{	
						@SuppressWarnings("unchecked")
						List<TeachPlanModel> listnew= (List<TeachPlanModel>) obj[0];
						keshilist.clear();
						if (listnew.size()>0) {
							for (TeachPlanModel traininfo : listnew) 
							{
								keshilist.add(traininfo.getClassRoom());
							}
						} 
						else 
						{							
								handler.sendEmptyMessage(GETDATA_FALSE);
						}
					}
					else 
					{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	/**
	 * Built during activity construction, so the no-arg Handler is bound to the main looper, and
	 * all view updates from worker threads go through here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE://根据ID获取实体
				plan_areacode.setText(list.get(0).getOrganName());
				// The stored time is read as a start, one "-" separator, then the end.
				// For example, "8:00-9:00" gives "8:00" and "9:00". This matches the start + "-" +
				// end string built on submit.
				tv_plan_start_time.setText(list.get(0).getTrainTime().substring(0, list.get(0).getTrainTime().indexOf("-")));
				// Everything after the first "-" becomes the end time.
				tv_plan_end_time.setText(list.get(0).getTrainTime().substring(list.get(0).getTrainTime().indexOf("-") + 1));
				tv_plan_course.setText(list.get(0).getCourse());
				tv_plan_date.setText(list.get(0).getTrainDate());
				tv_plan_lecturer.setText(list.get(0).getLecturer());
				tv_plan_classroom.setText(list.get(0).getClassRoom());
				et_plan_limitmax.setText(list.get(0).getLimitMax());
				et_plan_limitmin.setText(list.get(0).getLimitMin());
				et_plan_stucount.setText(list.get(0).getCoursesCount());
				et_plan_remark.setText(list.get(0).getRemark());
				break;
			case GETDATA_FALSE://无数据
				break;
			case GETDATA_ERROR://获取数据出错
				break;
			case Getdate_Success:
				 // After a save succeeds the form is cleared through reSetData; Type and TID keep
				 // their values.
				 ShowDialog(
							"保存成功!");
						reSetData();
				break;
			case Getdata_fail:
				 ShowDialog(
							"保存失败,请重试!");
				break;
			// Posted when the service replies "-1"; no dialog is shown.
			case 5:
				
				break;
			case 10:
				// Copies the capacity limits of the chosen classroom into the read-only fields
				// that submit validation checks.
				et_plan_limitmax.setText(kscountlist.get(0).getLimitMax());
				et_plan_limitmin.setText(kscountlist.get(0).getLimitMin());
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	/**
	 * Uses index, set in onClick just before the popup opened, to route the picked position to the
	 * matching field.
	 */
	private void setHero(int pos) {
		if (index == 0) 
		{
			if(pos >= 0 && pos <= timelist.size())
			{
				String value = timelist.get(pos);
				tv_plan_start_time.setText(value);
			}
		} 
		else if(index == 1)
		{
			if(pos >= 0 && pos <= timelist.size())
			{
				String value = timelist.get(pos);
				tv_plan_end_time.setText(value);
			}
		}
		else if(index == 2)
		{
			if (pos >= 0 && pos <= kechenglist.size()) 
			{
				String value = kechenglist.get(pos);
				tv_plan_course.setText(value);
			}
		}
		else if(index == 3)
		{
			if(pos >= 0 && pos < jiangshilist.size())
			{
				String value = jiangshilist.get(pos);
				tv_plan_lecturer.setText(value);
			}
		}
		else if(index == 4)
		{
			if(pos >= 0 && pos <= keshilist.size())
			{
				String value = keshilist.get(pos);
				tv_plan_classroom.setText(value);
				// Each classroom pick refetches its capacity, so the limits always follow the
				// latest choice.
				getDataKSCount();
			}
		}
	}
	/**
	 * Looks up capacity by the classroom name now shown in tv_plan_classroom; a non-empty result
	 * posts message 10.
	 */
	private void getDataKSCount() {
		new Thread()
		{
			public void run() 
			{
				try 
				{
					Object[] obj = service.Get_Plan_KeShiCount(tv_plan_classroom.getText().toString());
					if (obj != null) 
					{	
						@SuppressWarnings("unchecked")
						List<TeachPlanModel> listnew= (List<TeachPlanModel>) obj[0];
						kscountlist.clear();
						if (listnew.size()>0) {
							for (TeachPlanModel traininfo : listnew) 
							{
								kscountlist.add(traininfo);
							}
							handler.sendEmptyMessage(10);
						} 
						else 
						{							
								handler.sendEmptyMessage(GETDATA_FALSE);
						}
					}
					else 
					{
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	@Override
	public void onClick(View view) 
	{
		switch (view.getId())
		{
		case R.id.tv_plan_date:
			// The listener zero-pads month and day, so choosing the third month (index 2) on day 5
			// gives the text start_y + "-03-05".
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() 
			{
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;	
					yStr = start_m < 10 ? "0" + start_m : "" + start_m;//判断月份
					dStr = start_d < 10 ? "0" + start_d : "" + start_d;//判断日期
					tv_plan_date.setText(new StringBuilder().append(start_y).append("-").append(yStr).append("-").append(dStr).toString());
				}
			}, 
			start_y, start_m - 1, start_d).show();
			break;
		case R.id.tv_plan_start_time:
			// index must be set before the popup opens, because onItemClick reads it to decide the
			// target field.
			index = 0;
			showSpinWindow();
			break;
		case R.id.tv_plan_end_time:
			index = 1;
			showSpinWindow2();
			break;
		case R.id.tv_plan_course:
			index = 2;
			showSpinWindowkc();
			break;
		case R.id.tv_plan_lecturer:
			index = 3;
			showSpinWindowJS();
			break;
		case R.id.tv_plan_classroom:
			index = 4;
			showSpinWindowKS();
			break;
		case R.id.btn_plan_add:
			String startTime=tv_plan_start_time.getText().toString();
			String endTime=tv_plan_end_time.getText().toString();
			// Only the hour before ":" is compared, so "8:00" to "8:30" gives 8 >= 8 and is
			// rejected, while "8:00" to "10:00" gives 8 < 10 and passes.
			int startInt=Integer.parseInt(startTime.substring(0, startTime.indexOf(":")));
			int endInt=Integer.parseInt(endTime.substring(0, endTime.indexOf(":")));
			if(startInt>=endInt)
			{
				ShowDialog("结束时间要大于开始时间!");
			}
			else
			{
				// Builds the "start-end" string that the GETDATA_TRUE branch later splits at the
				// first "-".
				final String shijian=tv_plan_start_time.getText().toString()+"-"+tv_plan_end_time.getText().toString();
				final String kecheng=tv_plan_course.getText().toString();
				final String riqi=tv_plan_date.getText().toString();
				final String jiangshi=tv_plan_lecturer.getText().toString();
				final String keshi=tv_plan_classroom.getText().toString();
				final String rssx=et_plan_limitmax.getText().toString();
				final String rsxx=et_plan_limitmin.getText().toString();
				final String shangkers=et_plan_stucount.getText().toString();
				final String pianqu=plan_areacode.getText().toString();
				final String remark= et_plan_remark.getText().toString();
				// "请选择" is the placeholder restored by reSetData, so a field still showing it has
				// not been chosen.
				if(kecheng.equals("请选择"))
				{
					ShowDialog("请选择课程内容!");
				}
				else if(jiangshi.equals("请选择"))
				{
					ShowDialog("请选择讲师!");
				}
				else if(keshi.equals("请选择"))
				{
					ShowDialog("请选择课室!");
				}
				else
				{
					// An empty count and "0" are both treated as missing.
					if (shangkers.equals("0")||shangkers.equals(""))
					{
						ShowDialog("请输入上课人数!");
					} 
					else
					{
						// An empty upper limit means no capacity lookup has filled it yet, for
						// example after a reset.
						if (rssx.equals(""))
						{
							ShowDialog("请重新选择课室以获取上限人数!");
						}
						else if (Integer.parseInt(shangkers)>Integer.parseInt(rssx))
						{
							ShowDialog("上课人数不能大于上限人数!");
						} 
						else
						{
							// The network submit runs on a worker thread; Type picks add (with
							// organ and area) or update (with TID), and the reply comes back to
							// handler.
							new Thread()
							{
								public void run()
								{	
									if(Type.equals("Add"))
									{
										submitResult = service.Get_TeachPlanAdd(users.getOrgan(),
												pianqu, kecheng, jiangshi, keshi, riqi, shijian, rsxx, rssx, shangkers, remark,
												users.getCoachId());
									}
									else
									{
										submitResult = service.Get_TeachPlanUpdate(TID,
											 kecheng, jiangshi, keshi, riqi, shijian, rsxx, rssx, shangkers,remark,
												users.getCoachId());
									}
									// "1" means saved, "-1" posts message 5, and "null" or any
									// other reply counts as a failure.
									if (submitResult.equals("null")) 
									{
										handler.sendEmptyMessage(Getdata_fail);
									} 
									else if (submitResult.equals("1")) 
									{	
										
										handler.sendEmptyMessage(Getdate_Success);
									} 
									else if (submitResult.equals("-1"))
									{
										handler.sendEmptyMessage(5);
									} 
									else 
									{
										handler.sendEmptyMessage(Getdata_fail);
									}
								}
							}.start();
						}				 
					}
				}

			}
			break;
		case R.id.btn_plan_reset:
			reSetData();
			break;
			
		}
	}
	private void showSpinWindow() 
	{
		// Sizes each popup to its anchor layout's width before dropping it down under that layout.
		mSpinerPopWindowtimes.setWidth(layout_time1pinner.getWidth());
		mSpinerPopWindowtimes.showAsDropDown(layout_time1pinner);
	}
	private void showSpinWindow2() 
	{
		mSpinerPopWindowtimee.setWidth(layout_time2pinner.getWidth());
		mSpinerPopWindowtimee.showAsDropDown(layout_time2pinner);
	}
	private void showSpinWindowkc() {
		mSpinerPopWindowkc.setWidth(layout_kcpinner.getWidth());
		mSpinerPopWindowkc.showAsDropDown(layout_kcpinner);
	}
	private void showSpinWindowJS() {
		mSpinerPopWindowjs.setWidth(layout_plan_lecturer.getWidth());
		mSpinerPopWindowjs.showAsDropDown(layout_plan_lecturer);
	}
	private void showSpinWindowKS() {
		mSpinerPopWindowks.setWidth(layout_plan_classroom.getWidth());
		mSpinerPopWindowks.showAsDropDown(layout_plan_classroom);
	}
	/**
	 * 数据重新初始化
	 */
	 private void reSetData()
	 {
		 
		 // Restores the placeholders that submit checks for; start and end both become "8:00", so
		 // a submit is refused until the end time is changed.
		 et_plan_limitmin.setText("");
		 et_plan_limitmax.setText("");
		 et_plan_stucount.setText("");
		 tv_plan_start_time.setText("8:00");
		 tv_plan_end_time.setText("8:00");
		 tv_plan_course.setText("请选择");
		 tv_plan_lecturer.setText("请选择");
		 tv_plan_classroom.setText("请选择");
		 et_plan_remark.setText("");
	 }
}
