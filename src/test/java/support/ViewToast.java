package support;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toasts as Android makes them for an app that targets SDK 29 (as this one does): with their own
 * view, the message in a LinearLayout, which several screens restyle. Robolectric's have none.
 * Registered for every test in robolectric.properties.
 */
@Implements(Toast.class)
public class ViewToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast t = new Toast(context);
		t.setDuration(duration);
		LinearLayout l = new LinearLayout(context);
		TextView m = new TextView(context);
		m.setId(android.R.id.message);
		l.addView(m);
		t.setView(l);
		t.setText(text);
		return t;
	}
}
