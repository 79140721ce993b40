// Stand-in for the SlidingMenu library: a frame that takes over the activity's content and lays
// its menu over the left part of it; toggle() shows and hides the menu. There is no dragging,
// shadow or fade, so the touch-mode, shadow and fade settings are kept out.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout mContent;
	private final FrameLayout mMenu;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContent = new FrameLayout(context);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mMenu = new FrameLayout(context);
		// the shown menu takes the touches on its part of the screen
		mMenu.setClickable(true);
		mMenu.setVisibility(View.GONE);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	/** Moves the activity's content view into this frame and puts the frame in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			mContent.addView(child);
		}
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mMenu);
	}

	public void toggle() {
		mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void setBehindWidth(int width) {
		mMenu.getLayoutParams().width = width;
		mMenu.requestLayout();
	}

	/** The menu leaves this much of the content uncovered. */
	public void setBehindOffsetRes(int resID) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(resID));
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int i) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float f) {
	}
}
