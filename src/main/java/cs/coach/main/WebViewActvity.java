/*
 * Shows the URL passed in the intent extras in a WebView, in landscape unless the caller supplies
 * isOrientation. loadurl sets up the view with scripts, DOM storage, geolocation and a wide
 * viewport, then starts loading. A bar with the load percentage stays visible until progress
 * reaches 100. Links open inside the same WebView, and location requests from pages are granted.
 */
package cs.coach.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 使用WebView加载显示url
 */
public class WebViewActvity extends Activity {
	private WebView webview;
	private RelativeLayout layout_bar;
	private TextView tv_count;
	private String reportUrl = "";

	private OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private OnTouchListener touch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each touch is also reported as a click to the empty listener; returning false hands
			// the event on to the WebView, so scrolling and zooming still work.
			webview.performClick();
			return false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle datas = this.getIntent().getExtras();
		@SuppressWarnings("unused")
		String reportName = datas.getString("reportName");
		String url = datas.getString("reportUrl");
		setContentView(R.layout.reporttable);
		// 未指定isOrientation时以横屏显示
		if (!(datas.containsKey("isOrientation"))) {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		reportUrl = url;
		webview = (WebView) findViewById(R.id.webView1);
		layout_bar = (RelativeLayout) findViewById(R.id.layout_bar);
		tv_count = (TextView) findViewById(R.id.tv_count);
		loadurl();
		webview.setOnClickListener(click);
		// 不使用缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setOnTouchListener(touch);

	}

	private void loadurl() {
		webview.requestFocus();
		// setInitialScale takes a percentage, so pages open at 25 percent.
		webview.setInitialScale(25);
		webview.getSettings().setUseWideViewPort(true);// 自适应屏幕
		webview.getSettings().setLoadWithOverviewMode(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(false);// 右下角的缩放按钮
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WCClient());

		// 表格的url
		webview.loadUrl(reportUrl);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
				view.loadUrl(url);
				return true;
			}
		});
		// This call replaces the WCClient set above; as a WCClient subclass it keeps the
		// geolocation handling and adds the progress bar.
		webview.setWebChromeClient(new WCClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress < 100) {
					tv_count.setText(newProgress + "%");
					layout_bar.setVisibility(View.VISIBLE);
				} else {
					layout_bar.setVisibility(View.GONE);
				}
			}
		});
	}

	private class WCClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// Grants location to the requesting origin for this request only; the false argument
			// means the choice is not kept for later requests.
			callback.invoke(origin, true, false);
		}
	}
}
