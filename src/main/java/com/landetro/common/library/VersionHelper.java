/*
 * Checks a server for a newer app version and, if one exists, offers it in a dialog, downloads the
 * APK to external storage with a progress dialog, and then opens the installer. getVersion()
 * fetches JSON on a background thread and fills the shared ver and verstr fields. It then posts
 * message 1 to hand, which runs on the thread that built this object and opens the update dialog.
 * Update() starts downFile(), whose thread advances fileSize and downLoadFileSize and posts
 * messages 2, 3 and 4 back to hand. checkVersion() only reports the result to the caller's
 * handler, and ver must be filled before the dialog or download code runs.
 */
package com.landetro.common.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class VersionHelper {

	/**
	 * The YES/NO pair goes to the caller's handler from checkVersion when isShow is true, and the
	 * YES2/NO2 pair when it is false.
	 */
	public static final int GETVERSION_YES = 100;
	public static final int GETVERSION_NO = 101;
	/**
	 * Sent to the caller's handler when the start/getVersion flow offers nothing: no network, a
	 * failed response, no newer version, a dismissed optional update, or an aborted optional
	 * download.
	 */
	public static final int GETVERSION_FALSE = 184614;
	public static final int GETVERSION_YES2 = 200;
	public static final int GETVERSION_NO2 = 201;

	private String verstr, downUrl;
	private Versions ver;
	private HttpHelper baseService;
	/**
	 * Set from the response Content-Length, which is negative when the server does not send it.
	 */
	private int fileSize = 0;
	private int downLoadFileSize = 0;

	/** 保存到Sdcard 文件名 自己定义 */
	private String fileName;

	private Context context;
	private Activity activity;

	/** 进度条控件 */
	private ProgressBar pb;
	/** 已下载大小 */
	private TextView tvPart;

	private TextView tv_downtitle;
	private Handler handler;

	/**
	 * handler may be null on the start/getVersion path, but checkVersion sends to it without
	 * checking, so that path needs a non-null handler.
	 */
	public VersionHelper(Context context, Activity activity, Handler handler,
			String downUrl) {
		this.context = context;
		this.activity = activity;
		this.handler = handler;
		this.downUrl = downUrl;
		baseService = new HttpHelper(context);
	}

	/**
	 * Must be set before downloading, because the APK is written to, and later opened from,
	 * fileName + ".apk" in the external storage root.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Needs both UtilHelper.hasNetwork and goodNet to pass, and any exception is reported as
	 * GETVERSION_FALSE, the same as having no network.
	 */
	public void start() {
		try {
			if (!UtilHelper.hasNetwork(context)) {
				if (handler != null)
					handler.sendEmptyMessage(GETVERSION_FALSE);
				return;
			}

			if (goodNet())
				getVersion();
			else {
				if (handler != null)
					handler.sendEmptyMessage(GETVERSION_FALSE);
			}

		} catch (Exception e) {
			if (handler != null)
				handler.sendEmptyMessage(GETVERSION_FALSE);
		}
	}

	public void checkVersion(final boolean isShow) {
		if (!UtilHelper.hasNetwork(context))
			return;
		new Thread() {
			@Override
			public void run() {
				baseService.doGet("", null, null);

				baseService.doGet(downUrl, null, new IServiceCallBack() {

					@Override
					public void onLoading(long count, long current,
							boolean isUploading) {
					}

					@Override
					public void onComplete(int returnCode, JSONObject returnData) {
						try {
							// A return code of 1 is treated as success; any other code counts as
							// "no update".
							if (returnCode == 1) {
								JSONObject jodata = returnData
										.getJSONObject("result");

								ver = new Versions();
								ver.setAddTime(jodata.getString("AddTime"));
								verstr = jodata.getString("Contents");
								ver.setLevels(jodata.getString("Levels"));
								ver.setVerCode(jodata.getString("VerCode"));
								ver.setVerName(jodata.getString("VerName"));
								ver.setPath(jodata.getString("Path"));
								// The installed versionCode is compared with the server's VerCode
								// parsed as an int; for example, installed 5 and server "6" gives
								// YES, while a non-numeric code throws and is caught, which gives
								// NO.
								if (getVerCode() < Integer.valueOf(ver
										.getVerCode()) == true) {
									if (isShow)
										handler.sendEmptyMessage(GETVERSION_YES);
									else
										handler.sendEmptyMessage(GETVERSION_YES2);
								} else {
									if (isShow)
										handler.sendEmptyMessage(GETVERSION_NO);
									else
										handler.sendEmptyMessage(GETVERSION_NO2);
								}
							} else {
								if (isShow)
									handler.sendEmptyMessage(GETVERSION_NO);
								else
									handler.sendEmptyMessage(GETVERSION_NO2);
							}
						} catch (Exception e) {
							if (isShow)
								handler.sendEmptyMessage(GETVERSION_NO);
							else
								handler.sendEmptyMessage(GETVERSION_NO2);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Unlike checkVersion, a newer version posts 1 to hand, so the dialog is built on hand's
	 * thread rather than this background thread.
	 */
	public void getVersion() {
		if (!UtilHelper.hasNetwork(context))
			return;
		new Thread() {
			@Override
			public void run() {
				baseService.doGet(downUrl, null, new IServiceCallBack() {

					@Override
					public void onLoading(long count, long current,
							boolean isUploading) {
					}

					@Override
					public void onComplete(int returnCode, JSONObject returnData) {
						try {
							if (returnCode == 1) {
								JSONObject jodata = returnData
										.getJSONObject("result");

								ver = new Versions();
								ver.setAddTime(jodata.getString("AddTime"));
								verstr = jodata.getString("Contents");
								ver.setLevels(jodata.getString("Levels"));
								ver.setVerCode(jodata.getString("VerCode"));
								ver.setVerName(jodata.getString("VerName"));
								ver.setPath(jodata.getString("Path"));

								if (getVerCode() < Integer.valueOf(ver
										.getVerCode())) // 比较新版本
									hand.sendEmptyMessage(1);
								else if (handler != null)
									handler.sendEmptyMessage(GETVERSION_FALSE);
							} else if (handler != null) {
								handler.sendEmptyMessage(GETVERSION_FALSE);
							}
						} catch (Exception e) {
							if (handler != null)
								handler.sendEmptyMessage(GETVERSION_FALSE);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * A Levels value of "1" marks a mandatory update: the notice is prepended, and both cancelling
	 * and dismissing without updating finish the activity.
	 */
	public void doNewVersionUpdate() {
		if (ver.getLevels().equals("1")) {
			verstr = "当前版本已经停止使用，请更新！\n更新内容:\n" + verstr;
		}
		TextView tv = new TextView(context);
		int px10 = UtilHelper.dip2px(context, 10);
		tv.setPadding(px10, px10, px10, px10);
		// Turns literal backslash-n sequences in the server text into real line breaks.
		tv.setText(verstr.replace("\\n", "\n"));
		tv.setTextColor(Color.parseColor("#555555"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setLineSpacing(5f, 1.2f);

		DialogHelper dh = new DialogHelper(activity);
		dh.show("发现新版本，是否更新？", "", tv, "取消", "更新",
				new DialogHelper.OnClickListener() {
					@Override
					public void onClick(DialogHelper dh, View buttonView) {
						if (ver.getLevels().equals("1")) {
							activity.finish();
						}
					}
				}, new DialogHelper.OnClickListener() {
					@Override
					public void onClick(DialogHelper dh, View buttonView) {
						// isupdate is set before Update() so that a dismiss after this button
						// neither finishes the activity nor reports GETVERSION_FALSE.
						isupdate = true;
						Update();
					}
				}, new DialogHelper.OnDismissListener() {
					@Override
					public void onDismiss() {

						if (ver.getLevels().equals("1")) {
							if (!isupdate)
								activity.finish();
						} else {
							if (!isupdate && handler != null)
								handler.sendEmptyMessage(GETVERSION_FALSE);
						}
					}
				}, true);
	}

	/**
	 * update is cleared by the abort button or by a download failure, and it is read from the
	 * download thread and by message 4.
	 */
	private boolean isupdate = false, update = true;

	protected void Update() {

		// layout
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(dip2px(context, 15), dip2px(context, 15),
				dip2px(context, 15), dip2px(context, 15));
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layout_params);

		pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		pb.setProgressDrawable(context.getResources().getDrawable(
				R.drawable.down_progress_style));

		LinearLayout layout1 = new LinearLayout(context);
		tvPart = new TextView(context);
		tvPart.setTextColor(ConvertColorToInt("#555555"));
		tvPart.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		tv_downtitle = new TextView(context);
		tv_downtitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tv_downtitle.setTextColor(ConvertColorToInt("#555555"));
		layout1.addView(tv_downtitle);
		layout1.addView(tvPart);
		layout.addView(layout1);
		layout.addView(pb);

		// The download starts before the progress dialog is shown; "放弃下载" only clears update, so
		// the loop stops at its next chunk.
		downFile();
		DialogHelper dh = new DialogHelper(activity);
		dh.show("下载更新", "", layout, "放弃下载", "",
				new DialogHelper.OnClickListener() {
					@Override
					public void onClick(DialogHelper dh, View buttonView) {
						update = false;
					}
				}, null, null, true);
	}

	// build Percent
	protected void buildNumPart() {
		tvPart.setText(Html
				.fromHtml((downLoadFileSize / 1000)
						+ "KB/"
						+ "<font color=\"#fd7100\">"
						+ (fileSize / 1000)
						+ "KB"
						+ "</"
						+ "font"
						+ ">"));
		// 总大小不足1KB或未知时不计算百分比
		int p = fileSize / 1000 > 0 ? downLoadFileSize / 1000 * 100 / (fileSize / 1000) : 0;
		// Caps the percentage when more bytes arrive than the declared length.
		if (p > 100)
			p = 100;

		tv_downtitle.setText(Html.fromHtml("已完成："
				+ "<font color=\"#fd7100\">" + p + "%" + "</" + "font" + ">"));
		// Progress is in bytes, matching the max that message 2 sets from fileSize.
		pb.setProgress(downLoadFileSize);
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half up; for example, 15dp at density 1.5 gives 22.5 + 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Reads six hex digits as RGB and eight as ARGB with alpha first; any other length returns 0;
	 * for example, "#555555" becomes rgb(85,85,85).
	 */
	public static int ConvertColorToInt(String StrColor) {
		int result = 0;
		StrColor = StrColor.replace("#", "");
		int intb = StrColor.length();
		if (intb == 6)
			result = Color.rgb(Integer.valueOf(StrColor.substring(0, 2), 16),
					Integer.valueOf(StrColor.substring(2, 4), 16),
					Integer.valueOf(StrColor.substring(4, 6), 16));
		else if (intb == 8)
			result = Color.argb(Integer.valueOf(StrColor.substring(0, 2), 16),
					Integer.valueOf(StrColor.substring(2, 4), 16),
					Integer.valueOf(StrColor.substring(4, 6), 16),
					Integer.valueOf(StrColor.substring(6, 8), 16));
		return result;
	}

	public Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				doNewVersionUpdate();
				break;

			// 下载进度条显示
			case 2:
				// Falls through into case 3, so the first progress message sets the max and also
				// draws the text.
				pb.setMax(fileSize);
			case 3:
				buildNumPart();
				break;

			// Posted once when the download thread ends; update is false here after an abort or a
			// caught failure.
			case 4:
				if (update) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), fileName + ".apk")),
							"application/vnd.android.package-archive");
					activity.startActivity(intent);
					// The process is killed right after the installer intent is sent.
					android.os.Process.killProcess(android.os.Process.myPid());
					activity.finish();
				} else {
					// 更新线程被中断
					if (ver.getLevels().equals("1")) {
						activity.finish();
					} else if (handler != null) {
						handler.sendEmptyMessage(GETVERSION_FALSE);
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Streams ver.getPath() into the APK file in 1024-byte chunks and posts 3 after each chunk so
	 * the progress text updates.
	 */
	protected void downFile() {
		new Thread() {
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
					// The cast keeps -1 when the length is unknown, which buildNumPart shows as
					// 0%.
					fileSize = (int) length;

					is = entity.getContent();

					if (is != null) {
						File file = new File(Environment
								.getExternalStorageDirectory(), fileName
								+ ".apk");
						if (!file.exists()) {
							file.createNewFile();
						}
						// Opening the stream truncates any APK left by an earlier download.
						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int ch = -1;

						// 开始下载，进入循环下载并为进度条设置好相应属性
						downLoadFileSize = 0;
						hand.sendEmptyMessage(2);

						// 写读缓冲器
						while ((ch = is.read(buf)) != -1) {

							// The flag is checked before each write, so an abort leaves a partial
							// file behind.
							if (!update)
								break;
							else {
								fileOutputStream.write(buf, 0, ch);
								downLoadFileSize += ch;
								hand.sendEmptyMessage(3);
							}
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();

					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Clearing update sends message 4 down the abort path instead of opening a
					// broken APK.
					update = false;
				} catch (IOException e) {
					e.printStackTrace();
					update = false;
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
					}
					client.getConnectionManager().shutdown();
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
				// Posted after cleanup whether the loop finished, was aborted, or hit a protocol
				// or IO error.
				hand.sendEmptyMessage(4);
			}
		}.start();
	}

	protected int getVerCode() {
		// Stays -1 if the package lookup fails, so any non-negative server code then counts as
		// newer.
		int verCode = -1;
		try {
			verCode = activity.getPackageManager().getPackageInfo(
					activity.getApplicationContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	/**
	 * Returns false when there is no active network or when the lookup throws.
	 */
	public boolean goodNet() {
		boolean net = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()) {
				net = true;
			} else {
				net = false;
			}
		} catch (Exception e) {
		}

		return net;
	}

}
