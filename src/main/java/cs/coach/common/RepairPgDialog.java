package cs.coach.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cs.coach.main.R;

/**
 * 维修派工 dialog, built from the caller's layout with a Builder. The layout holds the team row
 * redig_lin_team (a LinearLayout whose first TextView shows the team), the check boxes
 * redig_check1/redig_check2 (repair type) and redig_checkyes/redig_checkno (state), and one
 * EditText for the hours; the getters hand those views to the caller.
 */
public class RepairPgDialog extends Dialog {
	private View view;
	private TextView tv;
	private LinearLayout lin;
	private CheckBox cb1, cb2, cbyes, cbno;
	private EditText et;

	private RepairPgDialog(Builder builder) {
		super(builder.context, builder.resStyle);
		view = builder.view;
		setContentView(view);
		setCanceledOnTouchOutside(builder.cancelTouchout);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = builder.width;
		lp.height = builder.height;
		getWindow().setAttributes(lp);

		lin = (LinearLayout) view.findViewById(R.id.redig_lin_team);
		tv = (TextView) first(lin, TextView.class);
		cb1 = (CheckBox) view.findViewById(R.id.redig_check1);
		cb2 = (CheckBox) view.findViewById(R.id.redig_check2);
		cbyes = (CheckBox) view.findViewById(R.id.redig_checkyes);
		cbno = (CheckBox) view.findViewById(R.id.redig_checkno);
		et = (EditText) first(view, EditText.class);
	}

	/**
	 * The first view of the given type in v's tree (v itself included), depth first.
	 */
	private static View first(View v, Class<? extends View> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = first(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public TextView gettv() {
		return tv;
	}

	public LinearLayout getlin() {
		return lin;
	}

	public CheckBox getcb1() {
		return cb1;
	}

	public CheckBox getcb2() {
		return cb2;
	}

	public CheckBox getcbyes() {
		return cbyes;
	}

	public CheckBox getcbno() {
		return cbno;
	}

	public EditText getet() {
		return et;
	}

	public static final class Builder {
		private Context context;
		private int resStyle;
		private int height, width;
		private boolean cancelTouchout;
		private View view;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder style(int resStyle) {
			this.resStyle = resStyle;
			return this;
		}

		public Builder heightDimenRes(int dimenRes) {
			height = context.getResources().getDimensionPixelOffset(dimenRes);
			return this;
		}

		public Builder widthDimenRes(int dimenRes) {
			width = context.getResources().getDimensionPixelOffset(dimenRes);
			return this;
		}

		public Builder cancelTouchout(boolean val) {
			cancelTouchout = val;
			return this;
		}

		public Builder view(int resView) {
			view = LayoutInflater.from(context).inflate(resView, null);
			return this;
		}

		public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
			view.findViewById(viewRes).setOnClickListener(listener);
			return this;
		}

		public RepairPgDialog build() {
			return new RepairPgDialog(this);
		}
	}
}
