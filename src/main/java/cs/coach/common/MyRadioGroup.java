/*
 * Extends RadioGroup's exclusivity to buttons nested inside added layouts. addView scans each
 * non-button ViewGroup child and gives every RadioButton found in it an id and a shared listener,
 * which routes checks to check(). check() finds buttons by id anywhere in the subtree, so it can
 * uncheck nested ones.
 */
package cs.coach.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose radio buttons may also sit inside child layouts (e.g. rows of buttons):
 * checking any of them unchecks the others, as for direct children.
 */
public class MyRadioGroup extends RadioGroup {

	/**
	 * Shared by all nested buttons. Unchecked events are ignored, so only the newly checked button
	 * drives the group, which unchecks the previous one.
	 */
	private final CompoundButton.OnCheckedChangeListener mNestedListener =
			new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						check(buttonView.getId());
					}
				}
			};

	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Direct RadioButtons are already handled by RadioGroup. Only buttons present when the
		// layout is added are scanned; buttons added to it later are not joined.
		if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
			joinNested((ViewGroup) child);
		}
	}

	private void joinNested(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton button = (RadioButton) view;
				// check() works by id, so buttons without one get a generated id.
				if (button.getId() == View.NO_ID) {
					button.setId(View.generateViewId());
				}
				// Replaces any checked-change listener the button already had.
				button.setOnCheckedChangeListener(mNestedListener);
				// A button checked in the layout becomes the group's selection; if several are
				// checked, the last one scanned wins.
				if (button.isChecked()) {
					check(button.getId());
				}
			} else if (view instanceof ViewGroup) {
				joinNested((ViewGroup) view);
			}
		}
	}
}
