/*
 * Shows one document for the current coach and lets the user fetch its attachments. onCreate reads
 * the "id" extra and GetFile fetches the record on a worker thread. The worker posts a result code
 * to handler, which on the main thread fills the title and number, splits the attachment string
 * into the dropdown list and loads the server page into the WebView. Picking an attachment
 * resolves it to a local file, then offers to open an existing copy or starts the download
 * activity. The fields fl and currentFilePath carry that choice between the pick, the dialog
 * buttons and the download result.
 */
package cs.coach.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.Files;
import cs.coach.service.FilesService;
import cs.coach.service.WSUrl;
import cs.coach.service.WSUtil;
import cs.coach.util.DownloadCard;
import cs.coach.util.OpenFilesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileReader extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	private SwipeMenuListView swipeMenuListView;
	public Files file;
	Files fs;
	private TextView tv_title, tv_number;
	private Button btn_fj;
	private WebView wv;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Attachment paths for the dropdown. The list is empty when handed to the popup in onCreate
	 * and is filled later by the handler.
	 */
	private List<String> list = new ArrayList<String>();
	private LinearLayout linear_fj;
	private String id;

	/**
	 * Codes posted by the worker threads; each maps to one branch in handleMessage.
	 */
	public static final int GETDATA_FILE_TRUE = 2001;
	public static final int GETDATA_FILE_FALSE = 2002;
	public static final int GETDATA_ERROR = 2003;

	public OpenFilesUtil op;
	/**
	 * currentFilePath holds the relative path of the latest pick, so a repeat download uses the
	 * same name.
	 */
	String accessory = "", fileMimeType = "", currentFilePath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filereader, "文件阅读");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_number = (TextView) findViewById(R.id.tv_number);
		btn_fj = (Button) findViewById(R.id.btn_fj);
		wv = (WebView) findViewById(R.id.wv_file);
		btn_fj.setOnClickListener(this);
		linear_fj = (LinearLayout) findViewById(R.id.linear_fj);
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.refreshData(list, 0);
		mSpinerPopWindow.setItemListener(this);
		op = new OpenFilesUtil(this);
		// The starting intent must carry an "id" string extra; it selects both the record fetched
		// in GetFile and the page loaded in loadurl.
		id = getIntent().getExtras().getString("id");
		GetFile();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_fj:
			showSpinWindow();
			break;
		}
	}

	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(linear_fj.getWidth());// 与选项的宽度保持一致
		mSpinerPopWindow.showAsDropDown(linear_fj);
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * Empty entries are skipped, and a leading "../Upload/" is removed, so "../Upload/a/b.doc"
	 * becomes "a/b.doc".
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= list.size()) {
			String filepath = list.get(pos);
			if (filepath.length() > 0) {
				IsLookAccessory(filepath.replace("../Upload/", ""));
			}
		}
	}

	/**
	 * Local file of the latest accepted pick, opened by OpenFileClick.
	 */
	File fl;

	/**
	 * The base folder is SG_Coach on external storage when it is mounted, otherwise the app's
	 * files folder. For example, "doc/x.pdf" resolves to that SG_Coach folder plus "doc/x.pdf".
	 */
	public void IsLookAccessory(String filePath) {

		File baseDir;
		File target;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {// 先判断存储设备是否存在及是否可用
			String sdPath = Environment.getExternalStorageDirectory() + "/SG_Coach/";// 得到sd根目录
			baseDir = new File(sdPath);
			target = new File(sdPath + filePath);// 创建file对象
		} else {
			baseDir = getFilesDir();
			target = new File(getFilesDir() + "/" + filePath);
		}
		// A path that resolves outside the base folder is dropped without notice, and fl and
		// currentFilePath keep their earlier values.
		if (!isInsideFolder(baseDir, target)) {
			return;
		}
		fl = target;
		currentFilePath = filePath;
		if (fl.exists()) {
			ShowDialog("提示", "SD卡中已存在同名文件,确定重新下载", "重新下载", "打开本地文件",
					new fileClick(), new OpenFileClick());
		} else {
			DownLoad(filePath);
		}
	}

	/**
	 * Canonical paths resolve ".." and links before the check. The trailing separator stops a
	 * sibling such as "SG_Coach2" from matching "SG_Coach". For example, base "/sd/SG_Coach/" and
	 * target "/sd/SG_Coach/../x" give "/sd/x", so the result is false. An IOException also counts
	 * as outside.
	 */
	private boolean isInsideFolder(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The server address is WSUtil.orderPath plus "Upload/" plus the name. DownloadCard reports
	 * back through onActivityResult under request code 6003.
	 */
	public void DownLoad(String fileName) {
		Intent i = new Intent(this, DownloadCard.class);
		Bundle b = new Bundle();
		currentFilePath = fileName;
		b.putString("filePath", WSUtil.orderPath + "Upload/" + fileName);// filePath:
																			// 文件路径
		b.putString("fileName", fileName);// fileName: 文件名跟上面要对应
		i.putExtras(b);
		startActivityForResult(i, 6003);
	}

	/**
	 * Button for downloading again: it closes the dialog and calls DownLoad on a new thread,
	 * posting GETDATA_ERROR if that throws.
	 */
	class fileClick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			CloseDialog();
			new Thread() {
				public void run() {
					try {
						// The same relative path used on the first download is passed.
						DownLoad(currentFilePath);
					} catch (Exception ex) {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
			}.start();
			;
		}

	}

	/**
	 * Used both for an existing copy and after a finished download; either way it opens fl.
	 */
	class OpenFileClick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			CloseDialog();
			op.openFile(fl);
		}

	}

	public void GetFile() {
		new Thread() {
			public void run() {
				try {
					FilesService fs = new FilesService();
					// The result is stored in the shared field file, which the handler reads after
					// the message arrives.
					file = fs.ReaderFileByCoachid(users.getCoachId(), id);
					if (file != null) {
						handler.sendEmptyMessage(GETDATA_FILE_TRUE);
					} else {
						handler.sendEmptyMessage(GETDATA_FILE_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();

	}

	/**
	 * Created during construction, so its messages run on the main thread, where the views may be
	 * changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_FILE_TRUE:
				if (file != null) {
					tv_title.setText(file.getTitle());
					tv_number.setText(file.getFileCode());
					if (file.getAccessory().length() > 0) {
						// For example, "a.doc;b.pdf" adds two entries and sets the button text to
						// "附件:2".
						String[] arr = file.getAccessory().split(";");
						for (int i = 0; i < arr.length; i++) {
							list.add(arr[i]);
						}
						btn_fj.setText("附件:" + list.size());
					}

					loadurl(id);
				}
				break;
			case GETDATA_FILE_FALSE:
				Toast.makeText(FileReader.this, "未找到该文件", Toast.LENGTH_SHORT).show();
				break;
			case GETDATA_ERROR:
				Toast.makeText(FileReader.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);

		}

	};

	private void loadurl(final String id) {
		wv.requestFocus();
		// Starting at 25% scale, with a wide viewport and overview mode, lets the whole page fit
		// the screen width.
		wv.setInitialScale(25);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		final WebSettings webSettings = wv.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		wv.loadUrl(WSUrl.ServerPath + "Admin/FileShow.aspx?id=" + id);

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A result of 6003 with "isdone" true offers to open fl, and 6002 hands "e.apk" from
			// the external storage root to the package installer.
			if (resultCode == 6003 && data != null) {
				boolean b = data.getBooleanExtra("isdone", false);
				if (b) {
					ShowDialog("提示", "文件已下载，是否打开？", "打开文件", "关闭", new OpenFileClick());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (resultCode == 6002 && data != null) {
				boolean b = data.getBooleanExtra("isdone", false);
				if (b) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(

					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "e.apk")),

					"application/vnd.android.package-archive");

					startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public File updateDir = null;
	public File updateFile = null;
}
