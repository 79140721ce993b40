/*
 * A feedback entry screen with a module picker, a text box and a submit button. onCreate first
 * starts InitProposalType, which loads the feedback types for the user's role on a background
 * thread. It fills the parallel lists datalist and data_list, then signals code 1 (show the first
 * type) or code 2 (no data). Tapping the module text opens a SpinerPopWindow, and a chosen item
 * writes its type name back to that text. Submit checks that the content is not empty, then
 * AddSysFeedBack builds a SysFeedBack and posts an ADD_ code. On success
 * SystemfeedBack.SYSTEM_REFLESH is set to 2 and the screen finishes.
 */
package cs.coach.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.R;
import cs.coach.main.SystemfeedBack;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.SysFeedBack;
import cs.coach.model.SysFeedBackType;
import cs.coach.service.SysFeedBackService;

import java.util.ArrayList;
import java.util.List;

public class SystemFeedbackUtil extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{

	private Button btn_sys_mokuai;
	private TextView tv_sys_mokuai;
	private EditText et_sys_contents;
	private Button btn_sys_tijiao;
	
	/**
	 * Kept at 1001 to 1003 so they do not clash with codes 1 and 2, which InitProposalType sends
	 * to the same handler.
	 */
	private final static int ADD_TRUE = 1001;
	private final static int ADD_FALSE = 1002;
	private final static int ADD_ERROR = 1003;
	
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Type names shown in the popup, index-aligned with datalist.
	 */
	private List<String> data_list = new ArrayList<String>();
	private LinearLayout layout_sys_mokuai;
	
	List<SysFeedBackType> datalist = new ArrayList<SysFeedBackType>();
	SysFeedBackService service = new SysFeedBackService();
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 is only sent after at least one type was added, so index 0 exists.
				tv_sys_mokuai.setText(data_list.get(0));
				break;
			case 2:
				ShowDialog("没有数据，请重新操作!");
				break;
			case ADD_TRUE:
				SystemfeedBack.SYSTEM_REFLESH = 2;
				ShowDialog("反馈成功，感谢您的宝贵意见!");
				finish();
				break;
			case ADD_FALSE:
				ShowDialog("反馈失败!");
				break;
			case ADD_ERROR:
				ShowDialog("反馈失败，请重新操作!");
				break;

			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.systemfeedbackedit, "反馈录入");

		// Started before the views are looked up. That is fine because the handler processes the
		// message on the main thread only after onCreate returns.
		InitProposalType();

		tv_sys_mokuai = (TextView)this.findViewById(R.id.tv_sys_mokuai);
		btn_sys_mokuai = (Button)this.findViewById(R.id.btn_sys_mokuai);
		tv_sys_mokuai.setOnClickListener(this);
		this.layout_sys_mokuai = (LinearLayout)this.findViewById(R.id.layout_sys_mokuai);

		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		
		btn_sys_tijiao = (Button)this.findViewById(R.id.btn_sys_tijiao);
		btn_sys_tijiao.setOnClickListener(this);
		
		et_sys_contents = (EditText)this.findViewById(R.id.et_sys_contents);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sys_mokuai:
			showSpinWindow();
			break;
		case R.id.btn_sys_tijiao:
			if(et_sys_contents.getText().toString().equals("")){
				ShowDialog("请填写内容!");
			}else{
				AddSysFeedBack();
			}
			
			break;

		default:
			break;
		}
	}

	private void AddSysFeedBack() {

		new Thread() {
			@Override
			public void run() {
				try {
					SysFeedBack back = new SysFeedBack();
					// A non-numeric coach id throws here and ends as ADD_ERROR.
					back.setCoachId(Integer.parseInt(users.getCoachId()));
					back.setCoachName(users.getCoachName());
					back.setModeName(tv_sys_mokuai.getText().toString());
					back.setContents(et_sys_contents.getText().toString()+"");
					back.setAddDevice(getPhoneInfo());
					SysFeedBackService service = new SysFeedBackService();
					String result = service.AddSysFeedBack(back);
					// A null result gives ADD_ERROR. A positive number gives ADD_TRUE, and zero or
					// below gives ADD_FALSE (for example "5" succeeds and "0" fails). Non-numeric
					// text throws and gives ADD_ERROR.
					if (result != null) {
						if (Integer.valueOf(result) > 0) 
							handler.sendEmptyMessage(ADD_TRUE);
						else
							handler.sendEmptyMessage(ADD_FALSE);
					} else
					{
						handler.sendEmptyMessage(ADD_ERROR);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(ADD_ERROR);
				}
			}

		}.start();

	}
	private void showSpinWindow() {

		// Matching the row width lines the drop-down up under the module row.
		mSpinerPopWindow.setWidth(layout_sys_mokuai.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_sys_mokuai);
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * Shows the type name at the picked popup position in the module field.
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= data_list.size()) {
			String value = data_list.get(pos);
			tv_sys_mokuai.setText(value);
		}
	}
	private void InitProposalType() {

		new Thread() {
			public void run() {
				try {
					// Only data[1], the type list, is read; a null result counts as no data.
					Object[] data = service.GetSysFeedBackType(users.getRole());
					if (data != null) {
						@SuppressWarnings("unchecked")
						List<SysFeedBackType> listnew = (List<SysFeedBackType>) data[1];
						// Both lists are cleared before refilling so a repeat load does not
						// duplicate entries.
						data_list.clear();
						datalist.clear();
						if (listnew.size() > 0) {
							for (SysFeedBackType traininfo : listnew) {
								datalist.add(traininfo);
								data_list.add(traininfo.getType());
							}
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(2);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	
	/**
	 * The reported device is identified by its IMEI alone.
	 */
	private String getPhoneInfo() {
		
		return getImei();
	}
	
	/**
	 * Reads the device id through TelephonyManager and substitutes "0" when it is null, for
	 * example on a device without telephony.
	 */
	private String getImei() {
		
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mImei = mTelephonyManager.getDeviceId();
		if (mImei == null) {
			mImei = "0";
		}
		return mImei;
	}

	/**
	 * Returns the device model.
	 */
	private String getPhoneModel() {
		return Build.MODEL;
	}
}
