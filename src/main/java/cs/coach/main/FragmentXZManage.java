/*
 * Loads XZMode items on a worker thread and shows them in a ListView as up to five sections, each
 * section a grid of one type. GetData calls PrincipalService.XZ_admin_page and posts the item list
 * as message 1 to mhandler. On the UI thread mhandler replaces list, sets list_count to the type
 * ids 1 to 5 and reattaches adapter. AppAdapter makes one row per type id, picks that type's items
 * out of list and gives them to a new ListAdapter for the row's NoScrollGridView. ListAdapter then
 * colours each cell and its border strips from the section colour.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnenex.listviewandgridview.NoScrollGridView;

import cs.coach.model.XZMode;
import cs.coach.service.PrincipalService;

import java.util.ArrayList;
import java.util.List;

public class FragmentXZManage extends Fragment {

	/**
	 * Used by both adapters for inflating and colour lookups; with the no-argument constructor it
	 * stays null until onCreateView fills it from getActivity().
	 */
	public Context context;
	private AppAdapter adapter;
	private ListView listView;
	public Handler handler;
	/**
	 * Row keys for AppAdapter, one type id per row; it stays empty, so no rows show, until message
	 * 1 fills it with 1 to 5.
	 */
	private List<Integer> list_count = new ArrayList<Integer>();
	private List<XZMode> list = new ArrayList<XZMode>();
	
    public FragmentXZManage() {
	}

    public FragmentXZManage(Context context,Handler handler) {
		this.context=context;
		this.handler=handler;
	}
    
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
       
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_xz_manage, container, false);		
		listView=(ListView)view.findViewById(R.id.listView_xz);
		// This must run before new AppAdapter(), whose constructor builds its LayoutInflater from
		// context.
		if(context==null){
			context=getActivity();
		}
		adapter=new AppAdapter();
		listView.setAdapter(adapter);
		listView.setDivider(null);
		GetData();
		return view;
	}
		
	public void GetData(){
		// The worker thread loads the items; message 1 replaces list with them on the UI thread and
		// shows it.
		new Thread(){
			public void run() {
        		try{
        			PrincipalService ms=new PrincipalService();
        			Object[] obj=ms.XZ_admin_page();
        			// A zero count, a null result or any exception, including a failed cast of
        			// obj[0] or obj[1], sends message 2, which mhandler takes under default and so
        			// leaves the shown list unchanged; a null item list sends nothing.
        			if(obj!=null){
           				int maxCount=(Integer)obj[0];
           				if(maxCount==0){
           					mhandler.sendEmptyMessage(2);
           				}else{
           					List<XZMode>mlist=(List<XZMode>)obj[1];
           					if(mlist!=null){
           					   mhandler.obtainMessage(1, mlist).sendToTarget();
           					}                        	           			          			  
           				}
        			}else{
        				mhandler.sendEmptyMessage(2);
        			}
        		}
				catch(Exception e){				
					mhandler.sendEmptyMessage(2);
				}
				 				
			};
		}.start();

	}
	
	
	/**
	 * 按类型分组的菜单数据源
	 */
	public class AppAdapter extends BaseAdapter {
		private LayoutInflater in;
		public AppAdapter() {
			in=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list_count.size();
		}

		@Override
		public Object getItem(int position) {
			return list_count.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder hol;
			if(view==null){
				hol=new ViewHolder();
				view=in.inflate(R.layout.fragment_xz_mange_list, null);
				hol.gridView=(NoScrollGridView) view.findViewById(R.id.listview_item_gridview);
				view.setTag(hol);
			}else{
				hol=(ViewHolder) view.getTag();
			}
		
			// Keeps the items whose parsed type id equals this row's id, e.g. row 2 keeps every
			// item whose getTypeId() is "2". Items of any other type appear in no row, and a type
			// id that is not an integer string makes parseInt throw.
			int typeId=list_count.get(position);
           List<XZMode> list_type=new ArrayList<XZMode>();
           for(int i=0;i<list.size();i++){
        	  if(typeId==Integer.parseInt(list.get(i).getTypeId())){
        		  list_type.add(list.get(i));
        	  }
           }
           
			// A new ListAdapter is set on each bind because a recycled row must show the subset
			// for its current position.
			ListAdapter adapter=new ListAdapter(list_type,typeId);
			hol.gridView.setAdapter(adapter);
		
			return view;
		}
	
	}
	class ViewHolder{
		NoScrollGridView gridView;
		
	}
	
	
	public class ListAdapter extends BaseAdapter {
        private LayoutInflater in;
        private List<XZMode> list_xz=new ArrayList<XZMode>();
        private int typeId;
        /**
         * Section colours indexed by typeId-1, so typeId 3 reads colors[2], R.color.page_3; typeId
         * is 1 to 5 here because list_count holds only those values.
         */
        private int[] colors=new int[]{R.color.page_1,R.color.page_2,R.color.page_3,R.color.page_4,R.color.page_5};
        
		public ListAdapter(List<XZMode> list_xz,int typeId) {
			this.list_xz=list_xz;
			this.typeId=typeId;
			in=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list_xz.size();
		}

		@Override
		public Object getItem(int position) {
			return list_xz.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder2 hol;
			if(view==null){
				hol=new ViewHolder2();
				view=in.inflate(R.layout.fragment_xz_manage_item, null);
				hol.tv_menu=(TextView) view.findViewById(R.id.tv_menuName);
				hol.layout_menu=(LinearLayout) view.findViewById(R.id.layout_menu);
				hol.layout_top=(LinearLayout) view.findViewById(R.id.layout_top);
				hol.layout_bottom=(LinearLayout) view.findViewById(R.id.layout_bottom);
				hol.layout_left=(LinearLayout) view.findViewById(R.id.layout_left);
				hol.layout_right=(LinearLayout) view.findViewById(R.id.layout_right);
				view.setTag(hol);
			}else{
				hol=(ViewHolder2) view.getTag();
			}
			XZMode mode=list_xz.get(position);
			hol.tv_menu.setText(mode.getMenuName());
			
			  // Floor id "1" cells are filled with the section colour and white text; all others
			  // get a white background with the secondary text colour.
			  if("1".equals(mode.getFloorId())){
				  hol.tv_menu.setBackgroundColor(context.getResources().getColor(colors[typeId-1]));
				  hol.tv_menu.setTextColor(context.getResources().getColor(R.color.white));
			  }else{
				  hol.tv_menu.setBackgroundColor(context.getResources().getColor(R.color.white));
				  hol.tv_menu.setTextColor(context.getResources().getColor(R.color.new_txt_second));
			  }
					
			
			
			hol.layout_top.setBackgroundColor(context.getResources().getColor(colors[typeId-1]));
			hol.layout_bottom.setBackgroundColor(context.getResources().getColor(colors[typeId-1]));
			hol.layout_left.setBackgroundColor(context.getResources().getColor(colors[typeId-1]));
			hol.layout_right.setBackgroundColor(context.getResources().getColor(colors[typeId-1]));
			
			// These checks treat the grid as three cells per row: the top strip shows only for
			// positions 0 to 2, and the left strip only where position%3 is 0. Position 4 gives
			// 4/3=1 and 4%3=1, so both are hidden. Both branches set visibility because recycled
			// cells keep their previous state.
			if(position/3==0){
				hol.layout_top.setVisibility(View.VISIBLE);

			}else{
				hol.layout_top.setVisibility(View.GONE);
			}
			
			if(position%3==0){
				hol.layout_left.setVisibility(View.VISIBLE);				
			}else{
				hol.layout_left.setVisibility(View.GONE);
			}		
							
			return view;
		}
	
	}
	class ViewHolder2{
		TextView tv_menu;
		LinearLayout layout_menu;
		LinearLayout layout_top;
		LinearLayout layout_bottom;
		LinearLayout layout_left;
		LinearLayout layout_right;
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the fragment, and worker-thread messages are handled there.
	 */
	public Handler mhandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			
				 // Replaces instead of appending and rebuilds list_count, so repeated loads do not
				 // duplicate rows; calling setAdapter again makes the ListView rebind every row.
				 list.clear();
				 list.addAll((List<XZMode>)msg.obj);
				 list_count.clear();
				 list_count.add(1);
				 list_count.add(2);
				 list_count.add(3);
			     list_count.add(4);
			     list_count.add(5);

			  listView.setAdapter(adapter);
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}		
		
	};

}
