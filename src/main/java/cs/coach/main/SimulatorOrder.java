/*
 * Shows a booking page inside a WebView for the student passed in the launching intent, with
 * JavaScript, geolocation and a script bridge turned on. onCreate builds the page address from the
 * coach id and the student extras, and loadurl then sets up the WebView and loads it. Links to the
 * same host over http or https stay in the WebView, and all other links go to the system as
 * ACTION_VIEW intents. A percentage bar shows while a page loads.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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

public class SimulatorOrder extends TopBaseActivity {

	private WebView webview;
	private String reportUrl = "";
	private String StuId;
	private RelativeLayout layout_bar;
	private TextView tv_count;
	
	private String StuName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle datas = this.getIntent().getExtras();
		StuId = datas.getString("StuId");
		StuName = datas.getString("StuName");
		setContentView(R.layout.reporttable, "模拟机预约");
		// The student goes out as one value, the id and name joined by an underscore, so id 42
		// with name A becomes 42_A.
		reportUrl = "http://www.coachbooking.example/index.php/Mobile/BookingCar/index?coachid=" + users.getCoachId() + "&Companyid=1&student=" + StuId + "_" + StuName + "&role=1";
		webview = (WebView) findViewById(R.id.webView1);
		layout_bar=(RelativeLayout) findViewById(R.id.layout_bar);
		tv_count=(TextView) findViewById(R.id.tv_count);
		loadurl();

		webview.setOnClickListener(click);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setOnTouchListener(touch);
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		}
	};
	private View.OnTouchListener touch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent arg1) {

			// Returning false leaves the touch unconsumed, so the WebView still scrolls and
			// handles taps itself.
			webview.performClick();
			return false;
		}
	};

	@SuppressLint("JavascriptInterface")
	private void loadurl() {

		webview.requestFocus();
		// Starts at 25 percent scale, and wide viewport with overview mode zooms out to fit the
		// page width.
		webview.setInitialScale(25);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		final WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		// 开启定位
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WCClient());
		webview.addJavascriptInterface(new JavaScriptInterface(this, this),"Android");
		webview.loadUrl(reportUrl);
		webview.setWebViewClient(new WebViewClient() 
		{  

	    @Override  

	    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    {  

	     // The method returns true below, so the WebView never follows a link by itself, and a
	     // matching link is loaded explicitly here.
	     if (isReportHost(url)) {
	      view.loadUrl(url);  
	     } else {
	      try {
	       // If no app can open the link, it is dropped and the current page stays.
	       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	      } catch (ActivityNotFoundException e) {
	      }
	     }

	     return true;  

	    }  
		});
		// Replaces the client set above, and because it extends WCClient the geolocation grant
		// stays while progress is added; 40 shows "40%" with the bar visible.
		webview.setWebChromeClient(new WCClient(){
			public void onProgressChanged(WebView view, int newProgress) {  
				if (newProgress<100) {  
					tv_count.setText(newProgress+"%");  
					layout_bar.setVisibility(View.VISIBLE);
				} else {  
					layout_bar.setVisibility(View.GONE);
				}  
			}   
		});
	}

	private boolean isReportHost(String url) {
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(reportUrl);
		String scheme = target.getScheme();
		// A url without a host, such as a mailto link, fails the null check, and a same-host ftp
		// link fails the scheme check.
		return target.getHost() != null
				&& target.getHost().equalsIgnoreCase(base.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	private class WCClient extends WebChromeClient {
		// 重写WebChromeClient的onGeolocationPermissionsShowPrompt函数，在函数中
		// 直接调用onGeolocationPermissionsCallback的invoke函数赋予权限
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			// Allows location for this origin without retaining it, so later requests ask again.
			callback.invoke(origin, true, false);
		}
	}

}
