package cs.coach.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cs.coach.main.R;

/**
 * 当前加载中提示框
 * 
 */
public class ProgressMessage {
	private Context mContext;
	private View view;
	/**
	 * Each instance owns its own dialog, so show/close act on the dialog this instance created.
	 */
	private Dialog loadingDialog;

	private LayoutInflater layoutInflater;

	/**
	 * 当前加载中提示框 初始化提示框
	 */
	public ProgressMessage(Context context) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);

		// The dialog is built here so showDialog can run straight after construction.
		this.onCreateView();
	}

	/**
	 * 当前加载中提示框 初始化提示框 布局
	 */

	public void onCreateView() {
		view = layoutInflater.inflate(R.layout.dialog_wait, null); // 得到加载view
		loadingDialog = new Dialog(mContext, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setContentView(view);

	}

	/**
	 * 当前加载中提示框 显示进度条
	 */
	public void showDialog() {

		loadingDialog.show();// 显示对话框
		// Touching outside the dialog does not dismiss it; only closeDialog does.
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 当前加载中提示框 关闭进度条
	 */
	public void closeDialog() {

		loadingDialog.cancel();
	}
}
