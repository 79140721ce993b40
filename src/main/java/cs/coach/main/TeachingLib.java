package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 教学管理库: the teaching material library. One entry opens the exam-site videos and pictures
 * kept on the device (VideoAndImage), the other the school's knowledge files to download
 * (VideoAndImageUpload).
 */
public class TeachingLib extends TopBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teaching_lib, "教学管理库");
		findViewById(R.id.tv_video).setOnClickListener(this);
		findViewById(R.id.tv_download).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_video) {
			startActivity(new Intent(this, VideoAndImage.class));
		} else {
			startActivity(new Intent(this, VideoAndImageUpload.class));
		}
	}
}
