/*
 * Checks a web service for a newer version of the running app and, when the server's version code
 * is higher than the installed one, offers the update and then downloads and installs the APK.
 * start() checks connectivity, and getVersion runs the request on a worker thread. Results go to
 * the UI thread through hand, whose message codes 1 to 4 show the offer, update progress and
 * finish the download. The fields ver, verstr, fileSize, downLoadFileSize, update and isupdate are
 * shared between the worker threads and hand. Set fileName, and iconId if wanted, before start(),
 * because the download path and the offer dialog read them.
 */
package cs.coach.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.common.ShowMessge;
import cs.coach.model.Versions;
import cs.coach.service.WSUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import sct.ht.common.tool.WebService;

/**
 * APP升级类
 * */
public class VersionUtil {
	
	/**
	 * Icon resource for the new-version dialog; it stays 0 unless setIconId is called before the
	 * dialog is built.
	 */
	private int iconId;
	
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	private Handler handler;
	private String fileName;
	private Context context;
	private Activity activity;
	/**
	 * Written by the download thread and read by buildNumPart on the UI thread; a value of 0 or
	 * below means the size is unknown.
	 */
	private long fileSize = 0;
	private long downLoadFileSize = 0;
	private ProgressBar pb;
	/**
	 * Holds the server's Contents text; doNewVersionUpdate may prefix it and turns escaped line
	 * breaks into real ones before showing it.
	 */
	private String verstr;
	private TextView tvPart;
	private ShowMessge show;
	private TextView tv_downtitle;
	private Versions ver;//版本
	/**
	 * Sent as the "key" request parameter of the version query.
	 */
	private static final String KEY = "PAD";
	/**
	 * Set only by the dialog's update button, so the dismiss listener can tell accepting from
	 * declining.
	 */
	private boolean isupdate = false;
	/**
	 * Cleared by the abandon-download button; the download loop checks it on every chunk, and
	 * installation requires it to still be true.
	 */
	private boolean update = true;
	/**
	 * Message code sent to the caller's handler, when one was given, whenever the check or
	 * download ends without an install or activity finish.
	 */
	public final static int GETVERSION_FALSE = 0x2D126;//失败
	private Dialog dialog;//进度条框
	
	/**
	 * 初始化信息
	 * @param context
	 * @param activity
	 * @param handler
	 */
	public VersionUtil(Context context,Activity activity,Handler handler){
		this.context = context;
		this.activity = activity;
		this.handler = handler;
		show = new ShowMessge(context);
	}
	
	/**
	 * 设置文件名称
	 * @param fileName
	 */
	public void setFileName(String fileName){
		this.fileName = fileName;
	}
	
	/**
	 * With no usable network the request is skipped and the failure code is reported at once.
	 */
	public void start(){
		if(goodNet()){
			getVersion();
		}else{
			if(handler!=null)
			handler.sendEmptyMessage(GETVERSION_FALSE);
		}
	}
	
