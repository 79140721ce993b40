package cs.coach.main;

import android.os.Bundle;

/**
 * 罚款明细, the fines entry of the bonus screens (CoachBonusActivity, CoachBonusNewActivity; hidden
 * for customer service). No service of the app reads fines, so the screen has no rows to show.
 */
public class CoachBonusWXFMX extends TopBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_bonus_wxfmx, "罚款明细");
	}
}
