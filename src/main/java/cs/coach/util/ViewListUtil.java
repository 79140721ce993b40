/*
 * Builds a grid of media items loaded through FindService and opens MediaWebActivity for a tapped
 * item. GetView inflates the grid and must run before any load completes, because mhandler puts
 * the adapter on gd_video. GetSubThreeData and GetSubTwoData each parse the response's "data"
 * array into mlist and post message 1, and mhandler then builds a fresh GridAdapter over that
 * list. Both loaders write the same mlist, so the one that completes last decides what the grid
 * shows.
 */
package cs.coach.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cs.coach.main.MediaWebActivity;
import cs.coach.main.R;
import cs.coach.model.MediaBean;
import cs.coach.service.FindService;
import cs.coach.service.IServiceCallBack;
import cs.coach.service.WSUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewListUtil{

	private Context context;
	private MediaBean bean;
	private GridView gd_video;
	/**
	 * No-arg Handler constructor: it runs on the looper of the thread that creates this object, so
	 * the adapter is set there and not in the service callback.
	 */
	public Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each load builds a new adapter, replacing any previous one and its items.
				videoAdapter = new GridAdapter(mlist, context);
				gd_video.setAdapter(videoAdapter);
				videoAdapter.notifyDataSetChanged();				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private GridAdapter videoAdapter;

	public ViewListUtil() {

	}

	public ViewListUtil(final Context context) {
		this.context = context;
	}
	
	public View GetView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.video_list,null);
		gd_video = (GridView) view.findViewById(R.id.gd_video);
		gd_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes the list the current adapter was built from.
				bean = (MediaBean) parent.getItemAtPosition(position);
				Intent i = new Intent();
				i.setClass(context,MediaWebActivity.class);
				Bundle bundle = new Bundle();
				// Link, title, description and click count travel to the activity as Bundle
				// extras.
				bundle.putString("mediaUrl", bean.getLink());
				bundle.putString("mediaTitle", bean.getTitle());
				bundle.putString("mediaContent", bean.getDescription());
				bundle.putInt("mediaClick", bean.getClick());
				i.putExtras(bundle);
				context.startActivity(i);
			}
		});
		return view;
	}

	private List<MediaBean> mlist;
	public void GetSubThreeData() {
		FindService mfacs = new FindService();
		mfacs.GetSubThreeData(new IServiceCallBack() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onComplete(int stateCode, JSONObject result) {
				// mlist is emptied first, so a failed or empty load posts nothing and the grid
				// keeps its previous adapter.
				mlist = new ArrayList<MediaBean>();
				if (stateCode == 0) {
					if (result.has("data") && !(result.isNull("data"))) {
						try {
							JSONArray jsonarry = result.getJSONArray("data");//获取对应的数组
							mlist =  new FindService().GetSub23JsonToObject(jsonarry,1);
							// Only a non-empty list triggers the grid refresh.
							if(!mlist.isEmpty() && mlist.size() >= 1){
								mhandler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {

						}
					}
				}
			}
		});
	}
	
	/**
	 * Same parsing and refresh path as GetSubThreeData; only the FindService request differs.
	 */
	public void GetSubTwoData() {
		FindService mfacs = new FindService();
		mfacs.GetSubTwoData(new IServiceCallBack() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onComplete(int stateCode, JSONObject result) {
				mlist = new ArrayList<MediaBean>();
				if (stateCode == 0) {
					if (result.has("data") && !(result.isNull("data"))) {
						try {
							JSONArray jsonarry = result.getJSONArray("data");//获取对应的数组
							mlist =  new FindService().GetSub23JsonToObject(jsonarry,1);
							if(!mlist.isEmpty() && mlist.size() >= 1){
								mhandler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
						}
					}
				}
			}
		});
	}

	/**
	 * 视频显示格
	 */
	public class GridAdapter extends BaseAdapter {
		public String conName;
		private List<MediaBean> list = new ArrayList<MediaBean>();
		private Context mContext;
		private LayoutInflater inflater;

		public GridAdapter(List<MediaBean> list, Context context) {
			// Keeps the list reference passed in, replacing the empty list created at declaration.
			this.list = list;
			this.mContext = context;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and looked up once and the holder is stored in the tag;
			// recycled rows reuse it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_video, null);
				holder.item_iv = (ImageView) convertView.findViewById(R.id.exam_item_iv);
				holder.item_tv = (TextView) convertView.findViewById(R.id.exam_item_tv);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.item_iv = (ImageView) convertView.findViewById(R.id.exam_item_iv);
			}
			MediaBean bean = list.get(position);
			
			holder.item_tv.setText(bean.getTitle());
			String url=WSUrl.videoImagePath+bean.getThumb();
			// A new DownImage task starts on every bind, including recycled rows, using
			// WSUrl.videoImagePath plus the item's thumb, trimmed.
			new DownImage(holder.item_iv).execute(url.trim());
			holder.item_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView item_iv;
			TextView item_tv;
		}
	}
}