	/**
	 * 升级
	 * */
	public void getVersion(){    
        // The blocking web-service call runs off the UI thread; every outcome is reported by
        // message, either to hand or to the caller's handler.
        new Thread() {
			@Override
			public void run() {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("key", KEY));
				WSUtil wsu = new WSUtil();
				String url = wsu.getVersionsUrl();
				String verObj = WebService.GetResponse(url, param);
				// A null result and the literal text "null" both count as no version available.
				if(verObj != null) {
					if(!verObj.equals("null")) {
						try {
							JSONObject obj = new JSONObject(verObj);
							ver = new Versions();
							ver.setAddTime(obj.getString("AddTime"));
							verstr = obj.getString("Contents");
							ver.setLevels(obj.getString("Levels"));
							ver.setVerCode(obj.getString("VerCode"));
							ver.setVerName(obj.getString("VerName"));
							ver.setPath(obj.getString("Path"));
							ver.setUsePath(obj.getString("UsePath"));
							// Example: installed 5 and server "6" posts message 1; server "5" or
							// lower reports failure. getVerCode returns -1 on lookup failure, so
							// any server code of 0 or more is then offered. A missing JSON key or
							// a non-numeric VerCode throws and lands in the catch below.
							int vercode = getVerCode();
							int newvercode = Integer.valueOf(ver.getVerCode());
							if(vercode<newvercode){
								hand.sendEmptyMessage(1);
							}else{
								if(handler!=null)
								handler.sendEmptyMessage(GETVERSION_FALSE);
							}
						}catch(Exception e){
							if(handler!=null)
							handler.sendEmptyMessage(GETVERSION_FALSE);
						}
					}else{
						if(handler!=null)
						handler.sendEmptyMessage(GETVERSION_FALSE);
					}
				}else{
					if(handler!=null)
					handler.sendEmptyMessage(GETVERSION_FALSE);
				}
			}
		}.start();
	}
	
	/**
	 * Created with the no-arg Handler constructor, so it binds to the looper of the thread that
	 * builds this object; that must be the UI thread because these cases show dialogs.
	 */
	public Handler hand=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				doNewVersionUpdate();
				break;
			case 2:
				// Max and progress are both raw byte counts, so setProgress in buildNumPart needs
				// no scaling.
				pb.setMax((int)fileSize);
				buildNumPart();
				break;
			case 3:
				buildNumPart();
				break;
			case 4:
				dialog.dismiss();
				// Same file that downFile writes.
				File apkFile = new File(Environment.getExternalStorageDirectory(),fileName + ".apk");
				// Installs only if the download was not abandoned and the APK's package name and
				// signatures match the installed app.
				if(update && isSignedAsThisApp(apkFile)){
					Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setDataAndType(Uri.fromFile(apkFile),
	                		"application/vnd.android.package-archive");
	                activity.startActivity(intent);
	    			activity.finish();
				}else{
					// A mandatory version (Levels "1") that was not installed closes the activity;
					// an optional one reports failure instead.
					if(ver.getLevels().equals("1")){
						activity.finish();
					}else{
	        			if(handler!=null)
	        			handler.sendEmptyMessage(GETVERSION_FALSE);
	        		}
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/** 
     * 连网
     * @return true:可连网,false:不可连网
     */
    public boolean goodNet(){
    	// Any exception, such as a missing connectivity service, counts as offline.
    	try { 
	    	ConnectivityManager manager=(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    	 //检查网络连接  
	        NetworkInfo networkinfo=manager.getActiveNetworkInfo();  
	        if(networkinfo==null || !networkinfo.isAvailable()){  
	        	return false;  
	        }  
	    	return true;
    	} catch(Exception e) { 
    		return false; 
    	}
    }
	
	private void UpdateTip() {
		String Level = ver.getLevels();
		final String usePath = ver.getUsePath();
		// Level "1" gets the dialog without a cancel button, so the only way on is the store link.
		if("1".equals(Level)){
			show.ShowDialog("温馨提示", "发现新版本，为了您能及时体验新功能，请到“应用宝”应用市场下载最新版本", "更新",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show.CloseDialog();
					jumpUrl(usePath);
				}
			});
		}else{
			show.ShowDialog("温馨提示", "发现新版本，为了您能及时体验新功能，请到“应用宝”应用市场下载最新版本", "更新","取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show.CloseDialog();
					jumpUrl(usePath);
				}
			});
		}
	}
	
	private void jumpUrl(String path){
		// If the store package checked by Util.isAvilible is installed, this opens the app's page
		// in it; otherwise it shows a toast and opens path with a generic VIEW intent.
		if(Util.isAvilible(context, "com.tencent.android.qqdownloader", "0")) {
    		Util.launchAppDetail(context, "cs.coach.main", "com.tencent.android.qqdownloader");
    	}else{
    		Toast.makeText(context, "先安装应用宝，再下载APP", Toast.LENGTH_SHORT).show();
    		Intent intent = new Intent();
    		intent.setAction("android.intent.action.VIEW");
    		Uri content_url = Uri.parse(path);
    		intent.setData(content_url);
    		context.startActivity(intent);
    	}
	}
	
	private void doNewVersionUpdate() {
		// 构造对话框
		TextView tv = new TextView(context);
		tv.setTextColor(activity.getResources().getColor(android.R.color.white));
		tv.setPadding(dip2px(context, 10), dip2px(context, 10),dip2px(context, 10),dip2px(context, 10));
		// Mandatory updates get a stop-using notice before the change list.
		if(ver.getLevels().equals("1")){
			verstr = "当前版本已经停止使用，请更新！\n"+"更新内容:\n"+verstr;
		}
		// The server text carries a literal backslash-n sequence, which is turned into a real line
		// break here.
		tv.setText(verstr.replace("\\n", "\n"));
		Dialog dialog = new AlertDialog.Builder(context).setIcon(iconId).setTitle(
				"发现新版本，是否更新？").setView(tv).setPositiveButton("更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						isupdate = true;
						Update();
					}
				}).setNegativeButton("暂不更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 强制更新的版本点击"暂不更新"后退出程序
						if(ver.getLevels().equals("1")){
							activity.finish();
						}
					}
				}).create();
		// Back and outside taps cannot dismiss the dialog, so it closes only through its two
		// buttons, after which onDismiss decides what happens.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs after either button. Declining a mandatory version finishes the activity;
				// declining an optional one reports failure; accepting does neither.
				if(ver.getLevels().equals("1")){
					if(!isupdate)
						activity.finish();
				}else{
					if(!isupdate && handler!=null)
						handler.sendEmptyMessage(GETVERSION_FALSE);
				}
			}
		});
	}
	
	// 进度条
	protected void Update() {
		// Layout is a row with a weighted percentage title and the size text, then a horizontal
		// progress bar.
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(dip2px(context, 5), dip2px(context, 5),
				dip2px(context, 5), dip2px(context, 5));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		pb = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);

		LinearLayout layout1 = new LinearLayout(context);

		tvPart = new TextView(context);
		tvPart.setTextColor(ConvertColorToInt("#ffffff"));
		tvPart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv_downtitle = new TextView(context);
		tv_downtitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tv_downtitle.setTextColor(ConvertColorToInt("#ffffff"));
		layout1.addView(tv_downtitle);
		layout1.addView(tvPart);
		layout.addView(layout1);

		layout.addView(pb);
		// pb and tvPart are assigned above before the download thread starts, because messages 2
		// and 3 update them.
		downFile();
		dialog = new AlertDialog.Builder(context).setTitle("下载更新").setView(
				layout).setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes every key, so Back cannot close the progress dialog.
				return true;
			}
		}).setNegativeButton("放弃下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only clears the flag; the download thread stops at its next chunk and still
				// posts message 4, which then skips installation.
				update = false;
			}
		}).create();
		dialog.show();
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
	}
	
	/**
	 * Streams ver.getPath() into fileName.apk on external storage, posting 2 once the stream
	 * opens, 3 after each chunk written, and 4 when it ends.
	 */
	protected void downFile() {
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(ver.getPath());
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// getContentLength() gives -1 when the server sends no length, which puts
					// buildNumPart into indeterminate mode.
					fileSize = (int) length;
					is = entity.getContent();
					if (is != null) {
						File file = new File(
								Environment.getExternalStorageDirectory(),
								fileName + ".apk");
						// FileOutputStream also truncates an existing file, so an old APK with the
						// same name is overwritten.
						if(!file.exists()){
							file.createNewFile();
						}
						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						downLoadFileSize = 0;
						hand.sendEmptyMessage(2);
						do {
							int numread = is.read(buf);
							// Checking update here makes abandoning take effect within one 1 KB
							// chunk.
							if (numread == -1||update==false) {
								break;
							}
							fileOutputStream.write(buf, 0, numread);
							downLoadFileSize += numread;
							hand.sendEmptyMessage(3);
						} while (true);
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Close failures are ignored so that the connection shutdown and the final
					// message still run.
					try {
						if (fileOutputStream != null) fileOutputStream.close();
					} catch (IOException e) {
					}
					client.getConnectionManager().shutdown();
					try {
						if (is != null) is.close();
					} catch (IOException e) {
					}
				}
				// Sent after success, I/O failure or abandonment alike; the case 4 handler decides
				// whether to install.
				hand.sendEmptyMessage(4);
			}
		}.start();
	}

	/**
	 * 颜色转换
	 * 
	 * @param color
	 * @return
	 */
	public static int ConvertColorToInt(String color) {
		// Strips "#", then reads 6 hex digits as opaque RRGGBB or 8 as AARRGGBB; e.g. "#ffffff"
		// gives rgb(255,255,255). Other lengths return 0, and non-hex digits throw
		// NumberFormatException.
		String StrColor = color;
		StrColor = StrColor.replace("#", "");
		int red, green, blue, alpha, result = 0;
		int length = StrColor.length();
		if (length == 6) {
			red = Integer.valueOf(StrColor.substring(0, 2), 16);
			green = Integer.valueOf(StrColor.substring(2, 4), 16);
			blue = Integer.valueOf(StrColor.substring(4, 6), 16);
			result = Color.rgb(red, green, blue);

		} else if (length == 8) {
			alpha = Integer.valueOf(StrColor.substring(0, 2), 16);
			red = Integer.valueOf(StrColor.substring(2, 4), 16);
			green = Integer.valueOf(StrColor.substring(4, 6), 16);
			blue = Integer.valueOf(StrColor.substring(6, 8), 16);
			result = Color.argb(alpha, red, green, blue);
		}
		return result;
	}
	
	protected void buildNumPart() {
		// Unknown total: only the received amount is shown, and the bar becomes indeterminate.
		if (fileSize <= 0) {
			tvPart.setText((downLoadFileSize / 1000) + "KB");
			pb.setIndeterminate(true);
			return;
		}
		// Sizes are divided by 1000; e.g. 512000 of 2048000 bytes shows "512KB/2048KB" and p = 25.
		// The clamp keeps p at 100 if more bytes arrive than announced.
		tvPart.setText((downLoadFileSize / 1000) + "KB" + "/" + fileSize / 1000
				+ "KB");
		int p = (int) (downLoadFileSize * 100 / fileSize);
		if(p>100)p = 100;
		tv_downtitle.setText("已完成：" + p + "%");
		pb.setProgress((int) downLoadFileSize);
	}
	
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up; 10 dp at density 2.0 gives 20.5, truncated to 20.
        return (int) (dpValue * scale + 0.5f);
    }
	
    private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = activity.getPackageManager();
			String pkg = activity.getApplicationContext().getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// An unreadable archive, one without signatures, or one for another package is
			// rejected before any comparison.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !pkg.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element and in order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	
    /*获取版本号*/
    public int getVerCode() {
		// Stays -1 if the app's own package cannot be found.
		int verCode = -1;
		try {
			verCode = activity.getPackageManager().
					getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}
	
}
