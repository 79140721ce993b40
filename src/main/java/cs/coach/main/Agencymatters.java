/*
 * Shows the to-do page with two tappable rows: the first opens WaitWorkPF and the second opens
 * WaitWorkNew.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/***
 * 代办事项标签页
 */
public class Agencymatters extends TopBaseActivity implements View.OnClickListener {
	private LinearLayout linear_item1,linear_item2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		bundle.getString("titleText");
		// The title is the fixed to-do label.
		setContentView(R.layout.agencymatters_list, "代办事项");
		linear_item1 = (LinearLayout) findViewById(R.id.linear_item1);
		linear_item2 = (LinearLayout) findViewById(R.id.linear_item2);
		linear_item1.setOnClickListener(this);
		linear_item2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_item1:
			Intent i= new Intent(this,WaitWorkPF.class);
			startActivity(i);
			break;
		case R.id.linear_item2:
			Intent intent = new Intent(this, WaitWorkNew.class);
			startActivity(intent);
			break;
		}
	}
}
