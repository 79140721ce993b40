/*
 * Builds the teaching page as a list of menu groups. initData collects group names from the shared
 * menu and report lists in MainFragmentActivityNew, gathers each group's items, and hands both to
 * ListViewAdapter together with the context and handler. onCreateView must run first, since it
 * finds mListView and loads the icon maps from MenuManager. menuClick forwards a menu name and the
 * shared users value to JumpActivity.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenex.listviewandgridview.ListViewAdapter;

import cs.coach.model.MenuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：教学Fragment
 */
@SuppressLint({ "ValidFragment", "Instantiatable" })
public class FragmentTeach extends Fragment implements View.OnClickListener {
	private LinearLayout lin_item, lin_parent;
	public Context context;
	public Handler handler;
	Map<String, Integer> menuImage;
	Map<Object, Object> reportImage;

	// 按菜单类型划分
	private ListView mListView;
	// Created by initData; each call replaces it with a new adapter.
	private ListViewAdapter mListViewAdapter;
	private Map<String, Object> list = new HashMap<String, Object>();
	// 循环判断如果存在就不添加
	private List<String> typeList = new ArrayList<String>();
	List<HashMap<String, Object>> mmList = new ArrayList<HashMap<String, Object>>();

	public FragmentTeach(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public boolean getUserVisibleHint() {
		// 是否显示;
		return super.getUserVisibleHint();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teach, container, false);
		lin_item = (LinearLayout) view.findViewById(R.id.lin_item);
		lin_parent = (LinearLayout) view.findViewById(R.id.lin_parent);
		// menuImage maps a menu name to its icon drawable id, and the inner Adapter reads icons
		// from it.
		menuImage = new MenuManager().initMenuMapNew();
		reportImage = new MenuManager().initYLImage();
		mListView = (ListView) view.findViewById(R.id.listView);
		mListView.setDivider(null);
		return view;
	}


	// Needs mListView from onCreateView. For example, menu types "Exam", "Exam", "Car" and report
	// type "Fee" give the groups [Exam, Car, 教学报表, Fee], each mapped to its own items.
	public void initData() {
		GetType();
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (String type : typeList) {
			if (type.length() > 0) {
				map.put(type, GetListByType(type));
			}
		}
		mListViewAdapter = new ListViewAdapter(map, typeList, context, handler);
		mListView.setAdapter(mListViewAdapter);
		mListViewAdapter.notifyDataSetChanged();
	}

	// Groups come in this order: menu types in list order, then the fixed report group, then
	// report types. Empty names and names already in typeList are skipped, while the fixed report
	// group is appended without that check.
	public void GetType() {
		for (MenuManager m : MainFragmentActivityNew.menuList) {
			if (m.getMenuCodeTypeName().length() > 0
					&& !typeList.contains(m.getMenuCodeTypeName())) {
				typeList.add(m.getMenuCodeTypeName());
			}
		}
		typeList.add("教学报表");
		for (MenuManager m : MainFragmentActivityNew.reportList) {
			if (m.getMenuCodeTypeName().length() > 0
					&& !typeList.contains(m.getMenuCodeTypeName())) {
				typeList.add(m.getMenuCodeTypeName());
			}
		}
	}

	// Collects items from both shared lists whose type name equals type, with menu items before
	// report items.
	public List<MenuManager> GetListByType(String type) {
		List<MenuManager> listm = new ArrayList<MenuManager>();
		for (MenuManager m : MainFragmentActivityNew.menuList) {
			if (m.getMenuCodeTypeName().equals(type)) {
				listm.add(m);
			}
		}
		for (MenuManager m : MainFragmentActivityNew.reportList) {
			if (m.getMenuCodeTypeName().equals(type)) {
				listm.add(m);
			}
		}
		// For the report group the result is reportList itself rather than the collected items, so
		// changes made through it reach the shared list.
		if ("教学报表".equals(type)) {
			listm = MainFragmentActivityNew.reportList;
		}
		return listm;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 说明：Adapter内部类取视图
	 */
	private class Adapter extends BaseAdapter {
		private List<MenuManager> mList = new ArrayList<MenuManager>();
		private LayoutInflater in = LayoutInflater.from(context);

		public Adapter(List<MenuManager> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder hol;
			// A row is inflated and its views looked up only when there is no recycled view;
			// otherwise the holder comes from the tag.
			if (view == null) {
				hol = new ViewHolder();
				view = in.inflate(R.layout.fragment_teach_item, null);
				hol.img = (ImageView) view.findViewById(R.id.img);
				hol.tv = (TextView) view.findViewById(R.id.tv);
				view.setTag(hol);
			} else {
				hol = (ViewHolder) view.getTag();
			}
			MenuManager b = mList.get(position);
			// Every menu name needs an entry in menuImage, because the looked-up Integer is
			// unboxed for setImageResource and a missing key throws.
			hol.img.setImageResource(menuImage.get(b.getMenuName()));
			hol.tv.setText(b.getMenuName());
			return view;
		}
	}

	class ViewHolder {
		public ImageView img;
		public TextView tv;
	}

	/**
	 * 说明：菜单点击
	 */
	public class menuClick implements View.OnClickListener {
		public String mName;// 菜单名称

		/**
		 * Holds the menu name so that a single listener class can serve every menu entry.
		 */
		public menuClick(String mName) {
			this.mName = mName;
		}

		@Override
		public void onClick(View v) {
			// Each tap builds a new JumpActivity from the fragment's context and handler and
			// passes it the stored name and MainFragmentActivityNew.users.
			JumpActivity jump = new JumpActivity(context, handler);
			jump.Jump(mName, MainFragmentActivityNew.users);
		}
	}
}
