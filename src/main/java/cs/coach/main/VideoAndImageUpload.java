/*
 * Lets a user browse a server-side folder tree, pick one file, pick a local save folder, and
 * download the file there with a progress dialog. getdata() fetches a folder listing on a worker
 * thread and hands it to the UI-thread handler, which fills list for myAdapter. Tapping a folder
 * row pushes the current path onto pathList so the back button can pop it, and tapping a file row
 * records its URL and name. openCurDir() sets the save folder in tv_savedir, and the download
 * button then runs Update(), which builds the dialog and starts downFile(). The download thread
 * reports size, progress and finish through the same handler, and the cancel button stops it
 * through the shared update flag.
 */
package cs.coach.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.KaoChangFile;
import cs.coach.service.VideoAndImageService;
import cs.coach.service.WSUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public class VideoAndImageUpload extends TopBaseActivity implements View.OnClickListener{
	private SwipeMenuListView student_list;
	private myAdapter adapter;
	private TextView tvPart;//用来显示下载进度的文本
	private Dialog dialog;
	private TextView tv_downtitle;
	private Button btn_download;
    private Button btn_select;
    private Button btn_parent;
    private Button btn_openLocalFile;
    private TextView tv_path;
    private TextView tv_savedir;//保存目录
    /**
     * Filled on the main thread with the result fetched in getdata() and shown by myAdapter; it is cleared before
     * each fetch.
     */
    private List<KaoChangFile> list = new ArrayList<KaoChangFile>();
    /**
     * Server path of the folder currently listed; it is the argument to GetKaoCangFiles and starts
     * empty.
     */
    public String SelectPath="";//选择的文件
    /**
     * Full download URL, built from WSUrl.ServerPath plus the chosen row's service path.
     */
    public String DownLoadFile="";//下载的文件
    public String DownLoadFileName="";//下载的文件名称
    /**
     * Stack of parent paths: a folder tap pushes SelectPath, and the back button pops the last
     * entry to reopen it.
     */
    public  List<String> pathList =new ArrayList<String>();
    
	/**
	 * Message codes for handler; the first four belong to the listing flow, the last three are
	 * sent by the download thread.
	 */
	public static final int GETDATA_TRUE = 2001;
	public static final int GETDATA_FALSE = 2002;
	public static final int GETDATA_ERROR = 2003;
	public static final int GETDATA = 2004;
	public static final int DROWLOAD_SIZE = 2005;
	public static final int DROWLOAD_PROGRESS = 2006;
	public static final int DROWLOAD_FINISH = 2007;
	
	
	/**
	 * Created while the activity is built on the UI thread, so every message, including those
	 * posted by worker threads, is handled where list and the views may be touched.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// GETDATA_FALSE and GETDATA_ERROR have no case, but they still reach ShowWaitClose
			// below, so the wait indicator closes on failure too.
			switch (msg.what) {
			case GETDATA_TRUE:
				list.addAll((List<KaoChangFile>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case GETDATA:
				getdata();
				// Returns before ShowWaitClose because getdata() opens the wait indicator again
				// for the new fetch.
				return;
			case DROWLOAD_SIZE:
				pb.setMax(fileSize);
				buildNumPart();
				break;
			case DROWLOAD_PROGRESS:
				buildNumPart();
				break;
			case DROWLOAD_FINISH:
				dialog.dismiss();
				// arg1 carries the failed flag from downFile(): 0 shows the completion toast, 1
				// the failure toast.
				Toast.makeText(VideoAndImageUpload.this, msg.arg1 == 0 ? "下载完成" : "下载失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			// Runs for every message except GETDATA, including each progress tick.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

    /*下载更新文件大小*/
    private ProgressBar pb = null;
    /**
     * Checked by the download loop on each pass; Update() sets it to true and the cancel button
     * clears it, which ends the loop after the current chunk.
     */
    private boolean update = true;
	/**
	 * Set from the response's content length, so it is -1 when the server sends none;
	 * buildNumPart() shows 0% for any value not above zero.
	 */
	private int fileSize = 0;
	/**
	 * Bytes written so far; the download thread resets it to 0 and adds each chunk, and the
	 * handler reads it.
	 */
	private int downLoadFileSize = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoandimage_upload,"驾校知识文件下载");
		
        student_list = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView2);
        adapter = new myAdapter();
        student_list.setAdapter(adapter);
        tv_path=(TextView)findViewById(R.id.tv_path);
        tv_savedir=(TextView)findViewById(R.id.tv_savedir);//保存目录tv_savedir
        btn_download=(Button)findViewById(R.id.btn_download);
        btn_select=(Button)findViewById(R.id.btn_select);
        btn_parent=(Button)findViewById(R.id.btnback);
        btn_openLocalFile=(Button)findViewById(R.id.btn_openLocalFile);
        btn_download.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_parent.setOnClickListener(this);
        btn_openLocalFile.setOnClickListener(this);
        // The save-folder picker starts at rootpath, so the folder is created before it can be
        // opened.
        CreateFlolder();
        getdata();
			
		} catch (Exception e) {
			ShowDialog(e.getMessage());
		}

	}
	
	final String rootpath="/mnt/sdcard/示例学车资料/";
	/**
	 * Creates rootpath and any missing parents when it does not exist; the boolean from mkdirs is
	 * ignored.
	 */
	public void CreateFlolder(){
		//在SD卡上创建文件夹
		File file=new File(rootpath);
		if(!file.exists()){  
		    file.mkdirs();            
		}
	} 
	
	// 适配器
	public class myAdapter extends BaseAdapter {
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

			ViewHolder holder;
			// A recycled row keeps its holder in the tag, so findViewById runs only when a new row
			// is inflated.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.videoandimageupload_item, null);
				holder = new ViewHolder();
				holder.tv_filename=(TextView)convertView.findViewById(R.id.tv_filename);
				holder.img=(ImageView)convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final KaoChangFile  file=list.get(position);
			holder.tv_filename.setText(file.getFileName());
			
			// Flag 1 gets the file icon; any other value, not just 0, gets the folder icon.
			if(file.getFlag()==1)
			{
				holder.img.setImageResource(R.drawable.file);
			}
			else
			{
				holder.img.setImageResource(R.drawable.folder);
			}
			
			// The listener is set again on every bind so it captures this row's file, not the one
			// a recycled view showed before.
			holder.tv_filename.setOnClickListener(new View.OnClickListener() {
	            public void onClick(final View v) {
	            	  /*判断是文件还是文件夹 0文件夹，1文件*/
	            	if(file.getFlag()==0){//文件夹
	            		// Clearing the chosen name makes the download button refuse until a file
	            		// in the new folder is picked.
	            		tv_path.setText("");
	            		// Pushing before reassigning keeps the folder being left on the stack,
	            		// e.g. opening B from A pushes A and sets SelectPath to B.
	            		pathList.add(SelectPath);//添加父目录
	            		SelectPath=file.getFilePath();
	            		
	            		
	            		handler.sendEmptyMessage(GETDATA);
	            	}else if(file.getFlag()==1){//文件
	            		DownLoadFile=WSUrl.ServerPath+""+file.getFileServicePath();
	            		DownLoadFileName=file.getFileName();
	            		// This text later becomes the local file name that downFile() writes under
	            		// the save folder.
	            		tv_path.setText(file.FileName);
	            	} 
	            }
	        });
  
			return convertView;
		}

		private class ViewHolder {
			TextView tv_filename;
			ImageView img;
		}

	} 
	
    /**
     * Empties the visible list at once, opens the wait indicator, and asks VideoAndImageService
     * for SelectPath's contents on a new thread. Only element 1 of the returned array is read, as
     * the row list; a non-empty list is posted as GETDATA_TRUE, while a null array, an empty list
     * or any exception posts GETDATA_FALSE or GETDATA_ERROR, which leave the list empty and close
     * the indicator.
     */
    public void  getdata(){
    	list.clear();
    	adapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					VideoAndImageService service = new VideoAndImageService();
					Object[] obj = service.GetKaoCangFiles(SelectPath);
					if (obj != null) {
						// If obj has fewer than two items or obj[1] is not a list, the exception
						// is caught below and reported as GETDATA_ERROR.
						List<KaoChangFile> listnew = (List<KaoChangFile>) obj[1];
						if (listnew.size() > 0) {
							handler.obtainMessage(GETDATA_TRUE, listnew).sendToTarget();
						} else {
							handler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			};
		}.start();
} 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			// Nothing happens at the top folder, where the stack is empty.
			if(pathList.size()>0)
			{
				SelectPath=pathList.get(pathList.size()-1);
        		pathList.remove(SelectPath);
				getdata();
				
			}
			
			break;
		case R.id.btn_openLocalFile:
			//访问本地文件
			Intent mIntent = new Intent();
			// Opens a fixed file-manager activity by explicit component name; without that
			// activity on the device, startActivity throws ActivityNotFoundException, which is not
			// caught here.
			ComponentName comp = new ComponentName("com.mediatek.filemanager", "com.mediatek.filemanager.FileManagerOperationActivity");
			mIntent.setComponent(comp);
			mIntent.setAction("android.intent.action.VIEW");
			startActivity(mIntent);
			break;
		case R.id.btn_select:
			//从应用文件夹开始选择保存目录
   		 	String savepath = "/mnt/sdcard/示例学车资料/";
   		 	openCurDir(savepath);
			break;
		case R.id.btn_download:
			
			// tv_path is empty until a file row is tapped and is cleared on each folder change, so
			// both checks must pass before Update() runs.
			if(tv_path.getText().equals("")){
				ShowDialog("请选择要下载的文件");
				return;
			}
			if(tv_savedir.getText().equals("")){
				ShowDialog("请选择保存目录");
				return;
			}
			Update();
			
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 遍历SDCard
	 */
		private void openCurDir(String curPath) {

			// Lists curPath's entries in a dialog, topped by a parent-folder entry unless curPath
			// is "/"; for rootpath that entry points to "/mnt/sdcard". Every entry shows the
			// folder icon, and listFiles() returns null for a path that is not a readable folder,
			// leaving only the parent entry.
			File f = new File(curPath);
			File file[] = f.listFiles();
			// 生成动态数组，并且转载数据
			final List<Map> listItem = new ArrayList<Map>();
			if (!curPath.equals("/")) {
				Map map1 = new HashMap();
				map1.put("name", "返回上一级目录");// 名称
				map1.put("image", R.drawable.folder);// 图片
				map1.put("path", f.getParent());// 路径
				map1.put("isDire", true);// 是否为文件夹
				listItem.add(map1);
			}

			if (file != null)
				for (int i = 0; i < file.length; i++) {
					// 添加List项
					Map map = new HashMap();
					map.put("name", file[i].getName());// 文件名
					map.put("image", R.drawable.folder);
					map.put("path", file[i].getPath());
					map.put("isDire", file[i].isDirectory());
					listItem.add(map);
				}

			SimpleAdapter adapter2 = new SimpleAdapter(VideoAndImageUpload.this,
					(List) listItem,// 数据源
					R.layout.videoandimageupload_select_savedir,// ListItem的XML实现
					new String[] { "name", "image" },
					new int[] { R.id.textView1, R.id.imageView1 });

			// 在ListView中添加数据
			AlertDialog.Builder b = new AlertDialog.Builder(
					VideoAndImageUpload.this);
			b.setAdapter(adapter2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface device, int which) {
					// 如果改项为文件夹，则进入此文件夹
					if ((Boolean) listItem.get(which).get("isDire")) {
						// Tapping a folder both makes it the save folder and reopens the picker
						// inside it, so the last folder tapped is the one kept; tapping a file
						// only closes the dialog, as any AlertDialog adapter item does.
						tv_savedir.setText((String) listItem.get(which).get(
								"path"));
						openCurDir((String) listItem.get(which).get("path"));
					}
				}
			});
			b.show();
		}
		
		/**
		 * Converts dp to pixels rounded to nearest: with density 1.5, 5 dp gives 5*1.5+0.5 = 8.0,
		 * so 8 px.
		 */
		public int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}
		
		/**
		 * Reads "#RRGGBB" or "#AARRGGBB" as hex pairs; "#ffffff" gives rgb(255,255,255). Any other
		 * length returns 0, and non-hex digits throw NumberFormatException from Integer.valueOf.
		 */
		public static int ConvertColorToInt(String color) {
			String StrColor = color.replace("#", "");
			int result = 0;
			int length = StrColor.length();
			if (length == 6) {
				result = Color.rgb(
						Integer.valueOf(StrColor.substring(0, 2), 16),
						Integer.valueOf(StrColor.substring(2, 4), 16),
						Integer.valueOf(StrColor.substring(4, 6), 16));
			} else if (length == 8) {
				result = Color.argb(
						Integer.valueOf(StrColor.substring(0, 2), 16),
						Integer.valueOf(StrColor.substring(2, 4), 16),
						Integer.valueOf(StrColor.substring(4, 6), 16),
						Integer.valueOf(StrColor.substring(6, 8), 16));
			}
			return result;

		} 
		
		protected void  buildNumPart(){
			// Sizes use thousands of bytes with integer division, e.g. 512000 of 1024000 shows
			// "512KB/1024KB".
			tvPart.setText(downLoadFileSize/1000 + "KB/" + fileSize/1000 + "KB");
			// Multiplying as long keeps the product from overflowing int past about 21 MB;
			// 512000*100/1024000 gives 50. The clamp caps a body longer than the stated length at
			// 100.
			int p=fileSize>0?(int)((downLoadFileSize*100L)/fileSize):0;
			if(p>100){
				p=100;
			}
			tv_downtitle.setText("已完成："+p+"%");
			pb.setProgress(downLoadFileSize);
		} 
		
		 /**
		  * Builds a title row and a horizontal ProgressBar in code, resets update, starts
		  * downFile(), then shows a non-cancelable dialog. pb, tvPart and tv_downtitle exist
		  * before the thread starts because the handler's size and progress messages write to
		  * them.
		  */
		 protected void Update() {  
	           
	        LinearLayout layout = new LinearLayout(context);  
	        layout.setPadding(dip2px(context, 5), dip2px(context, 5),  
	                dip2px(context, 5), dip2px(context, 5));  
	        layout.setOrientation(LinearLayout.VERTICAL);  
	        layout.setLayoutParams(new LinearLayout.LayoutParams(  
	                LinearLayout.LayoutParams.MATCH_PARENT,   
	                LinearLayout.LayoutParams.WRAP_CONTENT));  
	       
	        pb=new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);  
	        LinearLayout layout1 = new LinearLayout(context);
	         
	        tvPart = new TextView(context);  
	        tvPart.setTextColor(ConvertColorToInt("#ffffff"));
	        tvPart.setLayoutParams(new LinearLayout.LayoutParams(  
		                LinearLayout.LayoutParams.WRAP_CONTENT,   
		                LinearLayout.LayoutParams.WRAP_CONTENT));
		     
	        tv_downtitle=new TextView(context);
	        tv_downtitle.setLayoutParams(new LinearLayout.LayoutParams(  
	        		LinearLayout.LayoutParams.MATCH_PARENT,   
	                LinearLayout.LayoutParams.WRAP_CONTENT,1));
	        tv_downtitle.setTextColor(ConvertColorToInt("#ffffff"));
	        layout1.addView(tv_downtitle);
	        layout1.addView(tvPart);
	        
	        layout.addView(layout1);  
	        layout.addView(pb);  
	        update = true;
	        //执行文件下载
	        downFile(); 
	        
	        dialog = new AlertDialog.Builder(  
	                context).setTitle("下载更新").setView(layout).  
	                setOnKeyListener(new DialogInterface.OnKeyListener() {  
	                      
	                    public boolean onKey(DialogInterface dialog, int keyCode,  
	                            KeyEvent event) {  
	                        // Consuming every key, back included, leaves the cancel button and the
	                        // finish message as the only ways to close the dialog.
	                        return true;  
	                    }  
	                }).setNegativeButton("放弃下载",  
	                        new DialogInterface.OnClickListener() {  
	                            public void onClick(  
	                                    DialogInterface dialog,  
	                                    int whichButton) {  
	                                
	                                  
	                                // Only flags the loop; the thread still closes its streams and
	                                // posts DROWLOAD_FINISH.
	                                update = false;  
	                            }  
	                        }).  
	                
	                create();  
	        dialog.show();  
	        dialog.setCancelable(false);  
	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {  
	              
	            public void onDismiss(DialogInterface dialog) {  
	                  
	            }  
	        });  
	    }  
		
	 	/**
	 	 * Compares canonical paths so ".." and links are resolved; the added separator keeps
	 	 * "/sd/dir" from matching "/sd/dirx/a". With saveDir /sd/dir, the name "../x" resolves to
	 	 * /sd/x and returns false.
	 	 */
	 	private static boolean isInsideDir(File dir, File file) throws IOException {
	 		String base = dir.getCanonicalPath();
	 		if (!base.endsWith(File.separator)) {
	 			base += File.separator;
	 		}
	 		return file.getCanonicalPath().startsWith(base);
	 	}
	 	
	    // 下载文件  
	 	@SuppressWarnings("deprecation")
		protected void downFile() {  
	 		
	 		// Runs the GET on its own thread and streams the body in 1 KB chunks to a file named
	 		// by tv_path's text inside tv_savedir's folder.
	 		new Thread() {  
	 			  
	 			public void run() {  
                 
	 				DefaultHttpClient client = new DefaultHttpClient();
	 				// Routed by the device's proxy setting, as Android's own DefaultHttpClient is.
	 				client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
	 				
	 				InputStream is = null;
	 				FileOutputStream fileOutputStream=null;
	 				int failed = 0;
	 				// Backslashes in the joined server path become forward slashes before the
	 				// request URI is built.
	 				DownLoadFile=DownLoadFile.replace("\\", "/");
	 				
	 				HttpGet get = new HttpGet(DownLoadFile);  
	 				HttpResponse response;  
	 				
	 				try {  
	 					response = client.execute(get);  
	 					HttpEntity entity = response.getEntity();  
	 					long length = entity.getContentLength();
	 					
	 					// The cast also truncates lengths beyond int range.
	 					fileSize=(int)length;
	 					
	 					is = entity.getContent();  
	 					if (is != null) {  
	 						
	 						String path=tv_path.getText().toString();
	 						
	 						File saveDir = new File(tv_savedir.getText().toString());
	 						File file = new File(saveDir,path);  
	 						// A name that resolves outside the save folder raises an IOException,
	 						// handled like any other download failure.
	 						if (!isInsideDir(saveDir, file)) {
	 							throw new IOException("Invalid file name: " + path);
	 						}
	 						fileOutputStream = new FileOutputStream(file);  
	 						
	 						downLoadFileSize=0;
	 						// Sent before the first chunk so the handler sets the progress bar
	 						// maximum from fileSize.
	 						handler.sendEmptyMessage(DROWLOAD_SIZE);
	 						 
	 						byte[] buf = new byte[1024];  
	 						int ch = -1;  
	 						int count = 0;  
	 						// update is checked after each read, so a cancel stops at most one
	 						// chunk later and keeps the partial file.
	 						while ((ch = is.read(buf)) != -1 && update) {  
	 							  
	 							fileOutputStream.write(buf, 0, ch);  
	 							count += ch;
	 							downLoadFileSize+=ch;
	 							// One message per chunk, so a 1024000-byte file posts about 1000.
	 							handler.sendEmptyMessage(DROWLOAD_PROGRESS);
	 							
	 						}  
	 						
	 					}  
	 					
	 					// Closed here on success; the finally block closes again, which covers the
	 					// exception paths.
	 					if (fileOutputStream != null) {  
	 							fileOutputStream.flush();  
	 							fileOutputStream.close();  
	 						}  
	 				} catch (ClientProtocolException e) {  
	 					e.printStackTrace();  
	 					failed = 1;
	 				} catch (IOException e) {  
	 					e.printStackTrace();  
	 					failed = 1;
	 				} finally {
	 					if (fileOutputStream != null) {
	 						try { fileOutputStream.close(); } catch (IOException e) { }
	 					}
	 					client.getConnectionManager().shutdown();
	 					if (is != null) {
	 						try { is.close(); } catch (IOException e) { }
	 					}
	 				}
	 				// Sent after success, failure or cancel alike; arg1 is 1 after a failure.
	 				handler.obtainMessage(DROWLOAD_FINISH, failed, 0).sendToTarget();
	 				
	 			};  
	 		}.start();  
	      
	    } 
	
}
