/*
 * Shows a two-entry menu: the bonus entry opens CoachBonusManageNew and the other entry opens
 * CoachBonusWXFMX. For role "52", onCreate hides the second entry.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 提成明细页面
 */

public class CoachBonusNewActivity extends TopBaseActivity implements
		View.OnClickListener {

	private LinearLayout linear_jjmx, linear_wxfmx;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_bonus_new, "提成明细");
		linear_jjmx = (LinearLayout) findViewById(R.id.linear_jjmx);
		linear_wxfmx = (LinearLayout) findViewById(R.id.linear_wxfmx);
		linear_jjmx.setOnClickListener(this);
		linear_wxfmx.setOnClickListener(this);
		// 增加类型判断，屏蔽罚款
		if (MainFragmentActivityNew.users.getRole()
				.equals("52")) {// 客服角色类型52
			linear_wxfmx.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_jjmx:
			if (MainFragmentActivityNew.users.getRole().equals(
					"52")) {// 客服角色类型52
				Intent kefuIntent = new Intent(this,
						KefuBonusManage.class);
			} else {
				Intent coachBonusintent = new Intent(this,
						CoachBonusManage.class);
			}

			// Whatever the role, this is the screen the bonus entry starts.
			Intent coachBonusintent = new Intent(this,
					CoachBonusManageNew.class);
			startActivity(coachBonusintent);
			break;
		case R.id.linear_wxfmx:
			Intent wxfIntent = new Intent(this, CoachBonusWXFMX.class);
			startActivity(wxfIntent);
			break;
		}
	}


}
