package cs.coach.main;

import android.os.Bundle;

/**
 * Opens a media article of the find tab (FragmentFind, ViewListUtil) in OpenURLActivity's web
 * page: extras mediaUrl and mediaTitle become its url and reportName.
 */
public class MediaWebActivity extends OpenURLActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle b = getIntent().getExtras();
		getIntent().putExtra("reportName", b.getString("mediaTitle"));
		getIntent().putExtra("url", b.getString("mediaUrl"));
		super.onCreate(savedInstanceState);
	}
}
