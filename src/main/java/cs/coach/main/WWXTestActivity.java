/*
 * Test screen that sets a VerticalColorSeekBar's start, middle, end and base colours with a value
 * of 0, then sets its progress to 50. The same view id is fetched again as a plain ProgressBar
 * into br.
 */
package cs.coach.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ProgressBar;

import cs.coach.util.VerticalColorSeekBar;

public class WWXTestActivity extends Activity {
	VerticalColorSeekBar vpbInnerTemper;
	ProgressBar br;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wwx_test);
		vpbInnerTemper = (VerticalColorSeekBar) findViewById(R.id.ProgressBar);
		
		int mStartColor = Color.WHITE;
		int mMidColor = Color.RED;
		int mEndColor = Color.RED;
		int mBaseColor = Color.BLUE;
		int mValue = 0;
		vpbInnerTemper.setColor(mStartColor, mMidColor, mEndColor, mBaseColor, mValue);
		
		float mProgress = 50;
		vpbInnerTemper.setProgress(mProgress);
		
		br = (ProgressBar)findViewById(R.id.ProgressBar);
	}
}
