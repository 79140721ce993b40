/*
 * Wraps a Dialog built from the dialog layout, with a title, a message and two clickable text
 * buttons. A constructor inflates the view and creates the Dialog, and initUI then sets the texts,
 * attaches listeners and installs the view as the dialog content that showDialog displays.
 * Listeners set by the caller take priority; otherwise each button just cancels the dialog.
 */
package cs.coach.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cs.coach.main.R;

public class MessageBox {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private Dialog loadingDialog;
	public  OnClickListener onClickListener_ok,onClickListener_no;
	private View view;
	private TextView yes, no;
	private TextView tv_title, tv_context;

	public MessageBox(Context context) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		onCreateView();
	}
	
	/**
	 * The count value is ignored; this form hides the no button, giving a single-button box.
	 */
	public MessageBox(Context context,int count) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		onCreateView(1);
	}

	public void onCreateView() {
		view = layoutInflater.inflate(R.layout.dialog, null);
		tv_title = (TextView) view.findViewById(R.id.tv_lostPwd);
		tv_context = (TextView) view.findViewById(R.id.textView2);
		yes = (TextView) view.findViewById(R.id.tv_ok);
		no = (TextView) view.findViewById(R.id.tv_no);
		loadingDialog = new Dialog(mContext, R.style.loading_dialog);
	}
	
	public void onCreateView(int count) {
		view = layoutInflater.inflate(R.layout.dialog, null);
		tv_title = (TextView) view.findViewById(R.id.tv_lostPwd);
		tv_context = (TextView) view.findViewById(R.id.textView2);
		yes = (TextView) view.findViewById(R.id.tv_ok);
		no = (TextView) view.findViewById(R.id.tv_no);
		no.setVisibility(View.GONE);
		loadingDialog = new Dialog(mContext, R.style.loading_dialog);
	}
	
	public void showDialog() {
		loadingDialog.show();
	}
	
	public void closeDialog() {
		loadingDialog.cancel();
	}
	
	public void initUI(String title, String msg, String str_yes,String str_no) {
		
		tv_title.setText(title);
		tv_context.setText(msg);
		no.setText(str_no);
		yes.setText(str_yes);
		// The listener fields are read only at this point, so assigning them directly after initUI
		// changes nothing, while the setter methods attach to the buttons immediately.
		if(onClickListener_ok != null) {
			yes.setOnClickListener(onClickListener_ok);
		}else {
			yes.setOnClickListener(yes_ok);
		}
		if(onClickListener_no != null) {
			no.setOnClickListener(onClickListener_no);
		}else {
			no.setOnClickListener(cancel_click);
		}
		
		loadingDialog.setContentView(view);
	}
	
	public void btnGone() {
		no.setVisibility(View.GONE);
	}
	
	public void YesEntry() {
	}

	/**
	 * Field initializers run before the constructor body, so both fallback listeners exist
	 * whenever initUI needs them.
	 */
	public OnClickListener yes_ok = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			loadingDialog.cancel();
		}
	};
	
	public OnClickListener cancel_click = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			loadingDialog.cancel();
		}
	};

	/**
	 * Stores and attaches the listener at once, so it works before or after initUI, and a later
	 * initUI call keeps it.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener_ok = onClickListener;
		yes.setOnClickListener(onClickListener_ok);
	}
	
    public void setOnClickListener_no(OnClickListener onClickListener) {
		this.onClickListener_no = onClickListener;
		no.setOnClickListener(onClickListener_no);
	}
}
