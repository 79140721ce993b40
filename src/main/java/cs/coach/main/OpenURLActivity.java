/*
 * Opens the URL from the launching intent's "url" extra in a WebView, titled with the "reportName"
 * extra. loadurl fits the page to the screen, turns on JavaScript and geolocation, and exposes a
 * JavaScriptInterface object to page scripts as "Android". It also keeps followed links inside the
 * WebView and shows load progress in layout_bar until it reaches 100. Geolocation prompts are
 * granted for the asking origin without being remembered.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("JavascriptInterface")
public class OpenURLActivity extends TopBaseActivity {
	private WebView webview;
	private String reportUrl = "";
	private RelativeLayout layout_bar;
	private TextView tv_count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras. getExtras returns null when there are none, and
		// the getString calls below would then throw.
		Bundle datas = this.getIntent().getExtras();

		String title = datas.getString("reportName");
		String url = datas.getString("url");

		this.setContentView(R.layout.reporttable, title);
		reportUrl = url;
		webview = (WebView) this.findViewById(R.id.webView1);
		layout_bar = (RelativeLayout) this.findViewById(R.id.layout_bar);
		tv_count = (TextView) this.findViewById(R.id.tv_count);
		loadurl();

		webview.setOnClickListener(click);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setOnTouchListener(touch);

	}

	private void loadurl() {
		webview.requestFocus();
		// Starts at 25 percent scale; the wide viewport and overview mode then fit the page to the
		// screen width.
		webview.setInitialScale(25);

		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);

		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);

		// 开启定位
		webSettings.setGeolocationEnabled(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 这句话设置WebChromeClient对象
		webview.setWebChromeClient(new WCClient());
		webview.addJavascriptInterface(new JavaScriptInterface(this, this),
				"Android"); // 第一个参数是Java Script对象，第二个参数是接口名称
		webview.loadUrl(reportUrl);
		webview.setWebViewClient(new WebViewClient() {
			// 设置在当前webview中打开网页视图，而不是启用webbrowser打开浏览网页
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// This replaces the WCClient set earlier. Because it also extends WCClient, the
		// geolocation handling stays in place.
		webview.setWebChromeClient(new WCClient() {
			// 显示网页的加载进度，加载完成后隐藏
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar shows the percentage, for example 42 shows "42%"; at 100 the
				// bar is hidden.
				if (newProgress < 100) {
					tv_count.setText(newProgress + "%");
					layout_bar.setVisibility(View.VISIBLE);
				} else {
					layout_bar.setVisibility(View.GONE);
				}
			}
		});
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}
	};

	// 触摸网页时触发点击事件
	private View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the WebView, so scrolling and links still work
			// after the click listener runs.
			webview.performClick();
			return false;
		}
	};

	private class WCClient extends WebChromeClient {
		@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				callback.invoke(origin, true, false); // 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
			}
	}

}
