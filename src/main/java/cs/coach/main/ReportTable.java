/*
 * Shows one web report in a WebView. It reads reportName and reportUrl from the intent extras,
 * prefixes WSUrl.ServerPath, and loads the page with JavaScript on and caching off while a
 * progress bar tracks loading. Links to the same scheme, host and port stay in the WebView; other
 * links go to an external activity. Geolocation is granted only to that server origin, and the
 * screen is forced to landscape unless the extras contain "isOrientation".
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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

import cs.coach.service.WSUrl;

/**
 * 网式报表通用展示页 
 *
 */
@SuppressLint("JavascriptInterface")
public class ReportTable extends TopBaseActivity { 
	 private WebView webview;
	 private RelativeLayout layout_bar;
	 private TextView tv_count;
	 private String reportUrl="";
	 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle datas = this.getIntent().getExtras();
		// Only the key's presence matters, not its value.
		if (!datas.containsKey("isOrientation")) super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		String title = datas.getString("reportName");
		String url = datas.getString("reportUrl");
		setContentView(R.layout.reporttable,title);
		
		// The incoming URL is relative; ReportCenter appends the organ suffix before passing it.
		reportUrl = WSUrl.ServerPath + url;
		
		webview=(WebView)findViewById(R.id.webView1);
		layout_bar=(RelativeLayout)findViewById(R.id.layout_bar);
		tv_count=(TextView)findViewById(R.id.tv_count);
		loadurl();
		
		webview.setOnClickListener(click);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setOnTouchListener(touch);
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			 
		}
	};

	private View.OnTouchListener touch = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the WebView still process the touch after the click fires.
			webview.performClick();
						
			return false;
		}
	};
	
	//设定加载的view   
	@SuppressLint("JavascriptInterface")
	private void loadurl(){
		webview.requestFocus();
		// Starts zoomed out; wide viewport and overview mode then fit the page width.
		webview.setInitialScale(25);//初始缩放为25% 
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);  
		WebSettings webSettings =  webview.getSettings();  
		webSettings.setBuiltInZoomControls(false);//隐藏缩放按钮  
		webSettings.setJavaScriptEnabled(true);//可用JS   
		webSettings.setGeolocationEnabled(true); 
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
       
        webview.setWebChromeClient(new WCClient()); 
        // Page scripts reach this object under the name "Android".
        webview.addJavascriptInterface(new JavaScriptInterface(this, this),"Android");
		webview.loadUrl(reportUrl);  
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isServerUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
				}
				// Returning true stops the WebView loading the URL itself; if no app can open an
				// outside link, nothing happens.
				return true;
			}
		});
		
		// Replaces the client set above; this subclass keeps the geolocation rule and adds the
		// progress display.
		webview.setWebChromeClient(new WCClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (newProgress < 100)
                {
                    tv_count.setText(newProgress+"%");
                    layout_bar.setVisibility(View.VISIBLE);
                }
                else
                {
                    layout_bar.setVisibility(View.GONE);
                }
            }
        });
	}
	
	private class WCClient extends WebChromeClient { 
	       @Override
	        public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
	            super.onGeolocationPermissionsShowPrompt(origin, callback);
	            // Grants only the server origin, and false means the choice is not remembered.
	            callback.invoke(origin, isServerUrl(origin), false);
	        }
	    }

	private boolean isServerUrl(String url) {
		if (url == null) return false;
		Uri target = Uri.parse(url);
		Uri server = Uri.parse(WSUrl.ServerPath);
		return target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme())
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
				&& target.getPort() == server.getPort();
	}
	
	 
}
