/*
 * Shows a workbench of four tiles, each opening its own screen and passing a title in the
 * "titleText" extra. onCreate wires all four tiles to onClick and hides the suggestion-processing
 * tile for roles 1 and 9. onClick maps the tapped tile to a title and an activity, then starts it.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class BenchMnager extends TopBaseActivity implements View.OnClickListener
{
	private LinearLayout layout_gzt_wdpj;
	private LinearLayout layout_gzt_tsjy;
	private LinearLayout layout_gzt_jycl;
	private LinearLayout layout_gzt_xtfk;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras(); // 获得Bundle所有的参数
		String titleText = bundle.getString("titleText");
		this.setContentView(R.layout.benchmnager,titleText);
		
		layout_gzt_wdpj = (LinearLayout) findViewById(R.id.layout_gzt_wdpj);
		layout_gzt_wdpj.setOnClickListener(this);
		layout_gzt_tsjy = (LinearLayout) findViewById(R.id.layout_gzt_tsjy);
		layout_gzt_tsjy.setOnClickListener(this);
		layout_gzt_jycl = (LinearLayout) findViewById(R.id.layout_gzt_jycl);
		layout_gzt_jycl.setOnClickListener(this);
		layout_gzt_xtfk = (LinearLayout) findViewById(R.id.layout_gzt_xtfk);
		layout_gzt_xtfk.setOnClickListener(this);
		//教练不要建议处理
		if(users.getRole().equals("1")||users.getRole().equals("9"))
		{
			layout_gzt_jycl.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		Intent i = null;
		Bundle bundle = new Bundle();
		String title = "";
		switch (v.getId())
		{
			case R.id.layout_gzt_wdpj:
				title = "我的评价";
				i = new Intent(context,MyEvaluation.class);
				break;
			case R.id.layout_gzt_tsjy:
				title = "投诉建议";
				i = new Intent(context,ProposalActivity.class);
				break;
			case R.id.layout_gzt_jycl:
				title = "建议处理";
				i = new Intent(context,SuggestProcess.class);
				break;
			case R.id.layout_gzt_xtfk:
				title = "系统反馈";
				i = new Intent(context,SystemfeedBack.class);
				break;
		}
		// The opened screen can read its title from the same "titleText" key this screen reads in
		// onCreate.
		bundle.putString("titleText", title);
		i.putExtras(bundle);
		this.startActivity(i);
		
		
	}
}
