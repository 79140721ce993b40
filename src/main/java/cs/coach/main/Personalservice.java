/*
 * Shows a two-row personal service menu and opens the screen that matches the tapped row. onCreate
 * pairs each entry of names with the image at the same index into a map, adds it to list, and
 * hands list to AppAdapter for drawing. The click listener reads the tapped row's name back out of
 * list and uses it to choose the next activity. For the fuel entry it also passes the title, the
 * coach id, the organ name and type "1" as extras, taken from the inherited users object.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Personalservice extends TopBaseActivity {

	private SwipeMenuListView mListView;
	/**
	 * One map per row, with keys "name" and "image"; both the adapter and the click listener read
	 * it by list position.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private AppAdapter appAdapter;
	/**
	 * Must match images in length and order, because the loop indexes images with each index of
	 * names.
	 */
	private String[] names = new String[] { "我的提成", "油耗管理"};

	private int[] images = new int[] {
			R.drawable.new_wodeticheng, R.drawable.new_yuohaoguangli };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_service, "个人服务");
		mListView = (SwipeMenuListView) findViewById(R.id.sw_listView);

		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", names[i]);
			map.put("image", images[i]);
			list.add(map);
		}
		appAdapter = new AppAdapter();
		mListView.setAdapter(appAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Routing is decided by the displayed title, so changing a string in names also
				// requires changing the matching comparison below.
				String title = list.get(position).get("name").toString();
				Intent i = null;
				Bundle b = new Bundle();
				if ("我的提成".equals(title)) {
					// This target receives an empty extras bundle.
					i = new Intent(Personalservice.this, CoachBonusNewActivity.class);/* 教练提成 */
				} else if ("油耗管理".equals(title)) {
					i = new Intent(Personalservice.this,
							AddOliManager.class);
					b.putString("titleText", title);
					b.putString("CoachId", users.getCoachId());
					b.putString("areaOrganName", users.getOrganName());
					b.putString("type", "1");
				}
				i.putExtras(b);
				startActivity(i);
			}
		});

	}

	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listener reads list directly, so returning null here and 0 from getItemId
			// does not affect routing.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			try {

				// Only newly inflated rows look up their child views; recycled rows get the holder
				// back from the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getApplicationContext(),
							R.layout.personal_service_item, null);
					holder.tv_name = (TextView) convertView
							.findViewById(R.id.tv_name);
					holder.image_sign = (ImageView) convertView
							.findViewById(R.id.image_sign);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// The image entry holds a drawable resource id stored as an Integer, which the
				// cast unboxes.
				holder.image_sign.setBackgroundResource((Integer)list.get(
						position).get("image"));
				holder.tv_name.setText((String) list.get(position).get("name"));

			} catch (Exception e) {
				// Any failure while binding is only printed, and the row view is still returned.
				e.printStackTrace();
			}

			return convertView;
		}

	}

	/**
	 * Caches one row's two child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_name;
		ImageView image_sign;
	}
}
