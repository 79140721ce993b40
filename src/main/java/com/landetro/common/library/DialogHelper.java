/*
 * Builds and shows the app's custom dialogs and toasts from one Context. These are a titled alert
 * with up to two buttons, a one-button notice, a cancel/OK confirm, a tap-to-pick list and a
 * loading spinner. The alert and list dialogs are inflated fresh on each call. The loading dialog
 * is reused, and only its text changes while it is showing. Most convenience methods first close
 * any loading or progress dialog. showDialog and confirm show their alert through a separate
 * DialogHelper, so dismiss on this instance does not close those alerts.
 */
package com.landetro.common.library;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

	/**
	 * Holds only the latest alert made by show on this instance, and dismiss acts on it.
	 */
	private Dialog alertDialog;
	public Dialog loadingDialog;
	public Dialog progressDialog;
	public Context context;

	public DialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * A non-null view replaces the whole message area; otherwise message fills the text line.
	 * Buttons appear only for non-empty texts. If both texts are empty, the left button is shown
	 * with its layout text. When isDismiss is true, the alert closes after either button's
	 * listener runs.
	 */
	public void show(String title, String message, View view, String lefttext, String righttext,
			OnClickListener leftClick, OnClickListener rightClick, OnDismissListener dismiss,
			boolean isDismiss) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View mainview = inflater.inflate(R.layout.dialog_alert, null);
		LinearLayout layout_mess = (LinearLayout) mainview
				.findViewById(R.id.layout_dialog_mess);
		TextView tv_title = (TextView) mainview
				.findViewById(R.id.tv_dialog_title);
		TextView tv_message = (TextView) mainview
				.findViewById(R.id.tv_dialog_message);
		if (view != null) {
			layout_mess.removeAllViews();
			layout_mess.setPadding(0, 0, 0, 0);
			layout_mess.addView(view);
		} else {
			tv_message.setText(message);
		}
		tv_title.setText(title);
		ImageView iv_dialog_spilt = (ImageView) mainview
				.findViewById(R.id.iv_dialog_spilt);
		Button btn_left = (Button) mainview.findViewById(R.id.btn_dialog_left);
		Button btn_right = (Button) mainview
				.findViewById(R.id.btn_dialog_right);
		boolean isspilit = false;

		// The divider follows these cases: left "取消" with right "确定" keeps isspilit true. A lone
		// left text or a lone right text leaves it false. The fallback with no texts shows it
		// beside the lone left button.
		if ((lefttext != null && !lefttext.equals(""))
				|| (righttext != null && !righttext.equals(""))) {
			if (lefttext != null && !lefttext.equals("")) {
				btn_left.setText(lefttext);
				btn_left.setVisibility(View.VISIBLE);
				isspilit = true;
			}
			if (righttext != null && !righttext.equals("")) {
				btn_right.setText(righttext);
				btn_right.setVisibility(View.VISIBLE);
			} else {
				isspilit = false;
			}
		} else {
			btn_left.setVisibility(View.VISIBLE);
			isspilit = true;
		}
		if (isspilit) {
			iv_dialog_spilt.setVisibility(View.VISIBLE);
		}

		// One listener serves both buttons, told apart by view id. The user callback runs before
		// the optional dismiss.
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_dialog_left) {
					if (leftClick != null) {
						leftClick.onClick(DialogHelper.this, v);
					}
				} else if (v.getId() == R.id.btn_dialog_right) {
					if (rightClick != null) {
						rightClick.onClick(DialogHelper.this, v);
					}
				}
				if (isDismiss) {
					dismiss();
				}
			}
		};

		btn_left.setOnClickListener(click);
		btn_right.setOnClickListener(click);
		// The dismiss listener also fires when the back key cancels the alert, so
		// OnDismissListener runs however the dialog closes.
		alertDialog = new Dialog(context, R.style.loading_dialog);
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismiss != null) {
					dismiss.onDismiss();
				}
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.setContentView(
				mainview,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		alertDialog.show();
		// After this, a tap outside the alert does not close it, but the back key still does.
		alertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Shows message as a short toast.
	 */
	public void ShowMessage(String message, int BgResourcce) {
		Toast toast = Toast.makeText(context, message,
				Toast.LENGTH_SHORT);
		LinearLayout toastView = new LinearLayout(context);
		toastView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		toastView.removeAllViews();
		toast.show();
	}

	public void ShowMessage(String message) {
		dismissLoading();
		ShowMessage(message, 0);
	}

	public void showLoading(String message, boolean isBack) {
		showLoading(message, isBack, 0);

	}

	/**
	 * If a loading dialog is already showing, only its text is replaced, and isBack and
	 * loadingAnimRes are ignored. Otherwise a new one is built. isBack decides whether the back
	 * key cancels it, and loadingAnimRes 0 selects the default loading_anim.
	 */
	public void showLoading(String message, boolean isBack, int loadingAnimRes) {
		if (loadingDialog != null && loadingDialog.isShowing()) {

			TextView tv_loading = (TextView) loadingDialog
					.findViewById(R.id.tv_loading);
			tv_loading.setText(message);
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			View mainview = inflater.inflate(R.layout.dialog_loading, null);
			TextView tv_loading = (TextView) mainview
					.findViewById(R.id.tv_loading);
			tv_loading.setText(message);
			ImageView imageView = (ImageView) mainview
					.findViewById(R.id.iv_loading);
			imageView
					.setBackgroundResource(loadingAnimRes == 0 ? R.anim.loading_anim
							: loadingAnimRes);
			final AnimationDrawable animator = (AnimationDrawable) imageView
					.getBackground();
			loadingDialog = new Dialog(context, R.style.loading_dialog);
			loadingDialog.setCancelable(isBack);
			loadingDialog.setContentView(
					mainview,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
			loadingDialog.show();
			// start is posted to the view's queue, so it runs after show has attached the layout
			// to a window.
			imageView.post(new Runnable() {
				public void run() {
					animator.start();
				}
			});
		}
	}

	public void showDialog(String message) {
		dismissLoading();
		// The new helper owns this alert, so OK closes it through isDismiss, but this instance's
		// dismiss cannot.
		new DialogHelper(context).show("系统提示", message, null, null, "确定",
				null, null, null, true);
	}

	public void showDialog(String message, OnDismissListener dismissListener) {
		dismissLoading();
		new DialogHelper(context).show("系统提示", message, null, null, "确定",
				null, null, dismissListener, true);
	}

	/**
	 * Each array entry is split on commas. An entry with no comma passes the same text twice to
	 * makeModel. Otherwise only its first two parts are used and any more are dropped, so "1,Male"
	 * gives "1" and "Male".
	 */
	public void createDialog(int itemId, DialogArrayItemClick click) {
		List<KeyOfValue> list = new ArrayList<KeyOfValue>();
		String[] strs = context.getResources().getStringArray(itemId);

		for (int i = 0; i < strs.length; i++) {
			String[] items = strs[i].split(",");
			if (items.length == 1) {
				list.add(KeyOfValue.makeModel(items[0], items[0]));
			} else {
				list.add(KeyOfValue.makeModel(items[0], items[1]));
			}
		}
		createDialog(list, click);
	}

	public void confirm(String title, String message,
			OnClickListener onClickListener) {
		dismissLoading();
		// The cancel listener closes the alert, then isDismiss calls dismiss again, which skips it
		// because isShowing is false. The OK listener receives the new helper, not this one.
		new DialogHelper(context).show(title, message, null, "取消", "确定",
				new OnClickListener() {
					@Override
					public void onClick(DialogHelper dialog, View view) {
						dialog.dismiss();
					}
				}, onClickListener, null, true);
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Each item becomes a left-aligned button that shows getValue, is tagged with getKey and ends
	 * in an arrow, followed by a 1-pixel grey divider. Tapping an item reports it to click and
	 * then closes the list. Tapping outside closes it without a report.
	 */
	public void createDialog(List<KeyOfValue> list,
			final DialogArrayItemClick click) {

		final Dialog listDialog = new Dialog(context, R.style.loading_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_array, null);
		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.dialog_array_layout);

		LinearLayout.LayoutParams layoutpar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutpar.setMargins(0, 1, 0, 0);
		Resources res = context.getResources();
		Drawable img_on = res.getDrawable(R.drawable.modelitem_right);
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
		// once and shared by every button.
		img_on.setBounds(0, 0, img_on.getMinimumWidth(),
				img_on.getMinimumHeight());
		for (int i = 0; i < list.size(); i++) {
			final KeyOfValue kv = list.get(i);
			Button btn = new Button(context);
			btn.setText(kv.getValue().toString());
			btn.setLayoutParams(layoutpar);
			btn.setBackgroundResource(R.drawable.lv_item_selector);
			btn.setPadding(UtilHelper.dip2px(context, 30), UtilHelper.dip2px(context, 15),
					UtilHelper.dip2px(context, 20), UtilHelper.dip2px(context, 15));
			btn.setTag(kv.getKey());
			int size = UtilHelper.dip2px(context, 10);
			// Capped so large converted values do not grow the text: 30 becomes 18. setTextSize
			// reads the number in sp.
			if (size > 18)
				size = 18;
			btn.setTextSize(size);
			btn.setCompoundDrawables(null,
					null, img_on, null);
			btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					click.click(kv);
					listDialog.dismiss();
				}
			});
			layout1.addView(btn);
			TextView tv = new TextView(context);
			LinearLayout.LayoutParams tvpar = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			tv.setLayoutParams(tvpar);
			tv.setBackgroundColor(UtilHelper.ConvertColorToInt("#cecece"));
			layout1.addView(tv);
		}
		listDialog.setCancelable(true);
		listDialog.setContentView(
				view,
				new LinearLayout.LayoutParams(UtilHelper.dip2px(context, 270),
						LinearLayout.LayoutParams.FILL_PARENT));
		listDialog.show();
		listDialog.setCanceledOnTouchOutside(true);
	}

	public interface DialogArrayItemClick {
		void click(KeyOfValue item);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public interface OnClickListener {
		void onClick(DialogHelper dialog, View v);
	}

	/**
	 * Closes only the alert created by show on this same instance, and does nothing if that alert
	 * is not showing.
	 */
	public void dismiss() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	public interface OnDatePicker {
		void onSet(int year, int month, int day);
	}
}
