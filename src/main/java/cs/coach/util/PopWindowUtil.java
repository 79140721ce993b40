/*
 * Builds a dropdown popup under a TextView. initPop adds one Button per entry of strs with 1 dp
 * dividers between them, sizes the popup and shows it centered below the view with the given id.
 * Choosing an entry writes its text into that view, stores the matching strValue entry as the
 * view's tag, notifies the listener and dismisses the popup. setStrs must be called before
 * initPop, and strValue, when set, must be at least as long as strs.
 */
package cs.coach.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cs.coach.main.R;
import sct.ht.common.tool.Util;

/**
 * popwindow下拉框封装
 */
public class PopWindowUtil {
	// 上下文环境
	public Context context;
	public Activity activity;
	// 容器
	public LinearLayout layout_pop, layout_s;

	public String[] strs;

	public String[] strValue;
	// 文本框
	public TextView btn_p;
	// 该popwindow
	public PopupWindow pop;
	private OnTextChangeListener OnTextChangeListener;
	public int margin = 200, textSize = 25;

	public PopWindowUtil(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * The stored margin is doubled: setMargin(50) gives 100.
	 */
	public void setMargin(int margin) {
		this.margin = margin * 2;
	}

	public void setTextSize(int size) {
		this.textSize = size;
	}

	public void setStrValue(String[] strValue) {
		this.strValue = strValue;
	}

	public String[] getStrs() {
		return strs;
	}

	public void setStrs(String[] strs) {
		this.strs = strs;
	}

	public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
		this.OnTextChangeListener = onTextChangeListener;
	}

	// 初始化并调用popwindow
	public void initPop(int width, int height, int id) {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
		layout_pop = (LinearLayout) view.findViewById(R.id.layout_pop);
		// Looked up before the loop because getView compares each label with this view's current
		// text.
		btn_p = (TextView) activity.findViewById(id);
		int strMax = 0;
		// 赋值
		for (int i = 0; i < strs.length; i++) {
			String str = strs[i];
			layout_pop.addView(getView(str, i));
			if (strs[i].length() > strMax) {
				strMax = strs[i].length();
			}
			if (i < strs.length - 1) {
				// 分割线
				layout_pop.addView(getView());
			}
		}
		// 大小的设定
		if (height == 0) {
			height = LayoutParams.WRAP_CONTENT;
		}
		if (width == 0) {
			width = strMax * textSize + margin;
		}
		// 设置pop具体属性
		pop = new PopupWindow(view, width, height);
		pop.setAnimationStyle(R.style.AnimationFade);
		pop.setFocusable(true);
		// The background together with outside-touchable lets a touch outside the popup close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		int[] location = new int[2]; //声明一个长度为2的整数数组
		btn_p.getLocationOnScreen(location);
		//获得text的最左坐标
		int x = location[0] - width / 2 + btn_p.getWidth() / 2;
		//获得text的最顶端坐标
		int y = location[1] + btn_p.getHeight();
		pop.showAtLocation(btn_p, Gravity.LEFT | Gravity.TOP, x, y);
	}

	public View getView(final String text, final int index) {
		Button btn = new Button(context);
		btn.setText(text);
		//大小设定
		btn.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(context, 50)));
		btn.setPadding(10, 0, 10, 0);
		//背景色设定
		if (text.equals(btn_p.getText().toString())) {
			btn.setBackgroundColor(Util.ConvertColorToInt("#aee6a8"));
		} else {
			btn.setBackgroundResource(R.drawable.pop_item_selector);
		}
		//字体属性
		btn.setTextSize(14);
		btn.setPadding(0, Util.dip2px(context, 10), 0, Util.dip2px(context, 10));
		//点击事件
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_p.setText(text);
				if (strValue != null) {
					// index links the label to its value at the same position.
					btn_p.setTag(strValue[index]);
				}
				if (OnTextChangeListener != null) {
					OnTextChangeListener.onTextChange(btn_p);
				}
				pop.dismiss();
			}
		});
		return btn;
	}

	/**
	 * Divider line one dp high, placed between entries.
	 */
	public View getView() {
		TextView v = new TextView(context);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(context, 1)));
		v.setBackgroundResource(R.color.poplinecolor);
		return v;
	}

	public interface OnTextChangeListener {
		public void onTextChange(TextView tv);
	}
}
