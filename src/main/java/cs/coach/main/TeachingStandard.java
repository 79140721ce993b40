/*
 * Opens one of three teaching-standard pages, depending on which row is tapped. The first row
 * opens a full web address in WebViewActvity with urlFlag 1, and the other two open relative
 * report paths in ReportTable with isOrientation "1".
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * <li>类名称: cs.coach.main.TeachingStandard
 * <li>功能说明: 教学标准
 */
public class TeachingStandard extends TopBaseActivity implements View.OnClickListener{
	private LinearLayout linear_bbjs,linear_xclc,linear_jxlc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachingstandard,"教学标准");
        initView();
    }
    private void initView() {
        linear_bbjs=(LinearLayout)findViewById(R.id.linear_item1);
        linear_xclc=(LinearLayout)findViewById(R.id.linear_item2);
        linear_jxlc=(LinearLayout)findViewById(R.id.linear_item3);
        linear_bbjs.setOnClickListener(this);
        linear_xclc.setOnClickListener(this);
        linear_jxlc.setOnClickListener(this);
    }


	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		String reportUrl = "";
		String reportName = "";

		// The first row is the only one that sends a urlFlag.
		int urlFlag = 0;
		String organ=users.getOrgan();
		String organStr = "";
		if(organ!=null && !organ.equals("")){
			organStr = "&organ="+organ;
		}
    	switch (view.getId()) {
    	
		case R.id.linear_item1:
			Intent intent = new Intent(context, WebViewActvity.class);
			reportUrl="http://wx.drivingschool.example/html5/classtype/classtype.html";
			reportName = "班别介绍";
			urlFlag=1;
			if(reportUrl != ""){					
					bundle.putString("reportName", reportName);
					bundle.putString("reportUrl", reportUrl);
					bundle.putInt("urlFlag", urlFlag);
					intent.putExtras(bundle);
				}						
			startActivity(intent);
			
			// Returns so the ReportTable launch below is skipped for this row.
			return;
			 
		case R.id.linear_item2:
			reportUrl="html5/jiaoxueliucheng.html";
			reportName = "学车流程";
			break;
		// This case falls through into default, which only breaks, so its URL and name are still
		// used below.
		case R.id.linear_item3:
			reportUrl="admin/TeachingStandardList.2.html?type=2";
			reportName = "教学流程";
		default:
			break;
		}		
		// Any other view id leaves reportUrl empty, and nothing is started.
		if(reportUrl != ""){
			Intent intent2 = new Intent(TeachingStandard.this,ReportTable.class);
			
				bundle.putString("reportName", reportName);
				bundle.putString("reportUrl", reportUrl);
				bundle.putString("isOrientation", "1");
				intent2.putExtras(bundle);				
 			startActivity(intent2);
		}		
	}	
}
