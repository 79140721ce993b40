/*
 * Home tab showing six summary figures and a menu grid for the user held in
 * MainFragmentActivityNew.users. onCreateView wires the six figure views to onClick, registers a
 * broadcast receiver that copies MainFragmentActivityNew.mainList into mlist, and starts
 * GetTopData. GetTopData's worker thread stores the first returned Users row in top and signals
 * topHandler, which writes the figures on the UI thread. The receiver is unregistered in
 * onDestroyView, so the menu can only be refilled while the view exists. Tapping a figure opens a
 * LeaderView screen with a title and type, and tapping a menu entry passes its name to
 * JumpActivity.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import cs.coach.model.MenuManager;
import cs.coach.model.Users;
import cs.coach.service.ViewCountService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home tab of MainFragmentActivityNew for team leaders and managers (roles 2, 3 and 16). The top
 * shows the figures of Get_admin_topDate (scheduled and unscheduled coaches, enrolments of the
 * coaches and of the stores, subject-two and road-test passes), each opening its LeaderView
 * screen. The menu below stays empty until the broadcast "cs.coach.main.FragmentHomeJXZZ" arrives,
 * then shows MainFragmentActivityNew.mainList, each entry opening through JumpActivity.
 */
@SuppressLint("ValidFragment")
public class FragmentHomeJXZZ extends Fragment implements View.OnClickListener {

	/**
	 * Message code telling topHandler that top has just been filled.
	 */
	private static final int GETDATA_TRUE = 1;

	private Context context;
	private Handler handler;
	private TextView tv_pb, tv_nopb, tv_coachzs, tv_deptzs, tv_ke, tv_ks;
	private GridView gd_menu;
	private List<MenuManager> mlist = new ArrayList<MenuManager>();
	/**
	 * Maps menu names to drawable ids; getView looks each entry up by its name.
	 */
	private Map<String, Integer> menuImage = new MenuManager().initMenuMapNew();
	private MenuAdapter adapter = new MenuAdapter();
	/**
	 * Written by the GetTopData worker thread and read by topHandler only after the message that
	 * the worker sends.
	 */
	private Users top;
	private BroadcastReceiver initMenu;

	public FragmentHomeJXZZ(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_jxzz, container, false);
		tv_pb = (TextView) view.findViewById(R.id.tv_pb);
		tv_nopb = (TextView) view.findViewById(R.id.tv_nopb);
		tv_coachzs = (TextView) view.findViewById(R.id.tv_coachzs);
		tv_deptzs = (TextView) view.findViewById(R.id.tv_deptzs);
		tv_ke = (TextView) view.findViewById(R.id.tv_ke);
		tv_ks = (TextView) view.findViewById(R.id.tv_ks);
		tv_pb.setOnClickListener(this);
		tv_nopb.setOnClickListener(this);
		tv_coachzs.setOnClickListener(this);
		tv_deptzs.setOnClickListener(this);
		tv_ke.setOnClickListener(this);
		tv_ks.setOnClickListener(this);
		gd_menu = (GridView) view.findViewById(R.id.gd_menu);
		gd_menu.setAdapter(adapter);
		gd_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				new JumpActivity(context, handler).Jump(mlist.get(position).getMenuName(),
						MainFragmentActivityNew.users);
			}
		});

		// Each broadcast replaces mlist entirely rather than appending, so repeated broadcasts do
		// not duplicate entries.
		initMenu = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mlist.clear();
				mlist.addAll(MainFragmentActivityNew.mainList);
				adapter.notifyDataSetChanged();
			}
		};
		// Registered on the context passed to the constructor, so onDestroyView has to unregister
		// it on that same context.
		context.registerReceiver(initMenu, new IntentFilter("cs.coach.main.FragmentHomeJXZZ"));
		GetTopData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (initMenu != null) {
			context.unregisterReceiver(initMenu);
			initMenu = null;
		}
	}

	private void GetTopData() {
		// If no user is signed in, the service call throws inside the try, which only prints the
		// trace and leaves the figures as they were.
		final Users users = MainFragmentActivityNew.users;
		new Thread() {
			@Override
			public void run() {
				try {
					Object[] obj = new ViewCountService().Get_admin_topDate(users.getCoachId(),
							users.getRole(), users.getOrgan());
					// The service returns its rows at index 1; a null answer or an empty list
					// sends no message, so the figures keep their layout text.
					if (obj != null && ((List<Users>) obj[1]).size() > 0) {
						top = ((List<Users>) obj[1]).get(0);
						topHandler.sendEmptyMessage(GETDATA_TRUE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private Handler topHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GETDATA_TRUE) {
				tv_pb.setText("已排班\n" + top.getPBCount());
				tv_nopb.setText("未排班\n" + top.getNoPBCount());
				tv_coachzs.setText("教练招生\n" + top.getCoachZS());
				tv_deptzs.setText("门店招生\n" + top.getDeptZS());
				// Passes are shown over the total, so 12 passes out of 15 tests reads 12/15.
				tv_ke.setText("科目二合格\n" + top.getKEHGCount() + "/" + top.getKEAllCount());
				tv_ks.setText("路考合格\n" + top.getKSHGCount() + "/" + top.getKSAllCount());
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent i;
		Bundle b = new Bundle();
		// tv_ks falls to the default branch. The two 排班 views share LeaderViewPB and differ only
		// in type "1" or "2"; both pass views send type "1" and differ only in title.
		switch (v.getId()) {
		case R.id.tv_pb:
			i = new Intent(context, LeaderViewPB.class);
			b.putString("titleText", "已排班教练");
			b.putString("type", "1");
			break;
		case R.id.tv_nopb:
			i = new Intent(context, LeaderViewPB.class);
			b.putString("titleText", "未排班教练");
			b.putString("type", "2");
			break;
		case R.id.tv_coachzs:
			i = new Intent(context, LeaderViewZS.class);
			break;
		case R.id.tv_deptzs:
			i = new Intent(context, LeaderViewDeptZS.class);
			break;
		case R.id.tv_ke:
			i = new Intent(context, LeaderViewCoachHG.class);
			b.putString("titleText", "科目二");
			b.putString("type", "1");
			break;
		default:
			i = new Intent(context, LeaderViewCoachHG.class);
			b.putString("titleText", "路考");
			b.putString("type", "1");
			break;
		}
		i.putExtras(b);
		startActivity(i);
	}

	class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.leftfragment_item, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_leftfraitem);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_leftfraitem);
			String name = mlist.get(position).getMenuName();
			tv.setText(name);
			// Names missing from menuImage leave the icon background unchanged.
			Integer image = menuImage.get(name);
			if (image != null) {
				iv.setBackgroundResource(image);
			}
			return convertView;
		}
	}
}
