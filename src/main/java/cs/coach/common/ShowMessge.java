package cs.coach.common;

import android.content.Context;
import android.view.View;

/**
 * 提示框类
 */
public class ShowMessge {

	/**
	 * Set only by the overloads with two button labels; the others keep a local box, so
	 * CloseDialog cannot close theirs.
	 */
	public MessageBox mb;

	private Context context;

	public ShowMessge(Context context) {
		this.context = context;
	}
	
	/**
	 * 有取消按届的
	 * 
	 * @param strTitle
	 * @param strMessage
	 * @param strButial1
	 * @param strButial2
	 * @param clickLister
	 */
	public void ShowDialog(String strTitle, String strMessage,
			String strButial1, String strButial2, View.OnClickListener clickLister) {

		mb = new MessageBox(context);
		mb.initUI(strTitle, strMessage, strButial1, strButial2);
		mb.setOnClickListener(clickLister);

		mb.showDialog();
	}

	/**
	 * 显示提示框，按钮默认为:确定、取消
	 * 
	 * @param strTitle
	 *            标题
	 * @param strMessage
	 *            提示内容
	 * @param clickLister
	 */
	public void ShowDialog(String strTitle, String strMessage,
			View.OnClickListener clickLister) {
		MessageBox mb = new MessageBox(context);
		mb.initUI(strTitle, strMessage, "确定", "取消");
		mb.setOnClickListener(clickLister);

		mb.showDialog();
	}

	/**
	 * 无取消按届的
	 * 
	 * @param strTitle
	 * @param strMessage
	 * @param strButial1
	 * @param clickLister
	 */
	public void ShowDialog(String strTitle, String strMessage,
			String strButial1, View.OnClickListener clickLister) {

		// The strButial1 argument is passed on; the second label is fixed.
		MessageBox mb = new MessageBox(context ,1);
		mb.initUI(strTitle, strMessage, strButial1, "取消");
		mb.setOnClickListener(clickLister);

		mb.showDialog();
	}

	/**
	 * 默认为确定
	 * 
	 * @param strMessage
	 */
	public void ShowDialog(String strMessage) {
		MessageBox mb = new MessageBox(context);
		mb.initUI("提示", strMessage, "确定", "取消");
		// Buttons are hidden and no listener is set, so this box has no click handling of its own.
		mb.btnGone();
		mb.showDialog();
	}

	/**
	 * 显示提示框
	 * 
	 * @param strTitle
	 *            标题
	 * @param strMessage
	 *            提示内容
	 * @param strButial1
	 *            确定按钮文字
	 * @param strButial2
	 *            取消按钮文字
	 */
	public void ShowDialog(String strTitle, String strMessage,
			String strButial1, String strButial2,View.OnClickListener clickLisiter1 ,
			View.OnClickListener clickLisiter2) {
		mb = new MessageBox(context);
		mb.initUI(strTitle, strMessage, strButial1, strButial2);
		mb.setOnClickListener(clickLisiter1);
		mb.setOnClickListener_no(clickLisiter2);
		
		mb.showDialog();
	}

	/**
	 * 关闭
	 */
	public void CloseDialog() {
		if (mb != null)
			mb.closeDialog();
	}
	
	private ProgressMessage pm;

	/**
	 * 当前加载中提示框 显示进度条
	 */
	public void ShowWaitOpen() {
		// Each call builds a new wait dialog, and pm then points to it.
		pm = new ProgressMessage(context);
		pm.showDialog();
	}

	/**
	 * 当前加载中提示框 关闭进度条
	 */
	public void ShowWaitClose() {
		// Closing before any open does nothing.
		if (pm != null){
			pm.closeDialog();
		}
	}

}
