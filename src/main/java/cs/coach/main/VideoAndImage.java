/*
 * Browses files under a fixed folder on external storage. Clicking a non-empty folder descends
 * into it; clicking an image opens TouchImageActivity with all image paths of the current folder;
 * other files with a dot in the path open through the intent from FilesUtil. The parent button
 * moves up unless the current folder is one of two fixed root paths. files, list, picurl and map
 * describe the folder being shown; initList rebuilds the last three from files and refreshes the
 * adapter, so a list position is also an index into files.
 */
package cs.coach.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cs.coach.imageview.TouchImageActivity;
import cs.coach.util.FilesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sct.ht.common.tool.Util;

public class VideoAndImage  extends TopBaseActivity{
private LinearLayout layout_left;
private RelativeLayout layout_right;
private ListView lv_file;
private Button btnparent;
private TextView mTextView;
Drawable draw;
private List<String> list;
/**
 * Full paths of the image files in the shown folder, passed to the viewer as keylist.
 */
private ArrayList<String> picurl=new ArrayList<String>();
private String currentPath;
private File[] files;
private File mCurrentParent;
private FileAdapter adapter;
private Button btn_meiyouyong;
/**
 * One built row view per list position; cleared by initList so rows are rebuilt for a new folder.
 */
private Map<Integer, View> map;

@Override
protected void onCreate(Bundle savedInstanceState) {
	try {
		super.onCreate(savedInstanceState);
		// The two-argument overload inflates into the base frame, so super.onCreate must run
		// first; any exception is shown in a message dialog.
		setContentView(R.layout.videolist, "考场视频");
		map = new HashMap<Integer, View>();
		initView();
	} catch (Exception e) {
		ShowDialog(e.getMessage());
	}
}

private void initView() {
	layout_left = (LinearLayout) findViewById(R.id.layout_left);
	layout_right = (RelativeLayout) findViewById(R.id.layout_right);
	list = new ArrayList<String>();
	lv_file = (ListView) findViewById(R.id.lv_file);
	mTextView = (TextView) findViewById(R.id.path);
	btnparent = (Button) findViewById(R.id.parent);
	// Makes sure the root folder exists before initDir lists it.
	CreateFlolder();
	btnparent.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// 已在根目录时不再向上
				if (!mCurrentParent
						.getPath()
						.equals("/mnt/sdcard/蓝湾驾校知识")&&!mCurrentParent.getPath()
						.equals("/mnt/sdcard/LW_File新")&&!(mCurrentParent.getPath()
						.equals("/mnt/sdcard/蓝湾驾校知识")&&mCurrentParent.getPath()
						.equals("/mnt/sdcard/LW_File新"))) {
					mCurrentParent = mCurrentParent.getParentFile();
					files = mCurrentParent.listFiles();
					initList(files);
				}
			} catch (Exception e) {

			}
		}
	});
	lv_file.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {
			// arg2 indexes files directly, which relies on initList adding names to list in the
			// same order.
			if(files[arg2].isFile())
			{

				String filepath=files[arg2].getPath();
				// A file whose path has no '.' falls through to listFiles below, which returns
				// null for a file, so the click does nothing.
				if(filepath.indexOf(".")>=0)
				{
					// The check matches only the extension at the end of the lowercased path.
					if(filepath.toLowerCase().endsWith(".jpg")||filepath.toLowerCase().endsWith(".gif")||filepath.toLowerCase().endsWith(".png")||filepath.toLowerCase().endsWith(".jpeg")||filepath.toLowerCase().endsWith(".bmp"))
					{
							// The clicked path goes as keyindex and the folder's image paths as
							// keylist, so the viewer starts at the clicked image.
							Intent intent=new Intent(VideoAndImage.this,TouchImageActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("keyindex", filepath);
							bundle.putStringArrayList("keylist", picurl);
							intent.putExtras(bundle);
							startActivity(intent);
						return;
					}

					Intent intent=FilesUtil.openFile(filepath);
					startActivity(intent);
					return;
				}
			}
			File[] tmp = files[arg2].listFiles();
			// Null (not a folder or unreadable) or empty listings are not entered, so files never
			// becomes empty through a click.
			if ( tmp== null || tmp.length == 0) {
				return;
			} else {
				// mCurrentParent and files change together before initList so the path label
				// matches the entries shown.
				mCurrentParent = files[arg2];
				files = tmp;
				initList(files);
			}
		}
	});

	adapter = new FileAdapter();
	lv_file.setAdapter(adapter);
	initDir();
}
public void CreateFlolder(){
	File file=new File("/mnt/sdcard/蓝湾驾校知识/");
	if(!file.exists()){
		file.mkdirs();
	}
}
private class FileAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView from the ListView is ignored; each position's row is built once and then
		// reused from map. The icon depends on a '.' in the name: "notes.txt" gets the file icon,
		// "video" the folder icon.
		if (map.get(position) == null) {
			String s = list.get(position);
			TextView view = new TextView(context);
			convertView = view;
			if (s.indexOf(".") < 0) {
				draw = context.getResources().getDrawable(R.drawable.folder);
			} else {
				draw = context.getResources().getDrawable(R.drawable.file);
			}
			view.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
			view.setTextSize(18);
			view.setTextColor(Util.ConvertColorToInt("#555555"));
			view.setPadding(20, 20, 20, 20);
			// list holds bare names, so this yields the whole name when it contains no '/'.
			view.setText(s.substring(s.lastIndexOf("/") + 1));
			map.put(position, convertView);
		} else {
			convertView = map.get(position);
		}
		return convertView;
	}
}

private void initDir() {
	File file;
		file = new File("/mnt/sdcard/蓝湾驾校知识/");
	// listFiles returns null when the folder is missing or unreadable; then the list stays empty
	// and the path label is not set.
	files = file.listFiles();
	if(file.exists())
		file.mkdirs();
	mCurrentParent = file;

	if (files != null) {
		// An empty root skips initList, leaving the list empty.
		if (files.length > 0) {
			initList(files);
		}
		try {
			mTextView.setText("当前路径为：" + mCurrentParent.getPath());
			currentPath=mCurrentParent.getPath();
		} catch (Exception e) {
		}

	}
}

public void initList(File[] url) {
	list.clear();
	// Clearing map makes getView build fresh rows; otherwise cached rows from the previous folder
	// would reappear at the same positions.
	map.clear();
	picurl.clear();

	if (url.length > 0) {
		for (File f : url) {
			list.add(f.getName());
			// The image check uses the lowercased name's ending, e.g. "A.JPG" matches, and stores
			// the full path.
			if(f.getPath().indexOf(".")>=0)
			{
				// Like the click handler, this matches only the extension at the end of the name.
				if(f.getName().toLowerCase().endsWith(".jpg")||f.getName().toLowerCase().endsWith(".gif")||f.getName().toLowerCase().endsWith(".png")||f.getName().toLowerCase().endsWith(".jpeg")||f.getName().toLowerCase().endsWith(".bmp"))
				{
					picurl.add(f.getPath());
				}

			}
		}
	}

	try {
		mTextView.setText("当前路径为：" + mCurrentParent.getPath());
		currentPath=mCurrentParent.getPath();
	} catch (Exception e) {
	}
	// Makes the ListView call getCount and getView again for the rebuilt list.
	adapter.notifyDataSetChanged();
}

}
