package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cs.coach.model.MenuManager;
import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home tab of the older MainFragmentActivity. Before login it offers the login button (Login
 * reports back through the static handler); after login it greets the coach, warns when today has
 * no schedule (isPB not "1") and shows the "main" menu entries, each opening its screen through
 * JumpActivity. The view is refreshed on every onResume, so it follows the login.
 */
@SuppressLint("ValidFragment")
public class FragmentHome extends Fragment {

	/** Today's schedule answer of Pb_todayCoachIsPaiBan; "1" means scheduled. */
	public static String isPB;
	/** The user Login has just checked. */
	public static Users saveUser;
	/** MainFragmentActivity's handler; Login sends its LOGIN_TRUE message here. */
	public static Handler handler;

	private Context context;
	private TextView tv_welcome;
	private Button btn_home_login;
	private GridView gd_menu;
	private List<Map<Object, Object>> menus = new ArrayList<Map<Object, Object>>();
	private MenuAdapter adapter = new MenuAdapter();

	public FragmentHome(Context context, Handler handler) {
		this.context = context;
		FragmentHome.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		tv_welcome = (TextView) view.findViewById(R.id.tv_welcome);
		btn_home_login = (Button) view.findViewById(R.id.btn_home_login);
		gd_menu = (GridView) view.findViewById(R.id.gd_menu);
		gd_menu.setAdapter(adapter);
		btn_home_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, Login.class));
			}
		});
		gd_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				new JumpActivity(context, handler).Jump(menus.get(position).get("name")
						.toString(), MainFragmentActivity.users);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Users users = MainFragmentActivity.users;
		menus.clear();
		if (users == null) {
			tv_welcome.setText("请先登录!");
			btn_home_login.setVisibility(View.VISIBLE);
		} else {
			String text = "欢迎您，" + users.getCoachName();
			if (isPB != null && !"1".equals(isPB)) {
				text += "\n您今天未排班";
			}
			tv_welcome.setText(text);
			btn_home_login.setVisibility(View.GONE);
			menus.addAll(new MenuManager().getMenu(MainFragmentActivity.mainList, "main"));
		}
		adapter.notifyDataSetChanged();
	}

	class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			return menus.get(position);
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
			iv.setBackgroundResource(Integer.parseInt(menus.get(position).get("image").toString()));
			tv.setText(menus.get(position).get("name").toString());
			return convertView;
		}
	}
}
