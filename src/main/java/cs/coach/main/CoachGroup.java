/*
 * Shows coaches grouped under their group leaders in an expandable list, filtered by area and
 * optionally by a searched coach name. onCreate reads the role and area from the intent, builds a
 * fixed strip of area tabs in a horizontal GridView, then calls GetData, which fetches users on a
 * worker thread and posts them to the handler. On the main thread the handler stores them in
 * nlist, derives the parallel groups and childs lists for the current areaOrganName, and attaches
 * a fresh expandable adapter. Tapping an area tab regroups the cached nlist without fetching
 * again. Tapping the all-area row or a child row opens AddOliManager with a coach id and area
 * name.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.Users;
import cs.coach.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class CoachGroup extends TopBaseActivity{
	private LinearLayout layout_group;
	private LinearLayout layout_select;
	private LinearLayout layout_all;
	private TextView tv_all;
	private Button btn_search;
	private EditText et_coachName;
	private HorizontalScrollView layout_select_organName;
	/**
	 * Message codes sent from the GetData worker thread to the handler: a successful fetch carries
	 * the user list in obj, a failure carries nothing.
	 */
	private static final int GET_TRUE=1;
	private static final int GET_FALSE=2;
	private String get_roleId;
	private String get_areaOrganName;
	private ExpandableListView expandableListView;
	GridView gridView;
	RelativeLayout itmel;
	GridViewAdapter adapter;
	List<CityItem> cityList;
	/**
	 * Position of the highlighted area tab; it starts at 0, so the first tab is highlighted before
	 * any tap.
	 */
	private int index ;
	private SwipeMenuListView mListView;
	//数据表
	private AppAdapter mAdapter;
	/**
	 * Holds the latest fetched users; groups and childs are always rebuilt from it, and
	 * childs.get(i) holds the children shown under groups.get(i).
	 */
	private List<Users> nlist = new ArrayList<Users>();
	private List<Users> groups = new ArrayList<Users>();// 组元素数据
	private List<List<Users>> childs = new ArrayList<List<Users>>();// 子元素数据
	/**
	 * Current area filter, passed to the grouping methods and to AddOliManager; it starts as the
	 * all-areas label, which matches the first tab's name plus the area suffix.
	 */
	private String areaOrganName="全部片区";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_group,"教练分组");
		// The starting intent must carry extras with roleId and areaOrganName, because getExtras
		// is dereferenced directly.
		Bundle bundle = this.getIntent().getExtras();
		get_roleId = bundle.getString("roleId");
		get_areaOrganName = bundle.getString("areaOrganName");
		LayoutInflater flater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		gridView=(GridView)findViewById(R.id.grid);
		layout_all = (LinearLayout) findViewById(R.id.layout_group_all);
		tv_all = (TextView) findViewById(R.id.tv_group_all);
		layout_select_organName =(HorizontalScrollView) findViewById(R.id.layout_select_organ);
		btn_search = (Button) findViewById(R.id.btn_cg_search);
		et_coachName =(EditText) findViewById(R.id.et_cg_coachName);
		layout_group =(LinearLayout) findViewById(R.id.layout_coach_group);
		layout_select =(LinearLayout) findViewById(R.id.layout_coach_name);
		tv_all.setText("全部片区");
		// Roles 2 and 3 are tied to the area they were given: the tab strip is hidden, and both
		// the label and the filter are fixed to that area.
		if("2".equals(get_roleId)|| "3".equals(get_roleId))
		{
			layout_select_organName.setVisibility(View.GONE);
			tv_all.setText(get_areaOrganName);
			areaOrganName =get_areaOrganName;
		}
		// The all-area row sends CoachId "0" with the current area, so AddOliManager gets no
		// single coach.
		layout_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("CoachId", "0");
				bundle.putString("areaOrganName", areaOrganName);
				bundle.putString("titleText", "油耗管理");
				bundle.putString("type", "2");
				Intent i = new Intent(CoachGroup.this,AddOliManager.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetData();
			}
		});
		// setData must run before setGridView, which sizes the grid from cityList; GetData runs
		// last and fills the list asynchronously.
		setData();
		setGridView();
		GetData();
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views and the shared lists.
	 */
	Handler hanler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRUE:
				nlist.clear();
				nlist.addAll((List<Users>) msg.obj);
				Users u = new Users();
				// Both lists are regrouped from the same nlist and area, so the adapter's group
				// and child indexes stay aligned.
				groups =u.GetJxzzEmpName(nlist,areaOrganName);
				childs = u.GetCoachNameGroup(nlist,areaOrganName);
				expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
				expandableListView.setGroupIndicator(null); 
				expandableListView.setDivider(null);
				expandableListView.setAdapter(new MyExpandableListView());
				String coachName = et_coachName.getText().toString();
				// With a search term present, all groups are expanded so the matching coaches are
				// visible without extra taps.
				if(!"".equals(coachName))
				{
					// A freshly set adapter starts with every group collapsed, so getCount here
					// equals the group count; it is read once so that expanding groups, which adds
					// visible rows, does not extend the loop.
					int groupCount = expandableListView.getCount();
					for (int i = 0; i < groupCount; i++) { 
						expandableListView.expandGroup(i); 
					} 
				}
				
				
				break;
			case GET_FALSE:
				ShowDialog("请重新操作");
				break;
			}
			// The wait indicator opened in GetData is closed whatever the message code is.
			ShowWaitClose();
		}
	};
	
	public void GetData() {
		ShowWaitOpen();
		// nlist is emptied at once, so an area tab tapped before the reply arrives regroups an
		// empty list.
		nlist.clear();
		new Thread(){
			public void run() {
				try
				{
					UserService ms = new UserService();
					// The search text is read on the worker thread; a non-null result is expected
					// to hold a List<Users> in its first slot.
					Object[] obj =ms.GET_CoachGroupInfo(et_coachName.getText().toString());
					if(obj!= null)
					{
						List<Users> mlist =(List<Users>) obj[0];
						// The list is copied before it is posted, so the handler works on its own
						// list rather than the service's.
						hanler.sendMessage(hanler.obtainMessage(GET_TRUE, new ArrayList<Users>(mlist)));
					}
					else
					{
						hanler.sendEmptyMessage(GET_FALSE);
					}	
				
				}catch(Exception e)
				{
					// Any exception, including a bad cast of obj[0], is reported to the user the
					// same way as a null result.
					hanler.sendEmptyMessage(GET_FALSE);
				}
				
				
			};
		}.start();
	}
	

    private void setGridView() {  

            // The grid is laid out as one row with one column per area, so it scrolls inside the
            // horizontal scroll view. Example: with 10 areas at density 2.0, the grid is
            // 10*(60+4)*2 = 1280 px wide and each column is 120 px.
            int size = cityList.size();  

            int length = 60;  

            DisplayMetrics dm = new DisplayMetrics();  
            getWindowManager().getDefaultDisplay().getMetrics(dm);  
            float density = dm.density;  

            int gridviewWidth = (int) (size * (length + 4) * density);  
            int itemWidth = (int) (length * density);  

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
                            gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);  
            gridView.setLayoutParams(params); 
            gridView.setColumnWidth(itemWidth);  
            gridView.setHorizontalSpacing(5);  
            gridView.setStretchMode(GridView.NO_STRETCH);  
            gridView.setNumColumns(size); 

            adapter = new GridViewAdapter(getApplicationContext(),cityList);  
            gridView.setAdapter(adapter);
    }  
    
	private void setData() {
		// Ten fixed tabs; the first is the all entry, and each name becomes a filter value once
		// the area suffix is appended on tap.
		cityList=new ArrayList<CoachGroup.CityItem>();
		CityItem item=new CityItem();
		item.setCityName("全部");
		cityList.add(item);
		CityItem item1=new CityItem();
		item1.setCityName("宝安");
		cityList.add(item1);
		CityItem item2=new CityItem();
		item2.setCityName("布吉");
		cityList.add(item2);
		CityItem item3=new CityItem();
		item3.setCityName("福田");
		cityList.add(item3);
		CityItem item4=new CityItem();
		item4.setCityName("光明");
		cityList.add(item4);
		CityItem item5=new CityItem();
		item5.setCityName("龙岗");
		cityList.add(item5);
		
		
		CityItem item6=new CityItem();
		item6.setCityName("龙华");
		cityList.add(item6);
		CityItem item7=new CityItem();
		item7.setCityName("罗湖");
		cityList.add(item7);
		CityItem item8=new CityItem();
		item8.setCityName("南山");
		cityList.add(item8);
		CityItem item9=new CityItem();
		item9.setCityName("园岭");
		cityList.add(item9);
	}
	
    public class GridViewAdapter extends BaseAdapter{  
  		  
        Context context;  
  
        List<CityItem> list;  
  
        public GridViewAdapter(Context _context,List<CityItem> _list) {  
            list = _list;  
            context = _context;  
        }  
  
        @Override  
            public int getCount() {  
                    return list.size();  
            }  
  
            @Override  
            public Object getItem(int position) {  
            	return list.get(position);  
            }  
  
            @Override  
            public long getItemId(int position) {  
                    return position;  
            }  
  
            @Override  
            public View getView(final int position, View convertView, ViewGroup parent) {  
                    // A new cell is inflated on every call, so convertView is never reused.
                    View view = LayoutInflater.from(context).inflate(R.layout.coach_group_top_item, null);  
                    final TextView tvCity = (TextView) view.findViewById(R.id.tv_cg_content);  
                    final ImageView imge =(ImageView) view.findViewById(R.id.tv_cg_image);
                    final CityItem city = list.get(position);  
                    tvCity.setText(city.getCityName());  
                    view.setOnClickListener(new View.OnClickListener() {  
                        @Override  
                        public void onClick(View v) {  
                        	// The tapped cell is coloured at once; notifyDataSetChanged then
                        	// redraws every cell from index, leaving only this one highlighted.
                        	tvCity.setTextColor(getResources().getColor(R.color.titleblue));
                        	imge.setBackgroundColor(getResources().getColor(R.color.titleblue));
                        	city.setSelect(true);
                    	    index = position;
                        	adapter.notifyDataSetChanged();
                        	// The area suffix is appended to the tab name, so tapping 宝安 gives
                        	// 宝安片区 and tapping the first tab gives the default all-areas value.
                        	areaOrganName = list.get(position).getCityName();
                        	areaOrganName = areaOrganName+"片区";
                        	// Regrouping uses the cached nlist only; there is no network call, so
                        	// the results still reflect the last search text.
                        	Users u = new Users();
            				groups =u.GetJxzzEmpName(nlist,areaOrganName);
            				childs = u.GetCoachNameGroup(nlist,areaOrganName);
            				tv_all.setText(areaOrganName);
            				
            				expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
            				expandableListView.setGroupIndicator(null); 
            				expandableListView.setDivider(null);
            				expandableListView.setAdapter(new MyExpandableListView());
            				String coachName = et_coachName.getText().toString();
            				if(!"".equals(coachName))
            				{
            					int groupCount = expandableListView.getCount();
            					for (int i = 0; i < groupCount; i++) { 
            						expandableListView.expandGroup(i); 
            					} 
            					return;
            				}
                        }  
                    });  
                    // Highlighting depends only on index, so every redraw resets the other cells
                    // to the plain colours.
                    if (position != index) {  
                        imge.setBackgroundColor(getResources().getColor(R.color.white));  
                        tvCity.setTextColor(getResources().getColor(R.color.dimgray));  
                    } else {  
                    	imge.setBackgroundColor(getResources().getColor(R.color.titleblue));  
                        tvCity.setTextColor(getResources().getColor(R.color.titleblue));  
                    }  
  
                    return view;  
            }


    } 
    
	/**
	 * One area tab; isSelect is set on tap, but the tab highlighting is decided by index rather
	 * than by this flag.
	 */
	public class CityItem {
		private String cityName;
		private String cityCode;
		// 默认未选中
		private boolean isSelect;

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}
	}
	
	/**
	 * A flat list adapter over nlist, where each row opens AddOliManager for that user's coach id
	 * and area; it inflates with the context field, so that field must be assigned before any row
	 * is drawn.
	 */
	public class AppAdapter extends BaseAdapter {
		Context context;

		@Override
		public int getCount() {
			return nlist.size();
		}

		@Override
		public Object getItem(int position) {
			return nlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.coach_group_content_two, null);
			TextView tvCity = (TextView) view.findViewById(R.id.tv_child);
			final Users u = nlist.get(position);
			tvCity.setText(u.getCoachName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("CoachId", u.getCoachId());
					bundle.putString("areaOrganName", u.getAreaOrganName());
					bundle.putString("titleText", "油耗管理");
					bundle.putString("type", "2");
					Intent i = new Intent(CoachGroup.this,AddOliManager.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			});
			return view;
		}
	}
	
    
    /**
     * Reads the activity's groups and childs fields on every call, so its counts follow whatever
     * lists those fields hold at that moment.
     */
    class MyExpandableListView extends BaseExpandableListAdapter {
        private boolean flag = false;

        // 返回组的总个数
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * 子条目的点击事件在getChildView方法里面写
         * @param groupPosition  用于获取指定列表中对应的二级列表内容
         */
        @Override
        public int getChildrenCount(int groupPosition) {

            Log.d("devtag", "-->" + groupPosition);
            // childs must hold one inner list for each group index, or this lookup goes out of
            // bounds.
            return childs.get(groupPosition).size();
        }

        // 返回某个组的数据
        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        // 返回某个组的某个子条目
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childs.get(groupPosition).get(childPosition);
        }

        // 返回组id
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // 返回组的某个子条目id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }


        /**
         * 给组内条目填充内容的方法
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused, so every field is set again below instead of only on
                // inflation.
                convertView = getLayoutInflater().inflate(R.layout.coach_group_content_one, null);
            }
            TextView tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            ImageView view = (ImageView)convertView.findViewById(R.id.image_group);
            TextView tv_count = (TextView)convertView.findViewById(R.id.tv_count);
            tv_group.setText(groups.get(groupPosition).getJxzzEmpName());
            tv_count.setText(groups.get(groupPosition).getCoachCount());

            return convertView;
        }

        /**
         * 给组内子条目填充内容的方法
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.coach_group_content_two,null);
            }
            ImageView view = (ImageView)convertView.findViewById(R.id.iv_child);
            final TextView tv_child = (TextView) convertView.findViewById(R.id.tv_child);
            tv_child.setText(childs.get(groupPosition).get(childPosition).getCoachName());
            convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    String name =childs.get(groupPosition).get(childPosition).getCoachName();
                    final String coachId;
                    // A child named 全组 stands for the whole group, so the group leader's id from
                    // getJxzzEmpId is sent in place of a coach id.
                    if("全组".equals(name))
                    {
                    	coachId = childs.get(groupPosition).get(childPosition).getJxzzEmpId();
                    }else
                    {
                    	coachId = childs.get(groupPosition).get(childPosition).getCoachId();
                    }
                    // The area comes from the tapped user rather than from areaOrganName, so it
                    // stays specific even when the all-areas filter is active.
                    final String organ = childs.get(groupPosition).get(childPosition).getAreaOrganName();
					
					Bundle bundle = new Bundle();
					bundle.putString("CoachId", coachId);
					bundle.putString("areaOrganName", organ);
					bundle.putString("titleText", "油耗管理");
					bundle.putString("type", "2");
					Intent i = new Intent(CoachGroup.this,AddOliManager.class);
					i.putExtras(bundle);
					startActivity(i);
				}
			});

            // While a search term is present, child names are drawn in the highlight colour to
            // mark them as search results.
            String statusText = et_coachName.getText().toString();
            if(!"".equals(statusText))
            {
            	tv_child.setTextColor(getResources().getColor(R.color.titleblue));
            }
            return convertView;
        }

        /**
         * 指定位置上的子元素是否可选中
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Every child reports itself selectable, so the list lets its row receive the click
            // handled above.
            return true;
        }
    }
}
