/*
 * Two-button confirmation dialog. The constructor inflates the kc_dialog_new layout, finds the
 * title, message and yes/no views, and creates the dialog. initUI then fills the texts, attaches
 * listeners and sets the view as the dialog's content. If onClickListener_ok or onClickListener_no
 * is still null when initUI runs, that button only cancels the dialog.
 */
package sg.zalnenex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sgkc.coach.main.R;

public class KCYYMessageBox {
	
	private View view;
	private LayoutInflater layoutInflater;
	private TextView tv_title, tv_context, yes, no;
	private Context mContext;
	
	
	public View.OnClickListener onClickListener_ok; 
	public View.OnClickListener onClickListener_no;
	/**
	 * Each box owns its own dialog, which showDialog, closeDialog and the default listeners act on.
	 */
	private Dialog loadingDialog;
	
	/**
	 * Default yes action, used by initUI when onClickListener_ok is null.
	 */
	public View.OnClickListener yes_ok = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			loadingDialog.cancel();
		}
		
	};

	
	public KCYYMessageBox(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		onCreateView();
	}

	public void onCreateView() {
		view = layoutInflater.inflate(R.layout.kc_dialog_new, null);
		tv_title = (TextView) view.findViewById(R.id.tv_eitTip);
		tv_context = (TextView) view.findViewById(R.id.textView2);
		yes = (TextView) view.findViewById(R.id.tv_ok);
		no = (TextView) view.findViewById(R.id.tv_no);
		loadingDialog = new Dialog(mContext, R.style.loading_dialog);		
	}
	
	public void showDialog() {
		loadingDialog.show();
	}
	
	public void closeDialog() {
		loadingDialog.cancel();
	}
	
	public void initUI(String title, String msg, String tv_yes, String tv_no) {
		tv_title.setText(title);
		tv_context.setText(msg);
		no.setText(tv_no);
		yes.setText(tv_yes);
		
		// Listeners are attached only when initUI runs, so assigning the public fields afterwards
		// has no effect. Use setOnClickListener or setOnClickListener_no instead, which attach at
		// once.
		if (onClickListener_ok != null) {
			yes.setOnClickListener(onClickListener_ok);
		} else {
			yes.setOnClickListener(yes_ok);
		}
		
		if(onClickListener_no!=null){
			no.setOnClickListener(onClickListener_no);
		} else {
			no.setOnClickListener(cancel_click);
		}
		// The dialog has no content until this call, so showDialog should follow initUI.
		loadingDialog.setContentView(view);
	}
	
	/*隐藏取消按钮,只保留一个按钮*/
	public void btnGone(){
		// GONE also frees the button's space, leaving the yes button alone.
		no.setVisibility(View.GONE);
	}
	
	/**
	 * Default no action, used by initUI when onClickListener_no is null.
	 */
	public View.OnClickListener cancel_click = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			
			loadingDialog.cancel();
		}
	};
	
	public void setOnClickListener(final View.OnClickListener onClickListener) {
		this.onClickListener_ok = onClickListener;
		// This replaces the default that cancels the dialog, so the given listener must call
		// closeDialog if the box should close.
		yes.setOnClickListener(onClickListener_ok);
	}
	
	public void setOnClickListener_no(View.OnClickListener onClickListener_no) {
		this.onClickListener_no = onClickListener_no;
		no.setOnClickListener(this.onClickListener_no);
	}
	
	public void YesEntry(){
		
	}
}
