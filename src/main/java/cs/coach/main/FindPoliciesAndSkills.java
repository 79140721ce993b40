/*
 * Shows a list of file entries, each with an image, a shortened title and content, and a date, and
 * opens an entry's URL in OpenURLActivity when the entry is tapped. Callers build it with the
 * entry list and a context, then call GetView. GetView inflates the find_files layout, wraps the
 * list in FileAdapter and attaches the adapter to the swipe list. The adapter reuses row views
 * through ViewHolder tags, starts an image download for each row it binds, and gives each row a
 * click listener.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.FindFiles;
import cs.coach.service.WSUrl;
import cs.coach.util.DownImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策法规
 */
public class FindPoliciesAndSkills {
	private SwipeMenuListView sw_file;
	private FileAdapter adapter;
	private List<FindFiles> list = new ArrayList<FindFiles>();
	private Context context;

	public FindPoliciesAndSkills() {

	}

	/**
	 * GetView calls context.getSystemService, so it needs this constructor; the no-argument one
	 * leaves context null.
	 */
	public FindPoliciesAndSkills(List<FindFiles> list, Context context) {
		this.context = context;
		this.list = list;
	}

	protected View GetView() {
		// 通过getSystemService获得当前的LayoutInflater实例
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 通过LayoutInflater实例的inflate方法获得View
		View view = layoutInflater.inflate(R.layout.find_files, null);
		// A new adapter is built on every GetView call, and it holds the same list object that
		// this class holds.
		adapter = new FileAdapter(list, context);
		// 获得listView控件并填充值
		sw_file = (SwipeMenuListView) view.findViewById(R.id.sw_file);
		sw_file.setAdapter(adapter);

		return view;
	}

	// 自定义Adapter类
	public class FileAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private List<FindFiles> list;

		private Context mContext;
		public String conName;

		public FileAdapter(List<FindFiles> list, Context mContext) {
			super();
			this.list = list;
			this.mContext = mContext;

			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final FindFiles bean;
			// A row view is inflated only when Android passes no recycled view. A recycled view
			// carries the ViewHolder stored with setTag, so findViewById runs only once per row
			// view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_files_item, null);
				holder.item_iv = (ImageView) convertView.findViewById(R.id.img);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bean = list.get(position);

			String title = "";
			String content = "";

			// A title longer than 15 characters keeps its first 15 plus "...". For example, a
			// 20-character title shows as 18 characters, and a title of exactly 15 characters is
			// shown unchanged. Content is cut the same way below.
			if (bean.getTitle().length() > 15) {
				title = bean.getTitle().substring(0, 15) + "...";
			} else {
				title = bean.getTitle();
			}

			if (bean.getContent().length() > 15) {
				content = bean.getContent().substring(0, 15) + "...";
			} else {
				content = bean.getContent();
			}
			holder.tv_title.setText(title);
			holder.tv_content.setText(content);
			// Shows characters 5 to 9 of the add time (MM-dd). The string must be at least 10
			// characters long.
			holder.tv_date.setText(bean.getAddTime().subSequence(5, 10));
			// Every "../" is removed from the image path before WSUrl.orderPath is prefixed, so
			// "../upload/a.jpg" becomes orderPath plus "upload/a.jpg". A new DownImage task starts
			// each time a row is bound, recycled rows included.
			String url = WSUrl.orderPath + bean.getImg().replace("../", "");
			new DownImage(holder.item_iv).execute(url.trim());
			holder.item_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// The listener is set again on every bind, so it captures the bean for the current
			// position. A tap passes that bean's URL under the key "url", using the outer class's
			// context.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OpenURLActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", bean.getUrl());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView item_iv;
			TextView tv_title;
			TextView tv_content;
			TextView tv_date;
		}
	}
}
