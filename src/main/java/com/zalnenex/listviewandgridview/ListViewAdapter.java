/*
 * Lists menu groups, one row per type name in listType. Each row has a title and a GridView of
 * that type's MenuManager items, looked up in map by the same name. Every bind creates a new
 * GridViewAdapter for the row, so a recycled row always shows its current type's items and icons.
 */
package com.zalnenex.listviewandgridview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cs.coach.main.R;
import cs.coach.model.MenuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private HashMap<String, Object> map;
	private List<String> listType=new ArrayList<String>();
	private Context mContext;
	private Handler handler;
	public ListViewAdapter(HashMap<String, Object> map,List<String> listType,Context mContext,Handler handler) {
		super();
		this.map = map;
		this.listType = listType;
		this.mContext = mContext;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return listType == null ? 0 : listType.size();
	}

	@Override
	public Object getItem(int position) {
		return listType == null? null : listType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, null,false);
			
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gridView = (GridView) convertView.findViewById(R.id.listview_item_gridview);
			holder.lin_line=(LinearLayout) convertView.findViewById(R.id.lin_line);
			convertView.setTag(holder);	
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
		// The divider shows under every row but the last. With three types, rows 0 and 1 show it
		// and row 2 hides it.
		if(position<listType.size()-1)
			holder.lin_line.setVisibility(View.VISIBLE);
		else
			holder.lin_line.setVisibility(View.GONE);
		String typeName = listType.get(position);
		holder.tv_title.setText(typeName);
		// Values in map must be ArrayLists of MenuManager. A type missing from map gives null,
		// which GridViewAdapter shows as an empty grid.
		List<MenuManager> list = (ArrayList<MenuManager>) map.get(typeName);
		GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext,handler,list,typeName);
		holder.gridView.setAdapter(gridViewAdapter);
		return convertView;
	}
	private class ViewHolder{
		private TextView tv_title;
		private GridView gridView;
		LinearLayout lin_line;

	}

	
}
