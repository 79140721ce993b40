/*
 * Shows a grid of report tiles the current user is permitted to see, and opens the matching report
 * page when a tile is tapped. onCreate reads the title from the intent extras, attaches an empty
 * grid and calls getPermissionData. That call clears the shared
 * MainFragmentActivityNew.reportList, fetches menu entries on a worker thread, keeps those keyed
 * "report" and posts a status code to handler_checkV. The handler rebuilds lstImageItem from that
 * list and resets the adapter, which reads lstImageItem. A tap maps the tile's name to a report
 * URL with role and coach parameters, adds an organ suffix and starts ReportTable, or
 * WebViewActvity for absolute URLs.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cs.coach.common.MyGridView;
import cs.coach.model.MenuManager;
import cs.coach.service.MenuManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportCenter extends TopBaseActivity {

	//列表数据项 
		List<Map<Object, Object>> lstImageItem = new ArrayList<Map<Object, Object>>();
		/**
		 * Receives a fresh MyGridAdapter each time the menu list is rebuilt.
		 */
		private MyGridView gridview;
		private MyGridAdapter mAdapter;
		/**
		 * Empty-state panel: shown when the service returns null, hidden at start and on error.
		 */
		private LinearLayout layout_none;
		/**
		 * Holds 21 drawables, the same count as the 21 labels in txtContext.
		 */
		private int[] mImages = { R.drawable.jlfh, R.drawable.qysz,R.drawable.padsyl,R.drawable.kscj,R.drawable.ywzs, R.drawable.rjzb, R.drawable.kcxh,R.drawable.grpj, R.drawable.mnks ,R.drawable.kqgl,R.drawable.xsjk,R.drawable.bzzt ,R.drawable.yhgl,R.drawable.ywzs, R.drawable.mnks,R.drawable.jlcx,R.drawable.jlyc,R.drawable.bzzt,R.drawable.rjzb,R.drawable.kscj,R.drawable.xsjk};
		
		private String[] txtContext =new String[] {"教练负荷","管辖区域","pad使用率","考试成绩","业务知识","人均指标","库存消化","我的评价", "模拟考试" ,"考前测试","学时监控","办证状态","油耗管理","考试批复","术科理论培训","模拟机学时统计", "教学日志","考场预约统计","招生汇总","考场等待值查询","库存等待值查询"};
		
		/**
		 * Holds 14 drawables, the same count as the 14 labels in txtContextJL.
		 */
		private int[] mImagesJL = { R.drawable.kscj,R.drawable.ywzs, R.drawable.rjzb, R.drawable.kcxh,R.drawable.grpj,R.drawable.mnks,R.drawable.bzzt,R.drawable.yhgl,R.drawable.ywzs,R.drawable.mnks,R.drawable.jlcx,R.drawable.jlyc,R.drawable.bzzt,R.drawable.kscj };

		private String[] txtContextJL =new String[] {"考试成绩","业务知识","人均指标","库存消化","我的评价","模拟考试", "办证状态","油耗管理","考试批复","术科理论培训","模拟机学时统计", "教学日志","考场预约统计","考场等待值查询"};
		
		/**
		 * Holds 18 drawables, the same count as the 18 labels in txtContextJXZZ.
		 */
		private int[] mImagesJXZZ = { R.drawable.jlfh, R.drawable.qysz,R.drawable.padsyl,R.drawable.kscj,R.drawable.ywzs, R.drawable.rjzb, R.drawable.kcxh,R.drawable.grpj, R.drawable.mnks ,R.drawable.kqgl,R.drawable.xsjk,R.drawable.bzzt ,R.drawable.yhgl,R.drawable.ywzs, R.drawable.mnks,R.drawable.jlcx,R.drawable.jlyc,R.drawable.bzzt};
		
		
		private String[] txtContextJXZZ =new String[] {"教练负荷","管辖区域","pad使用率","考试成绩","业务知识","人均指标","库存消化","我的评价", "模拟考试" ,"考前测试","学时监控","办证状态","油耗管理","考试批复","术科理论培训","模拟机学时统计", "教学日志","考场预约统计"};
		
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle extras = getIntent().getExtras();
			// The title comes from the launching intent; it is passed with the layout to
			// setContentView.
			String titleText =extras.getString("titleText");
			setContentView(R.layout.reportcenter,titleText);
			
			gridview = (MyGridView) findViewById(R.id.gv_reporter);
			mAdapter = new MyGridAdapter();
			// lstImageItem is still empty here, so the grid stays blank until PAGE_TRUE arrives.
			gridview.setAdapter(new MyGridAdapter());
			// Returns at once; the grid is filled later through handler_checkV.
			getPermissionData(users.getCoachId(),users.getRole()); 
			layout_none = (LinearLayout) findViewById(R.id.layout_none);
			layout_none.setVisibility(View.GONE);
			
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Stays empty when no branch sets it, so the final block starts nothing for
					// that tile.
					String reportUrl = "";
					String reportName = "";
					Intent intent = new Intent(ReportCenter.this,
							ReportTable.class);
					// Builds the suffix added to every started URL: organ "12" gives "&organ=12",
					// and a null or empty organ gives "&organ=0".
					String organ = users.getOrgan();
					if (organ != null && !organ.equals("")) {
						organ = "&organ=" + organ;
					} else {
						organ = "&organ=0";
					}
					// The tile's "name" entry selects the branch by exact string match.
					String title = lstImageItem.get(position).get("name")
							.toString();
					if (title.equals("教练约车")) {//教练约车  
						// Roles "1" and "9" send coach id, name and role, role "2" sends
						// ManCoachId, and any other role sends only RoleId; for role "2" with
						// coach id "5" the URL becomes
						// "report/coach/SchedualCar.aspx?ManCoachId=5&RoleId=2" before the organ
						// suffix.
						if (users.getRole().equals("1") || users.getRole().equals("9")) {
							reportUrl = "report/coach/SchedualCar.aspx?CoachId="
									+ users.getCoachId() + "&CoachName="
									+ users.getCoachName() + "&RoleId="
									+ users.getRole();
						} else if (users.getRole().equals("2")) {

							reportUrl = "report/coach/SchedualCar.aspx?ManCoachId="
									+ users.getCoachId()
									+ "&RoleId="
									+ users.getRole();
						} else {

							reportUrl = "report/coach/SchedualCar.aspx?RoleId="
									+ users.getRole();
						}
						reportName = "教练约车";
					} else if (title.equals("教练负荷")) {
						reportUrl = "report/coach/CoachBurden.aspx?a=1&RoleId="
								+ users.getRole();
						reportName = "教练负荷"; 
					} else if (title.equals("管辖区域")) {
						// For roles "1" and "9" the URL stays empty, so nothing opens and no
						// dialog is shown either.
						if (!users.getRole().equals("1") && !users.getRole().equals("9"))
							reportUrl = "report/coach/AreaSettingInfo.aspx?a=1";
						reportName = "管辖区域";
					} else if (title.equals("Pad使用率")) {
						if (!users.getRole().equals("1") && !users.getRole().equals("9"))
							reportUrl = "admin/PadUse.aspx?pad=1";
						reportName = "Pad使用率";
					} else if (title.equals("教练查询")) {
						reportUrl = "report/coach/CoachInfo.aspx?a=1&RoleId="
								+ users.getRole();
						reportName = "教练查询";
					} else if (title.equals("考试成绩")) {
						reportUrl = "report/coach/ExamStatisticNew.aspx?a=1&RoleId="
								+ users.getRole()
								+ "&CoachName="
								+ users.getCoachName();

						// Roles "2", "1" and "9" all get coachMId set to the coach's own id; other
						// roles get none.
						if (users.getRole().equals("2")) { 
							reportUrl += "&coachMId=" + users.getCoachId();
						}

						if (users.getRole().equals("1") || users.getRole().equals("9")) {
							reportUrl += "&coachMId=" + users.getCoachId();
						}
						// The page title differs from the tile label; ReportTable shows this value
						// as its title.
						reportName = "考试成绩综合统计";
					} else if (title.equals("业务知识")) {
						reportUrl = "Report/coach/CoachExam.aspx?a=1";
						reportName = "业务知识";
					} else if (title.equals("人均指标")) {
						reportUrl = "Report/coach/ExamAVG_Info.aspx?";
						reportName = "人均指标";	 
					} else if (title.equals("库存消化")) {
						reportUrl = "Report/coach/StuStockDigestionManager.aspx?RoleID="
								+ users.getRole() + "&coachID="
								+ users.getCoachId();
						reportName = "库存消化";
					} else if (title.equals("预估考试人数")) {
						reportUrl = "Report/coach/EstimateTestNumber.aspx?RoleID="
								+ users.getRole() + "&coachMId="
								+ users.getCoachId();
						reportName = "预估考试人数";
					}
					else if (title.equals("我的评价")) {
						reportUrl = "Report/LearnHourStatistics/chakanremark.aspx?";
						reportName = "我的评价";	 
					} else if (title.equals("模拟考试")) {
						reportUrl = "Report/LearnHourStatistics/MonitorExamSearch.aspx?";
						reportName = "模拟考试";	 
					} else if (title.equals("考前测试")) {
						reportUrl = "Report/coach/ExamTestList.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
						reportName = "考前测试";
					} else if (title.equals("学时监控")) {
						reportUrl = "admin/HoursMonitorManager.aspx?pad=1";
						reportName = "学时监控";
					} else if (title.equals("办证状态")) {
						reportUrl = "Report/coach/StuPermitStateList.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
						reportName = "办证状态";
					} else if (title.equals("油耗管理")) {
						reportUrl = "Report/coach/CoachOilManager.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
						reportName = "油耗管理";
					} else if (title.equals("考试批复")) {
						reportUrl = "Report/coach/ApplyExamPF.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
								reportName = "考试批复";
					}else if (title.equals("术科理论培训")) {
						reportUrl = "Report/coach/TeachingPlanList.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
								reportName = "术科理论培训";
					}
					else if (title.equals("模拟机学时统计")) {
						reportUrl = "Report/LearnHourStatistics/MonijiHoursSearch.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
								reportName = "模拟机学时统计";
					}
					else if (title.equals("教学日志")) {
						reportUrl = "Report/LearnHourStatistics/TeachingJournal.aspx?RoleId="
								+ users.getRole() + "&CoachName="
								+ users.getCoachName();
								reportName = "教学日志";
					}
					else if (title.equals("考场预约统计")) {
						// Swaps the target activity and uses an absolute URL rather than a
						// relative server path.
						intent = new Intent(context, WebViewActvity.class);
						reportUrl = "http://booking.example/Admin/QueryOrderListReport.aspx?CoachId="
								+ users.getCoachId() + "&RoleId="
								+ users.getRole() + "&CompanyId=1";
						reportName = "考场预约统计";
						// The final block below adds another bundle whose reportUrl, now with the
						// organ suffix, replaces this one.
						if (reportUrl != "") {
							Bundle bundle = new Bundle();
							bundle.putString("reportName", reportName);
							bundle.putString("reportUrl", reportUrl);
							intent.putExtras(bundle);
						}
					} 
					else if (title.equals("招生汇总统计")) {
						reportUrl = "Report/coach/RecruitStudentsCollect.aspx?a=1";
						reportName = "招生汇总统计";	 
					}
					
					else if (title.equals("考场等待值查询")) {
						// Organ is sent here as OrganID, and the "&organ=" suffix is added again
						// at the end.
						reportUrl = "Report/coach/WaitingValueQuery.aspx?CoachID=" + users.getCoachId()
								+"&RoleID=" + users.getRole() + "&&OrganID=" + users.getOrgan();
						reportName = "考场等待值查询";	 
					}
					
					else if (title.equals("库存学员等待值")) {
						reportUrl = "Report/coach/EducationalAdminiWaitValue.aspx?CoachID=" + users.getCoachId()
								+"&RoleID=" + users.getRole() + "&&OrganID=" + users.getOrgan();
						reportName = "库存学员等待值";	 
					}
					else if (title.equals("教练排班")) {
						// urlFlag is stored under its own key, so it survives the second putExtras
						// below, which replaces only reportName and reportUrl.
						int urlFlag = 0;
						intent = new Intent(context, WebViewActvity.class);
						reportUrl = "http://manager.example/admin/jszhtj.aspx?type=1&CompanyId=1&CompanyName=示例学堂";
						reportName = "计时综合统计";
						if (reportUrl != "") {
							Bundle bundle = new Bundle();
							bundle.putString("reportName", reportName);
							bundle.putString("reportUrl", reportUrl);
							bundle.putInt("urlFlag", urlFlag);
							intent.putExtras(bundle);
						}
						
					} 
					else {
						// Reached only for tile names with no branch above.
						ShowDialog("正在开发中……");
					}
					// Relative URLs sent to ReportTable are prefixed there with WSUrl.ServerPath.
					if (reportUrl != "") {
						Bundle bundle = new Bundle();
						bundle.putString("reportName", reportName);
						bundle.putString("reportUrl", reportUrl + organ);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}
		
	private void getPermissionData(final String CoachID,final String RoleID )
	{   
		// The wait indicator is closed by handler_checkV after any message is handled.
		ShowWaitOpen();
		// Cleared on the calling thread before the worker starts, so entries from an earlier load
		// are not kept.
		MainFragmentActivityNew.reportList.clear();
		new Thread() {
			public void run() {
				try {
					MenuManagerService mm = new MenuManagerService();
					// obj[1] is cast to the menu list; any exception here, including a bad cast or
					// index, becomes PAGE_ERROR.
					Object[] obj = mm.Get_pageShowPermission(CoachID,RoleID);
					if (obj != null) {
						List<MenuManager> mlist = (List<MenuManager>) obj[1];
						for (MenuManager m : mlist) {
							String key = m.getKey();
							// Keeps only entries whose key is exactly "report".
							if ("report".equals(key)) {
								MainFragmentActivityNew.reportList.add(m);
							} 
						}
						handler_checkV.sendEmptyMessage(PAGE_TRUE);
						 
					} else
						handler_checkV.sendEmptyMessage(PAGE_FALSE);
				} catch (Exception e) {
					handler_checkV.sendEmptyMessage(PAGE_ERROR);
				}
			}
		}.start();

	}
	
	/**
	 * Status codes sent from the worker thread to handler_checkV.
	 */
	final static public  int PAGE_TRUE = 3001;
	final static public int PAGE_FALSE = 3002;
	final static public int PAGE_ERROR = 3003; 
	/**
	 * Created together with the activity, so handleMessage runs on the thread that built it, where
	 * view updates are made.
	 */
	public Handler handler_checkV = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_TRUE: 
				List<MenuManager> mlist = MainFragmentActivityNew.reportList;
				int size = mlist.size();
				MenuManager mmanager = new MenuManager();
				// Replaces the list object rather than filling it, so a new adapter is set on the
				// next line to read it.
				lstImageItem = mmanager.getMenu(MainFragmentActivityNew.reportList,"report");  
				gridview.setAdapter(new MyGridAdapter());
				 
				break;
			case PAGE_FALSE: 
				// Shows the empty state; the grid keeps whatever it showed before.
				layout_none.setVisibility(View.VISIBLE);
				break;
				
			case PAGE_ERROR: 
				// On error the empty panel stays hidden and a retry message is shown instead.
				layout_none.setVisibility(View.GONE);
				ShowDialog("获取数据失败，请重新操作");
				break;
				 
			}
			// Runs after every message, including unknown codes, so the wait indicator always
			// closes.
			ShowWaitClose();
		}
	};

	
	//适配器 
	class MyGridAdapter extends BaseAdapter {
		public int getCount() {
			// Read at each layout pass, so the count follows the current lstImageItem.
			return lstImageItem.size();
		}

		public Object getItem(int position) {
			// Returns the boxed position, not the map at that position.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row gets its holder through the ViewHolder constructor, which tags the view.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.reportcenter_item, null);
				holder = new ViewHolder(convertView);
			}
			// Works for new and recycled rows alike, because ViewHolder always stores itself as
			// the view's tag.
			holder = (ViewHolder) convertView.getTag();
			// The "image" entry must be an Integer resource id, or this cast throws.
			holder.iv_icon.setBackgroundResource((Integer)(lstImageItem.get(position).get("image")));  
			holder.tv_name.setText(lstImageItem.get(position).get("name").toString()); 
			
			return convertView;
		}

		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.ItemImage);
				tv_name = (TextView) view.findViewById(R.id.ItemText);
				/* 把要用到的view放进holder */
				view.setTag(this);
			}
		}		
	}
		 
	
}
