package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import com.landetro.common.library.ShareUrl;

import cs.coach.common.InsideViewPager;
import cs.coach.model.ClassBean;
import cs.coach.model.FindFiles;
import cs.coach.model.MediaBean;
import cs.coach.service.FindService;
import cs.coach.service.IServiceCallBack;
import cs.coach.service.WSUrl;
import cs.coach.util.DownImage;
import cs.coach.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext and handler come only from this constructor. The lint checks for fragment constructors
 * are suppressed instead of using a no-argument constructor.
 */
@SuppressLint({ "ValidFragment", "Instantiatable" })
public class FragmentFind extends Fragment implements View.OnClickListener  {
	private Context mContext;
	public View mainView;
	private  static final int GetSub23T = 1001;
	public SwipeMenuListView sw_class;
	public ScrollView scrollView1;
	public Handler handler;
	public LinearLayout lin_file, line_new_bg, line_car_bg, line_new, line_car,
	lin_class, lin_msg, lin_dengguang, lin_audio;
	List<ClassBean> class_list = new ArrayList<ClassBean>();
	private ClassAdapter classAdapter;
	private GridView Gv_Data;
	private List<MediaBean> mlist;
	private MediaBean bean;
	private GridAdapter videoAdapter;
	private TextView tv_video_more;
	private Intent i;
	List<FindFiles> files_list = new ArrayList<FindFiles>();
	List<FindFiles> files_list_zc = new ArrayList<FindFiles>();
	List<FindFiles> files_list_jq = new ArrayList<FindFiles>();
	private ShareUrl shareUrl;
	private ImageView image_noRead;
	private TextView tv_noRead;
	private ImageView image_message_noRead;
	private TextView tv_message_noRead;
	public static Handler userHandler = new Handler(){
		public void handleMessage(Message msg) {
			
		}
	};
	public FragmentFind(Context cxt, Handler h) {
		mContext = cxt;
		handler = h;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainView = inflater.inflate(R.layout.fragment_find, container, false);
		sw_class=(SwipeMenuListView) mainView.findViewById(R.id.sw_class);
		scrollView1 = (ScrollView) mainView.findViewById(R.id.scrollView1);
		line_new = (LinearLayout) mainView.findViewById(R.id.line_new);
		line_new_bg = (LinearLayout) mainView.findViewById(R.id.line_new_bg);
		line_car = (LinearLayout) mainView.findViewById(R.id.line_car);
		line_car_bg = (LinearLayout) mainView.findViewById(R.id.line_car_bg);
		lin_class = (LinearLayout) mainView.findViewById(R.id.find_layout_class);
		line_new.setOnClickListener(this);
		line_car.setOnClickListener(this);
		tv_video_more=(TextView) mainView.findViewById(R.id.tv_video_more);
		tv_video_more.setOnClickListener(this);
		lin_file = (LinearLayout) mainView.findViewById(R.id.lin_file);
		lin_msg = (LinearLayout) mainView.findViewById(R.id.lin_msg);
		lin_dengguang = (LinearLayout) mainView.findViewById(R.id.lin_dengguang);
		lin_audio = (LinearLayout) mainView.findViewById(R.id.lin_audio);
		
		lin_file.setOnClickListener(this);
		lin_msg.setOnClickListener(this);
		lin_dengguang.setOnClickListener(this);
		lin_audio.setOnClickListener(this);
		sw_class.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the outer ScrollView from taking the drag, so the list can scroll its
				// rows. Returning false lets the list still handle the event itself.
				scrollView1.requestDisallowInterceptTouchEvent(true);  
	            return false;
			}
		});
		Gv_Data = (GridView) mainView.findViewById(R.id.gd_video);
		Gv_Data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				bean = (MediaBean) parent.getItemAtPosition(position);
				i = new Intent();
				
				// Only an exact title match opens AudioSystem; every other item opens the web page
				// with its link and details.
				if(bean.getTitle().equals("语音入口")){
					i.setClass(getActivity(), AudioSystem.class);
				}else{
					i.setClass(getActivity(), MediaWebActivity.class);
					Bundle b=new Bundle();
					b.putString("mediaUrl",bean.getLink());
					b.putString("mediaTitle",bean.getTitle());
					b.putString("mediaContent",bean.getDescription());
					b.putInt("mediaClick",bean.getClick());
					i.putExtras(b);
				}
				
				startActivity(i);
			}
		});
		vp_filelist=(InsideViewPager) mainView.findViewById(R.id.vp_filelist);
		image_noRead=(ImageView) mainView.findViewById(R.id.image_noRead);
		tv_noRead=(TextView) mainView.findViewById(R.id.tv_noRead);
		image_message_noRead=(ImageView) mainView.findViewById(R.id.image_message_noRead);
		tv_message_noRead=(TextView) mainView.findViewById(R.id.tv_message_noRead);
		initReadCount();
		GetVideo();
		// Requires MainFragmentActivityNew.users to be set before the view is created. Role "52"
		// hides the class section and never requests the class list.
		if(MainFragmentActivityNew.users.getRole().equals("52")){
			lin_class.setVisibility(View.GONE);
		}else{
			lin_class.setVisibility(View.VISIBLE);
			getCalss();
		}
		GetFiles();
		return mainView;
	}

	
	/**初始化未读条数*/
	private void initReadCount() {
		// Counts are stored as strings, with "0" when missing. Only the exact string "0" hides a
		// badge; any other value is shown as stored.
		String fileCount=SharedPrefsUtil.getValue(mContext, "fileCount", "0");
		String messageCount=SharedPrefsUtil.getValue(mContext, "messageCount", "0");
		if("0".equals(fileCount)){
			image_noRead.setVisibility(View.GONE);
			tv_noRead.setVisibility(View.GONE);
		}else{
			image_noRead.setVisibility(View.VISIBLE);
			tv_noRead.setVisibility(View.VISIBLE);
			tv_noRead.setText(fileCount);
		}
		
		if("0".equals(messageCount)){
			image_message_noRead.setVisibility(View.GONE);
			tv_message_noRead.setVisibility(View.GONE);
		}else{
			image_message_noRead.setVisibility(View.VISIBLE);
			tv_message_noRead.setVisibility(View.VISIBLE);
			tv_message_noRead.setText(messageCount);
		}
	}


	// Sizes the list to its full content height so it shows every row inside the ScrollView. For
	// example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304. Call it only after the
	// adapter is set, because a null adapter leaves the height unchanged.
	public void setListViewHeightBasedOnChildren(SwipeMenuListView listView) { 
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0; i < listAdapter.getCount(); i++) { 
            View listItem = listAdapter.getView(i, null, listView);  
           // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its natural
           // height.
           listItem.measure(0, 0);  totalHeight += listItem.getMeasuredHeight(); 
      } 
        
       ViewGroup.LayoutParams params = listView.getLayoutParams();  
       params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount()-1));//listView.getDividerHeight()获取子项间分隔符占用的高度  
       
     listView.setLayoutParams(params);  
	}

	public class ClassAdapter extends BaseAdapter {
		private List<ClassBean> list;
		private Context mContext;
		public String conName;
		private LayoutInflater inflater = null;

		public ClassAdapter(List<ClassBean> list, Context mContext) {
			this.list = list;
			this.mContext = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_class_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ClassBean bean = list.get(position);
			// Any "../" in the image path is removed before appending it to WSUrl.orderPath.
			String url = WSUrl.orderPath + bean.getImage().replace("../", "");
    		// A new DownImage is started on every bind, including recycled rows.
    		DownImage downImage = new DownImage(holder.img);
    		downImage.execute(url.trim());
			holder.tv_name.setText(bean.getClassNameCH());
			holder.tv_type.setText(bean.getCarType());
			holder.tv_price.setText(bean.getPrice());
			// The listener is reattached on every bind so a recycled row opens the bean it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,ProductPriceDetailsActivity.class);
					Bundle bundle=new Bundle();
					// Passed as a Serializable under the key "ClassBean"; the receiving activity
					// must read that same key.
					bundle.putSerializable("ClassBean", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView img;
			TextView tv_name;
			TextView tv_type;
			TextView tv_price;
			Button btn_sharp;
		}
	}
	public class GridAdapter extends BaseAdapter {
		private List<MediaBean> list;
		private Context mContext;
		public String conName;
		private LayoutInflater inflater = null;

		public GridAdapter(List<MediaBean> list, Context mContext) {
			this.list = list;
			this.mContext = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_video, null);
				holder.item_iv = (ImageView) convertView
						.findViewById(R.id.exam_item_iv);
				holder.item_tv = (TextView) convertView
						.findViewById(R.id.exam_item_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.item_iv = (ImageView) convertView
						.findViewById(R.id.exam_item_iv);
			}
			MediaBean bean = list.get(position);
			holder.item_tv.setText(bean.getTitle());
			String url = WSUrl.videoImagePath + bean.getThumb();
    		DownImage downImage = new DownImage(holder.item_iv);
    		downImage.execute(url.trim());
    		holder.item_iv.setScaleType(ImageView.ScaleType.FIT_XY); 
			return convertView;
		}

		class ViewHolder {
			ImageView item_iv;
			TextView item_tv;
		}
	}

	// Service callbacks post here so adapters and views change on this Handler's looper thread. 2
	// loads the class list, 3 builds the file pager, and GetSub23T fills the video grid.
	public Handler mhandler = new Handler() {
	    public void handleMessage(Message msg) {
	      switch (msg.what) {
	      case 2:
	    	  // A fresh adapter wraps class_list, because getCalss replaces that list rather than
	    	  // filling it. The height is recomputed after setAdapter because it reads the new
	    	  // adapter.
	    	  classAdapter=new ClassAdapter(class_list, mContext);
	    	  sw_class.setAdapter(classAdapter);
	    	  classAdapter.notifyDataSetChanged();
	    	  setListViewHeightBasedOnChildren(sw_class);
	        break;
	      case 3:
	    	  // Page 0 is the policy list and page 1 the other list, matching the line_new and
	    	  // line_car tabs in onClick. Each message 3 appends two more views.
	    	  views.add(new FindPoliciesAndSkills(files_list_zc ,mContext).GetView());
	    	  views.add(new FindPoliciesAndSkills(files_list_jq,mContext).GetView());
	    	  vAdapter=new  ViewPagerAdapter(views);
	    	  vp_filelist.setAdapter(vAdapter);
	    	  vp_filelist.setCurrentItem(0);
		        break;
	      case GetSub23T:
	    	  videoAdapter = new GridAdapter(mlist, mContext);
	    	  Gv_Data.setAdapter(videoAdapter);
	    	  videoAdapter.notifyDataSetChanged();
	        break;
	      }
	      super.handleMessage(msg);
	    }
	  };
	  private ViewPagerAdapter vAdapter;
	  // Each page's key object is its own view. getCount reads the outer views list, which is the
	  // list passed in here.
	  public class ViewPagerAdapter extends PagerAdapter {   
	  	private List<View> list_view; 
	  	public ViewPagerAdapter(List<View> list_view) { 
	  		this.list_view = list_view;   
	  	}   
	      
	      @Override
	      public int getCount() { 
	          return views.size();   
	      }   

	      @Override
	      public boolean isViewFromObject(View view, Object object) {
	          return view == object;
	      }

	      @Override
	      public Object instantiateItem(ViewGroup container, int position) {
	          // If addView throws, for example because the view still has a parent, the exception
	          // is ignored and the view is still returned as the page key.
	          try{
	          	container.addView(list_view.get(position % list_view.size()));
	          }catch(Exception e){
	  			
	          } 
	          
	  		return list_view.get(position % list_view.size());  
	      }   

	      @Override
	      public void destroyItem(ViewGroup container, int position,  
	              Object object) {
	          try{
	          	container.removeView(list_view.get(position % list_view.size()));  
	          }catch(Exception e){
	          }
	      }   
	  }    
	  private List<View> views=new ArrayList<View>();
	  public InsideViewPager vp_filelist;
	  @Override
	public void onClick(View v) {
		
		Intent i = null;
		Bundle b;
		switch (v.getId()) {
		case R.id.line_new:
			line_new_bg.setBackgroundResource(R.drawable.new_find_5);
			line_car_bg.setBackgroundResource(R.color.white);
			vp_filelist.setCurrentItem(0);
			break;
		case R.id.line_car:
			line_new_bg.setBackgroundResource(R.color.white);
			line_car_bg.setBackgroundResource(R.drawable.new_find_5);
			vp_filelist.setCurrentItem(1);
			break;
		case R.id.lin_file:
			i = new Intent(mContext, FileList.class);
			break;
		case R.id.lin_msg:
			i = new Intent(mContext, MessageReminder.class);
			b = new Bundle();
			b.putString("titleText", "消息提醒");
			i.putExtras(b);
			break;
		case R.id.lin_dengguang:
			i = new Intent(mContext, AudioLightingSystem.class);
			break;
		case R.id.lin_audio:
			i = new Intent(mContext, AudioSystem.class);
			break;
		case R.id.tv_video_more:
			i = new Intent(mContext,VideoListActivity.class);
			break;
		}
		// Only the navigation cases set i; the two tab cases just switch the pager page.
		if (i != null) {
			startActivity(i);
		}
	}
	  
  	public void GetVideo() {
  		
  		FindService service = new FindService();
  		service.GetSubThreeData(new IServiceCallBack() {
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onComplete(int state, JSONObject result) {
				// mlist starts empty on every callback. On any failure no message is sent and the
				// grid keeps its previous adapter.
				mlist=new ArrayList<MediaBean>();
				// This service reports success as 0, while getCalss and GetFiles treat 1 as
				// success.
				if (state == 0) {
	  				try {
	  					if ((result.has("data")) && (!result.isNull("data"))) {
	  						JSONArray imgArray = result.getJSONArray("data");
	  						FindService service = new FindService();
	  						mlist = service.GetSub23JsonToObject(imgArray, 1);
	  						if (mlist.isEmpty()) {
	  							return;
	  						}
	  						if (mlist.size() >= 1) {
	  							mhandler.sendEmptyMessage(GetSub23T);
	  						}
	  					}
	  				} catch (JSONException e) {
	  				}
				}
			}
		});
  	}
  	
  	public void getCalss() {
  		FindService service = new FindService();
  		service.GetProductClassList("1",new IServiceCallBack() {
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onComplete(int state, JSONObject result) {
				try {
					if (state == 1) {
						if ((result.has("result")) && (!result.isNull("result"))) {
							JSONArray imgArray = result.getJSONArray("result");
							FindService service = new FindService();
							class_list = service.GetProductClassJsonToObject(imgArray);
							mhandler.sendEmptyMessage(2);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
  	}
  	public void GetFiles() {
  		FindService service = new FindService();
  		service.Get_src("0",new IServiceCallBack() {
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onComplete(int state, JSONObject result) {
				try {
					if (state == 1) {
						if ((result.has("result")) && (!result.isNull("result"))) {
							JSONArray imgArray = result.getJSONArray("result");
							FindService service = new FindService();
							files_list = service.Get_srcToJsonToObject(imgArray);
							// Types "1" go to the policy list and everything else to the other
							// list. Both lists are appended to and never cleared, so repeated
							// calls accumulate entries.
							if(files_list.size()>0){
								for (FindFiles find : files_list) {
									if(find.getTypes().equals("1")){
										//政策
										files_list_zc.add(find);
									}else{
										files_list_jq.add(find);
									}
								}
							}
							// Sent even when no files came back, so the pager always gets its two
							// pages.
							mhandler.sendEmptyMessage(3);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
  	}
	@Override
	public void onStart() {
		// Badges are re-read from preferences every time the fragment starts, but only once a user
		// is set.
		if(MainFragmentActivityNew.users!=null){
			initReadCount();
		}
		super.onStart();
	}
}
