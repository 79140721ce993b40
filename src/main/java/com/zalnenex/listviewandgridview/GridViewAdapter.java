/*
 * Fills each cell of a menu grid with an icon and the menu name taken from a list of MenuManager
 * items, and sends taps on either to JumpActivity. typeName selects both the icon table and the
 * jump. "教学报表" uses the report icons and JumpReport; any other type uses the menu icons and Jump.
 * Both icon tables are built once in the constructor. A null list gives an empty grid.
 */
package com.zalnenex.listviewandgridview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cs.coach.main.JumpActivity;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import cs.coach.model.MenuManager;

import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<MenuManager> mList;
	private String typeName;
	private Handler handler;
	
	/**
	 * Maps a menu name to a drawable id, and is used when typeName is not "教学报表".
	 */
	Map<String, Integer> menuImage;
	 Map<Object,Object> reportImage;
	
	public GridViewAdapter(Context mContext, Handler handler,List<MenuManager> mList,String typeName) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.handler = handler;
		this.typeName = typeName;
		menuImage = new MenuManager().initMenuMapNew();
		reportImage = new MenuManager().NewYLImage();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are reused through the tag on convertView, so the icon, text and both listeners
		// are set again on every bind. Otherwise a recycled cell would keep the previous item's
		// data.
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_teach_item, null,false);
			
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
			}else{
				holder= (ViewHolder) convertView.getTag();
			}
			
			if(mList!=null)
			{
				
				MenuManager b=mList.get(position);
				if("教学报表".equals(typeName)){
					// Names not found in the table fall back to home_b_home2. The Integer cast is
					// needed because this map is typed Object to Object.
					if(reportImage.containsKey(b.getMenuName())){
						holder.img.setImageResource((Integer)reportImage.get(b.getMenuName()));
					}else{
						holder.img.setImageResource(R.drawable.home_b_home2);
					}
				}else{
					if(menuImage.containsKey(b.getMenuName()))
						holder.img.setImageResource(menuImage.get(b.getMenuName()));
						else
							holder.img.setImageResource(R.drawable.home_b_home2);
				}
				
				holder.tv.setText(b.getMenuName());	
				// Fresh listeners on each bind replace those left on a recycled cell, so a tap
				// always carries the current item's name.
				holder.img.setOnClickListener(new menuClick(b.getMenuName()));
				holder.tv.setOnClickListener(new menuClick(b.getMenuName()));
			}
			return convertView;
	}

	private class ViewHolder{
		private ImageView img;
		private TextView tv;
	}

	
	public class menuClick implements View.OnClickListener {
		 public String mName;

		 public menuClick(String Name) {
			mName = Name;
		 }

		 @Override
		 public void onClick(View v) {
			 // typeName is read from the adapter when the tap happens, and
			 // MainFragmentActivityNew.users is passed as it is at that moment.
			 if ("教学报表".equals(typeName)) {
		        	new JumpActivity(mContext,handler).JumpReport(mName, MainFragmentActivityNew.users);
		        } else {
		        	new JumpActivity(mContext,handler).Jump(mName, MainFragmentActivityNew.users);
		        }
		 }
	 }
}
