/*
 * Shows the mystudent_list layout under the title from the titleText extra and does nothing more.
 */
package cs.coach.main;

import android.os.Bundle;

public class ProvostStock extends TopBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String str = getIntent().getExtras().getString("titleText");
		setContentView(R.layout.mystudent_list, str);
	}
}
