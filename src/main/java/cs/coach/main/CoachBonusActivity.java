/*
 * Runs a menu screen for bonus details with four tappable rows. Each row opens its own detail
 * activity: JJMX, ZSMX, HGLMX or WXFMX. The activity registers itself as the click listener for
 * all four rows and routes taps by view id.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class CoachBonusActivity extends TopBaseActivity implements
		View.OnClickListener {
	private LinearLayout linear_jjmx;
	private LinearLayout linear_zsmx;
	private LinearLayout linear_hglmx;
	private LinearLayout linear_wxfmx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachbonus, "提成明细");

		linear_jjmx = (LinearLayout) findViewById(R.id.linear_jjmx);
		linear_zsmx = (LinearLayout) findViewById(R.id.linear_zsmx);
		linear_hglmx = (LinearLayout) findViewById(R.id.linear_hglmx);
		linear_wxfmx = (LinearLayout) findViewById(R.id.linear_wxfmx);
		linear_jjmx.setOnClickListener(this);
		linear_zsmx.setOnClickListener(this);
		linear_hglmx.setOnClickListener(this);
		linear_wxfmx.setOnClickListener(this);
	}

	/**
	 * Starts a new detail activity without extras and keeps this menu on the back stack. Clicks
	 * from any other view fall to default and do nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_jjmx:
			Intent i = new Intent(CoachBonusActivity.this,
					CoachBonusJJMX.class);
			CoachBonusActivity.this.startActivity(i);
			break;

		case R.id.linear_zsmx:
			Intent i2 = new Intent(CoachBonusActivity.this,
					CoachBonusZSMX.class);
			CoachBonusActivity.this.startActivity(i2);
			break;

		case R.id.linear_hglmx:
			Intent i3 = new Intent(CoachBonusActivity.this,
					CoachBonusHGLMX.class);
			CoachBonusActivity.this.startActivity(i3);
			break;

		case R.id.linear_wxfmx:
			Intent i4 = new Intent(CoachBonusActivity.this,
					CoachBonusWXFMX.class);
			CoachBonusActivity.this.startActivity(i4);
			break;

		default:
			break;
		}
	}

}
