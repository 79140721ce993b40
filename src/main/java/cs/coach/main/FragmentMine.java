/*
 * Shows a grid of menu entries fetched for the signed-in coach and opens a matching screen when
 * one is tapped. On each resume, getData clears the shared list and calls MenuManagerService on a
 * background thread. It fills list with one map per menu item, holding a "title" and a cycling
 * "img" resource, then posts a status code to hanler. hanler attaches mAdapter on success or shows
 * a dialog otherwise, and it closes the wait indicator in every case. MyGridAdapter draws each
 * cell from list and picks its icon from the title, and the click listener maps the same title to
 * an activity class.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.common.MyGridView;
import cs.coach.common.ShowMessge;
import cs.coach.model.MenuManager;
import cs.coach.service.MenuManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FragmentMine extends Fragment {
	View view = null;
	public Context context;
	public Handler handler;
	private MyGridView gridview;
	private MyGridAdapter mAdapter;
	/**
	 * Shared by the loader thread, which appends to it, the adapter, which reads its size and
	 * titles, and the click listener, which looks up the tapped position. Each map holds the keys
	 * "title" and "img".
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	public ListView lv;
	public ImageView iv;

	@SuppressWarnings("deprecation")
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}

	public static ShowMessge msg;
	/**
	 * Codes for hanler. getData sends GETDATA_TRUE after the list is filled, GETDATA_FALSE when
	 * the service returns null and GETDATA_ERROR when the load throws. getData never sends
	 * GETDATA_GO.
	 */
	public static final int GETDATA_GO = 1004;
	public static final int GETDATA_TRUE = 1;// 查询有数据
	public static final int GETDATA_FALSE = 2;// 查询无数据
	public static final int GETDATA_ERROR = 3;// 查询错误

	public Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
		}
	};
	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * constructs the fragment, so handleMessage runs there and not on the loader thread.
	 */
	public Handler hanler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GETDATA_TRUE:
				// Attaching mAdapter after notifying replaces the adapter set in onCreateView, so
				// the grid now draws from the filled list.
				mAdapter.notifyDataSetChanged();
				gridview.setAdapter(mAdapter);
				break;
			case GETDATA_GO:
				Bundle b = msg.getData();
				break;
			case GETDATA_FALSE:
				MainFragmentActivity.msg.ShowDialog("没有数据......");
				break;
			case GETDATA_ERROR:
				MainFragmentActivity.msg.ShowDialog("查询异常......");
				break;
			}
			// Runs after every code, so the wait indicator opened in getData closes on success, on
			// no data and on error alike.
			MainFragmentActivity.msg.ShowWaitClose();
			super.handleMessage(msg);
		}
	};
	private final int CHANGVIEW = 1003;

	public FragmentMine() {
	}

	/**
	 * Context and handler are set here; a fragment recreated by the system takes its context in
	 * onAttach. The lint check for a no-argument constructor is suppressed for this class.
	 */
	@SuppressLint("ValidFragment")
	public FragmentMine(Context context, Handler handler) {
		// onAttach keeps a context set here, because it only fills context while it is still null.
		this.context = context;
		this.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, container, false);
		try {

			// The layout must contain a MyGridView with id gv_meun. Any exception while wiring the
			// grid is caught below and shown through msg.
			gridview = (MyGridView) view.findViewById(R.id.gv_meun);

			mAdapter = new MyGridAdapter();

			// A separate adapter over the same list gives the grid an adapter, empty until the
			// load finishes, before hanler attaches mAdapter.
			gridview.setAdapter(new MyGridAdapter());
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					GridView grid = (GridView) arg0;
					String title = list.get(arg2).get("title").toString();
					Intent i = null;
					Bundle b = new Bundle();
					// Dispatch goes by the displayed menu name. A title the server sends that
					// matches no branch leaves i null, and that tile does nothing when tapped.
					if (title.equals("我的学员")) {
						i = new Intent(context, MyStudent.class);
					} else if (title.equals("教务库存")) {
						i = new Intent(context, ProvostStock.class);
					} else if (title.equals("约车管理")) {
						i = new Intent(context, AboutCar.class);
					} else if (title.equals("运营数据")) {
						i = new Intent(context, ReportCenter.class);
					} else if (title.equals("场点分布")) {
						i = new Intent(context, SiteDistribution.class);
					} else if (title.equals("考场等待值")) {
						i = new Intent(context, ReportTable.class);
						String reportUrl = "Report/coach/KCDDZ.aspx";
						String reportName = "考场等待值";
						if (reportUrl != "") {
							Bundle bundle = new Bundle();
							bundle.putString("reportName",
									reportName);
							bundle.putString("reportUrl",
									reportUrl);
							i.putExtras(bundle);
						}
					} else if (title.equals("油耗管理")) {
						i = new Intent(context, AddOliManager.class);
					} else if (title.equals("教学标准")) {
						i = new Intent(context, TeachingStandard.class);
					} else if (title.equals("教学管理库")) {
						i = new Intent(context, TeachingLib.class);
					} else if (title.equals("教学点评")) {
						i = new Intent(context, TeachingReMark.class);
					} else if (title.equals("待办事项")) {
						i = new Intent(context, Agencymatters.class);
					} else if (title.equals("文件查看")) {
						i = new Intent(context, FileList.class);
					} else if (title.equals("我的提成")) {
						// Any role other than "1" or "9" opens ManagersBonus, and roles "1" and
						// "9" open CoachBonusActivity. users and its role must be non-null here.
						if (!MainFragmentActivity.users.getRole().toString()
								.equals("1")
								&& !MainFragmentActivity.users.getRole()
										.toString().equals("9")) {
							i = new Intent(context, ManagersBonus.class);
						} else {
							i = new Intent(context, CoachBonusActivity.class);
						}
					} else if (title.equals("考前测试")) {
						i = new Intent(context, BeforeTest.class);
					} else if (title.equals("工作台")) {
						i = new Intent(context, BenchMnager.class);
					} else if (title.equals("术科理论培训")) {
						i = new Intent(context, TeachingPlan.class);
					} else if (title.equals("教练查询")) {
						i = new Intent(context, CoachInfo.class);
					} else if (title.equals("学员查询")) {
						i = new Intent(context, StudentQuery.class);
					} else if (title.equals("模拟点评")) {
						i = new Intent(context, AnalogComment.class);
					} else if (title.equals("教练排班")) {
						// Only this target receives coachId as well as titleText.
						i = new Intent(context, PBcoachNew.class);
						b.putString("coachId", MainFragmentActivity.users.getCoachId());
					} else if (title.equals("教练介绍")) {
						i = new Intent(context, PotentialStudent.class);
					} else if (title.equals("约车订单")) {
						i = new Intent(context, CoachOrderNew.class);
					}
					if (i == null) {
						return;
					}
					// Every launched screen receives the menu title as titleText, merged with
					// extras added above, such as reportName and reportUrl for the 考场等待值 screen.
					b.putString("titleText", title);
					i.putExtras(b);
					startActivity(i);

				}

			});
		} catch (Exception ex) {
			msg.ShowDialog("" + ex);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loaded on every resume once a coach is signed in, so the grid follows the login.
		if (MainFragmentActivity.users != null) {
			// Clearing before the fetch keeps repeated resumes from appending the same menu
			// entries a second time.
			list.clear();
			getData(MainFragmentActivity.users.getCoachId());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainFragmentActivity, because any other activity makes this cast
		// throw ClassCastException.
		MainFragmentActivity activityContract = (MainFragmentActivity) activity;
		if (context == null) {
			context = activity;
		}
	}

	/**
	 * Opens the wait indicator on the calling thread, then runs the service call and builds the
	 * list on a new thread. It reports back only through hanler messages.
	 */
	private void getData(String CoachID) {
		MainFragmentActivity.msg.ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					MenuManagerService mm = new MenuManagerService();
					// obj[1] must hold the List<MenuManager>. A null result counts as no data, and
					// any exception, including a failed cast or a too-short array, is reported as
					// GETDATA_ERROR.
					Object[] obj = mm.Get_MenuManagerList(CoachID);
					if (obj != null) {
						@SuppressWarnings("unchecked")
						List<MenuManager> mlist = (List<MenuManager>) obj[1];
						// count cycles from 1 to 5, so the images repeat every five items. Items
						// one to five get m1 to m5, then count reaches 6 and resets to 1, so the
						// sixth item gets m1 again.
						int count = 1;
						for (MenuManager m : mlist) {
							Map<String, Object> map = new HashMap<String, Object>();
							switch (count) {
							case 1:
								map.put("img", R.drawable.m1);
								break;
							case 2:
								map.put("img", R.drawable.m2);
								break;
							case 3:
								map.put("img", R.drawable.m3);
								break;
							case 4:
								map.put("img", R.drawable.m4);
								break;
							case 5:
								map.put("img", R.drawable.m5);
								break;
							default:
								break;
							}
							count++;
							if (count == 6) {
								count = 1;
							}
							map.put("title", m.getMenuName());
							list.add(map);
						}
						hanler.sendEmptyMessage(GETDATA_TRUE);
					} else {
						MainFragmentActivity.msg.ShowWaitClose();
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}

				} catch (Exception ex) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Reads the fragment's list directly. getItem and getItemId both return the position, so
	 * callers get the index and not the map.
	 */
	class MyGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View v, ViewGroup arg2) {

			// Inflating only when v is null lets the grid reuse cells. The new ViewHolder stores
			// itself as the view's tag, which the getTag call below relies on.
			if (v == null) {
				// 布局转view对象
				v = View.inflate(context, R.layout.menulistview, null);
				new ViewHolder(v);
			}
			// 通过v的Tag获取控件
			ViewHolder holder = (ViewHolder) v.getTag();
			// Icons are chosen by exact title match, and several titles share a drawable. For
			// example, 术科理论培训 uses the same one as 教学标准, and 教练查询 the same as 文件查看.
			String name = list.get(arg0).get("title").toString();
			if (name.equals("待办事项")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_daibanshixiang);
			}
			if (name.equals("文件查看")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_wenjiancakan);
			}
			if (name.equals("我的学员")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_wodexueyun);
			}
			if (name.equals("约车管理")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_yueceguangli);
			}
			if (name.equals("运营数据")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_baobiaozhongxin);
			}
			if (name.equals("我的提成")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_wodeticeng);
			}
			if (name.equals("考前测试")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_kaoqianceshi);
			}
			if (name.equals("教学标准")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_jiaxuebiaozung);
			}
			if (name.equals("教学管理库")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_jiaoxueguangliku);
			}
			if (name.equals("场点分布")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_changdianfenbu);
			}
			if (name.equals("教学点评")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_jiaoxuedianpin);
			}
			if (name.equals("工作台")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_gongzuotai);
			}
			if (name.equals("考场等待值")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_kaozhangdengdaizi);
			}
			if (name.equals("油耗管理")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_youhouguangli);
			}
			if (name.equals("术科理论培训")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_jiaxuebiaozung);
			}
			if (name.equals("教练查询")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_wenjiancakan);
			}
			if (name.equals("学员查询")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_wodexueyun);
			}
			if (name.equals("模拟点评")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_jiaoxuedianpin);
			}
			if (name.equals("教练排班")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_gongzuotai);
			}
			if (name.equals("教练介绍")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_jiaoxuedianpin);
			}
			if (name.equals("约车订单")) {
				holder.iv_icon.setBackgroundResource(R.drawable.m_yueceguangli);
			}

			// The label always comes from the title, whatever icon branch matched.
			holder.tv_name.setText(list.get(arg0).get("title").toString());
			return v;
		}

		/**
		 * Caches the icon and label views of one cell. The constructor attaches itself with
		 * setTag, so a reused cell skips findViewById.
		 */
		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;

			public ViewHolder(View view) {
				// 利用view对象,找到布局中的控件
				iv_icon = (ImageView) view.findViewById(R.id.iv_item);
				tv_name = (TextView) view.findViewById(R.id.tv_item);
				view.setTag(this);
			}
		}

	}
}
