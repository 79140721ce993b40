/*
 * Wait dialog built from the kc_dialog_wait layout. Either constructor inflates the view, creates
 * a dialog with the loading_dialog style and sets the view as its content, so showDialog can be
 * called right away. The second constructor also writes the given text into the tv_uploadWait
 * view.
 */
package sg.zalnenex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sgkc.coach.main.R;

public class ProgressMessage {
	
	private View view;

	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Each instance owns its own dialog, so closeDialog cancels the dialog this instance created.
	 */
	private Dialog loadingDialog;

	public ProgressMessage(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		onCreateView();
	}
	
	
	public ProgressMessage(Context context, String content) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		onCreateView(content);
	}

	public void onCreateView() {
		view = layoutInflater.inflate(R.layout.kc_dialog_wait, null);
		loadingDialog = new Dialog(mContext, R.style.loading_dialog);	
		loadingDialog.setContentView(view);
	}

	public void onCreateView(String content) {
		view = layoutInflater.inflate(R.layout.kc_dialog_wait, null);
		// Without this, the layout's own text is shown, as with the one-argument constructor.
		TextView tv_c = (TextView) view.findViewById(R.id.tv_uploadWait);
		tv_c.setText(content);
		loadingDialog = new Dialog(mContext, R.style.loading_dialog);	
		loadingDialog.setContentView(view);
	}
	
	  public void showDialog(){
		  loadingDialog.show();
	  }
	  
	  public void closeDialog(){
		  loadingDialog.cancel();
	  }

}
