/*
 * Base activity that stores itself as the context and offers one shared alert dialog, built from a
 * layout with a title, a message and two buttons. The six-argument overload supplies a left-button
 * listener that closes the dialog through dismiss(). dismiss() acts on whichever dialog was shown
 * last, because only one dialog reference is kept. Subclasses must call showDialogAlert only after
 * onCreate has run, since that is where the context is set.
 */
package com.galtenix.cocah.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseActivity extends Activity {

    /**
     * Set in onCreate; before that it is null, and inflating the dialog layout would fail.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Holds only the most recent dialog; a second showDialogAlert overwrites it, so dismiss() can
     * then close only the newer one.
     */
    private Dialog alertDialog;


    public void showDialogAlert(String title, String message, String leftTitle, String rightTitle, OnClickListener leftClick, OnClickListener rightClick, boolean isShowRight) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_panel, null);
        TextView mTextTitle = (TextView) view.findViewById(R.id.txt_dialog_title);
        TextView mTextView = (TextView) view.findViewById(R.id.txt_dialog_message);
        Button mBtnLeft = (Button) view.findViewById(R.id.btn_left);
        Button mBtnRight = (Button) view.findViewById(R.id.btn_right);
        mBtnLeft.setText(leftTitle);
        mBtnRight.setText(rightTitle);
        mTextTitle.setText(title);
        mTextView.setText(message);
        mBtnLeft.setOnClickListener(leftClick);
        mBtnRight.setOnClickListener(rightClick);
        // When false the right button is removed from the layout; its text and listener are still
        // set, so they have no visible effect.
        if (!isShowRight) {
            mBtnRight.setVisibility(View.GONE);
        }
        alertDialog = new Dialog(mContext, R.style.loading_dialog_alert);
        // The back key can cancel the dialog, but a touch outside it cannot.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(view, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        alertDialog.show();
    }

    public void showDialogAlert(String title, String message, String leftTitle, String rightTitle, OnClickListener rightClick, boolean isShowRight) {
        // Default left action simply closes the dialog, so callers only supply the right button's
        // behaviour.
        showDialogAlert(title, message, leftTitle, rightTitle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, rightClick, isShowRight);
    }

    protected void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
