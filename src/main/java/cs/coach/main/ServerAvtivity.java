/*
 * Shows a web chat page in a WebView and logs the current user into it when a page finishes
 * loading. Intent extras give the mode flag and the coach, user and student details; flags 2 and 3
 * select the two loginToChat call shapes, and any other value, including a missing extra read as
 * 0, makes no call. Links on the base host and port stay in the WebView while others go to an
 * external app. Java objects are registered under the names methord and java_obj, and script
 * alerts appear as native dialogs.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

@SuppressLint("JavascriptInterface")
public class ServerAvtivity extends TopBaseActivity {
	public Button button1;
	private WebView webview;
	private int Flag;// 2.教练与教练 3.教练和学员
	private String stuId;
	private String stuName;
	private String userName;
	private String mobile;
	private String coachName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			Flag = b.getInt("flag");
			stuId = b.getString("StuID");
			stuName = b.getString("StuName");
			mobile = b.getString("Mobile");
			coachName = b.getString("CoachName");
			userName = b.getString("UserName");
		}
		setContentView(R.layout.servermode, stuName);
		loadurl();
	}

	String url = "http://203.0.113.10:8090/index_m";

	// 转义后放入 JS 单引号字符串
	private static String escapeJs(String value) {
		// Backslashes are escaped first so the ones added for quotes and line breaks are not
		// doubled: O'Neil becomes O\'Neil; a null value becomes the text "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@SuppressLint("NewApi")
	private void loadurl() {
		this.webview = (WebView) findViewById(R.id.webView1);
		webview.requestFocus();
		webview.setInitialScale(25); // 为25%，最小缩放等级
		webview.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		WebView.setWebContentsDebuggingEnabled(true); // 设置可以调试
		webview.addJavascriptInterface(new AndroidMethord(), "methord");
		// The dialog cannot be cancelled and its one button confirms the result, so the script's
		// alert waits until it is tapped; returning true stops the WebView showing its own dialog.
		final WebChromeClient client = new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder builer = new AlertDialog.Builder(ServerAvtivity.this);
				builer.setTitle("notice");
				builer.setMessage(message);
				builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				builer.create();
				builer.setCancelable(false);
				builer.show();
				return true;
			}
		};
		webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
		webview.setWebChromeClient(client);
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				Uri base = Uri.parse(ServerAvtivity.this.url);
				// Host match ignores case and the port must be equal; a URL without a port reads
				// -1, so the same host with no port or another port leaves the app.
				if (base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost()) && base.getPort() == target.getPort()) {
					webview.loadUrl(url);
				} else {
					try {
						// With no app able to open the link it is ignored.
						startActivity(new Intent(Intent.ACTION_VIEW, target));
					} catch (ActivityNotFoundException e) {
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished page, so the login call repeats on later in-app
				// navigations; flag 2 passes empty student fields.
				if (Flag == 2) {
					webview.loadUrl("javascript:loginToChat('" + escapeJs(coachName) + "', '" + escapeJs(userName) + "', '3', '', '', '','2', '1')");
				} else if (Flag == 3) {
					webview.loadUrl("javascript:loginToChat('" + escapeJs(coachName) + "', '" + escapeJs(userName) + "', '3', '" + escapeJs(stuId) + "', '" + escapeJs(stuName) + "', '" + escapeJs(mobile) + "','1', '1')");
				}
				super.onPageFinished(view, url);
			}
		});

	}

	public class AndroidMethord {
		public void DoSomething() {

		}
	}

	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void getSource(String html) {
			// Logs the html text passed in from page script under the tag "html=".
			Log.d("html=", html);
		}
	}

}
