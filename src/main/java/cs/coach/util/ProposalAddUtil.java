/*
 * Builds a form for submitting a proposal: a type, a user who handles it, and free text. On create
 * it fetches proposal types on a worker thread; when they arrive the handler fills the type popup,
 * selects the first type and fetches that type's users the same way. Choosing from either popup
 * writes the name into its TextView, and a new type also refetches users. Submitting checks all
 * three inputs, maps the shown names back to ids through the parallel model lists, and posts a
 * Proposal from a worker thread. Workers report only by message codes to the handler, which is
 * bound to the main thread's Looper and updates views or finishes the screen.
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

import cs.coach.main.ProposalActivity;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.Proposal;
import cs.coach.model.ProposalRoleUser;
import cs.coach.model.ProposalType;
import cs.coach.service.ProposalService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProposalAddUtil extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * RoleName and Roleid are assigned only in onCreate, reset to empty and zero.
	 */
	public String RoleName;
	public int Roleid;
	/**
	 * Id of the chosen type, found by matching the displayed type name against tslist; if no name
	 * matches it keeps its previous value.
	 */
	public int TypeId; 
	/**
	 * Type names in the same order as tslist, so one popup position indexes both lists; they are
	 * cleared and refilled together.
	 */
	List<String> ts_list = new ArrayList<String>();
	private List<ProposalType> tslist = new ArrayList<ProposalType>();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * User names kept in step with userlist in the same way as ts_list and tslist.
	 */
	List<String> user_list = new ArrayList<String>();
	private List<ProposalRoleUser> userlist = new ArrayList<ProposalRoleUser>();
	ProposalService service = new ProposalService();
	/**
	 * Resolved by name in AddPro; the loop does not stop at a match, so when two users share a
	 * name the last one's id wins.
	 */
	public int TrackEmpid;
	public String TrackEmpName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		String titleText = bundle.getString("titleText");
		setContentView(R.layout.proposal_add, titleText);
		if (bundle != null) {			
			Roleid = 0;
			RoleName = "";
		}
		// The fetch may start before the views below are bound, because its result comes back
		// through the handler, and the handler cannot run on the main thread until onCreate
		// returns.
		InitProposalType();
		tv_pro_leixin = (TextView) findViewById(R.id.tv_pro_leixin);
		tv_pro_leixin.setOnClickListener(this);
		btn_pro_leixin = (Button) findViewById(R.id.btn_pro_leixin);
		layout_pro_leixin = (LinearLayout) findViewById(R.id.layout_pro_leixin);
		mSpinerPopWindow = new SpinerPopWindow(this);
		// Both popups start from the lists as they are now, normally empty, and are refreshed by
		// the handler once data arrives.
		mSpinerPopWindow.refreshData(ts_list, 0);
		mSpinerPopWindow.setItemListener(this);
		
		tv_pro_chuliren = (TextView) findViewById(R.id.tv_pro_chuliren);
		tv_pro_chuliren.setOnClickListener(this);
		btn_pro_chuliren = (Button) findViewById(R.id.btn_pro_chuliren);
		btn_pro_chuliren.setOnClickListener(this);
		layout_pro_chuliren = (LinearLayout) findViewById(R.id.layout_pro_chuliren);
		mSpinerPopWindowEmp = new SpinerPopWindow(this);
		mSpinerPopWindowEmp.refreshData(user_list, 0);
		mSpinerPopWindowEmp.setItemListener(this);	
		et_pro_contents = (EditText) findViewById(R.id.et_pro_contents);
		
		btn_pro_quit = (Button) findViewById(R.id.btn_pro_quit);
		btn_pro_quit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pro_leixin:
			index = 0;
			showSpinWindow();
			break;
		case R.id.tv_pro_chuliren:
			index = 1;
			showSpinWindowEmp();
			break;
		case R.id.btn_pro_quit:
			AddPro();
			break;

		default:
			break;
		}
	}
	
	private EditText et_pro_contents;
	/**
	 * Each check stops at the first failure with a dialog, e.g. empty text is reported before an
	 * unchosen type. A TextView still holding the placeholder that the handler sets counts as
	 * unchosen.
	 */
	private void AddPro() {
		
		// Concatenating with "" turns the Editable into a String.
		String contents = et_pro_contents.getText()+"";
       if(contents.equals("")|| contents.equals(null))
       {
    	   ShowDialog("请输入内容");
	       return;
       }
       if(tv_pro_leixin.getText().toString().equals("") || tv_pro_leixin.getText().toString().equals("请选择"))
       {
    	   ShowDialog("请选择投诉类型");
	       return;
       }
       if(tv_pro_chuliren.getText().toString().equals("") ||tv_pro_chuliren.getText().toString().equals("请选择"))
       {
    	   ShowDialog("请选择处理人");
    	   return;
       }
          // The calendar is taken at tap time, so the stored date is when the user submitted, not
          // when the worker runs; sdf keeps only year, month and day.
          final Calendar c = Calendar.getInstance();
          TrackEmpName = tv_pro_chuliren.getText().toString();
          for(int j= 0;j<userlist.size();j++)
          {
        	  if(userlist.get(j).getEmpName().equals(TrackEmpName))
        	  {
        		  TrackEmpid = userlist.get(j).getEmpid();
        	  }
          }
          String Leixin = tv_pro_leixin.getText().toString();
          for(int j= 0;j<tslist.size();j++)
          {
        	  if(tslist.get(j).getType().equals(Leixin))
        	  {
        		  TypeId = tslist.get(j).getId();
        	  }
          } 
          
          
         // This catch covers only creating and starting the thread; failures inside run are caught
         // by the inner catch.
         try {
			new Thread(){
				 @Override
				public void run() {				
					try {
					 Proposal ps = new Proposal();
					 ps.setContents(et_pro_contents.getText()+"");
					 ps.setAddTime(sdf.format(c.getTime()));
					 ps.setAddDevice(getPhoneInfo());
					 ps.setAddLocation("");
					 ps.setCoachId(users.getCoachId());
					 ps.setDitch("");
					 ps.setTrackEmpid(TrackEmpid);
					 ps.setTrackEmpName(TrackEmpName);
					 ps.setTypeId(TypeId);
					 ps.setCoachName(users.getCoachName());
					 // Company id is fixed at "1", the same value InitRoleUser passes when
					 // fetching users.
					 ps.setCompanyId("1");
					 
					 
					 ProposalService service = new ProposalService();
					String result =service.AddProposal(ps);            
					    if(result != null)
					    {
					    	 
								// A positive number from the service counts as success and sends
								// 4. Zero, a negative value, null or any failure here sends 5.
								if(Integer.valueOf(result)>0)
								{
									handler.sendEmptyMessage(4);
								}else{
									handler.sendEmptyMessage(5);		
								}
					    	    
					     }else{
					    	 handler.sendEmptyMessage(5);
					     }	
					} catch (Exception e) {
						handler.sendEmptyMessage(5);
					}
					}
				
			}.start();
			

		} catch (Exception e1) {
			handler.sendEmptyMessage(3);
			}
	}
	/**
	 * Model and device id joined by a comma; for model "X1" with no device id available this gives
	 * "X1,0".
	 */
	private  String getPhoneInfo()
	{
	 return getPhoneModel()+","+getImei();
	}
	 private  String getImei()
	  {
		  TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		  // TelephonyManager.getDeviceId returns null when no id is available, which is replaced
		  // by "0" below.
		  String mImei = mTelephonyManager.getDeviceId();
		  if (mImei == null) {
		  mImei = "0";
		  }		  
		  return mImei;
	  }
	  private String getPhoneModel()
	  {
		  return Build.MODEL;
	  }

	/**
	 * 0 means the type popup is open and 1 the user popup; onClick sets it before showing either.
	 */
	public int index;
	private LinearLayout layout_pro_leixin;
	private TextView tv_pro_leixin;
	private Button btn_pro_leixin;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * The popup is sized to the row's layout so the dropdown lines up beneath it.
	 */
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(layout_pro_leixin.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_pro_leixin);
	}
	
	private LinearLayout layout_pro_chuliren;
	private TextView tv_pro_chuliren;
	private Button btn_pro_chuliren;
	private SpinerPopWindow mSpinerPopWindowEmp;
	private Button btn_pro_quit;
	private void showSpinWindowEmp() {
		mSpinerPopWindowEmp.setWidth(layout_pro_chuliren.getWidth());
		mSpinerPopWindowEmp.showAsDropDown(layout_pro_chuliren);
	}
	
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	/**
	 * A type pick triggers InitRoleUser so the user list matches the new type; a user pick only
	 * sets the text.
	 */
	private void setHero(int pos) {
		if (index == 0) {
			if (pos >= 0 && pos <= ts_list.size()) {
				String typeName = ts_list.get(pos);
				tv_pro_leixin.setText(typeName);
				InitRoleUser(); 
			}
		} else if (index == 1) {
			if (pos >= 0 && pos <= user_list.size()) {
				String empName = user_list.get(pos);
				tv_pro_chuliren.setText(empName);			
			}
		}
	}
	
	/**
	 * Codes 1001 to 1003 come from the type fetch, 2001 to 2003 from the user fetch, and 4 and 5
	 * from submitting.
	 */
	private Handler handler = new Handler() {		
		public void handleMessage(Message msg) {
			switch (msg.what) {	
			// The type fetch sends this only with a non-empty list, so item 0 exists; loading its
			// users at once leaves both choices filled when data exists.
			case	GET_TYPE_TRUE:
				
				mSpinerPopWindow.refreshData(ts_list, 0);
				tv_pro_leixin.setText(ts_list.get(0));
				InitRoleUser();
				break;	
			case	GET_TYPE_FALSE:
				ShowDialog("管理员没有设置投诉类型!");
				break;	
			case	GET_TYPE_ERROR:
				ShowDialog("没有获取数据，请重新操作!");
				break;
								

			case	GET_PEOPLE_TRUE:
				
				mSpinerPopWindowEmp.refreshData(user_list, 0);
				tv_pro_chuliren.setText(user_list.get(0));
				break;
			case	GET_PEOPLE_FALSE:
				// Restoring the placeholder makes AddPro reject submission until a user is chosen.
				tv_pro_chuliren.setText("请选择");
				ShowDialog("该投诉类型没有处理人!");
				break;	
			case	GET_PEOPLE_ERROR:
				ShowDialog("没有获取数据，请重新操作!");
				break;	

			case	4:
				ShowDialog("投诉建议成功，感谢您的宝贵意见!");
				// A static flag on ProposalActivity is set before this screen closes.
				ProposalActivity.PRO_CHANGE = 2;
				finish();
				
				break;	
			case	5:
				ShowDialog("提交建议失败!");		
				break;	
			case	6:
				mSpinerPopWindowEmp.refreshData(user_list, 0);
				tv_pro_chuliren.setText(user_list.get(0));
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Reads the shown type name on the worker thread, resolves TypeId from it, then requests that
	 * type's users for company "1"; the service result carries the list at index 1.
	 */
	private void InitRoleUser() {
		new Thread(){
			 @Override
			public void run() {
				 try {
					String Leixin = tv_pro_leixin.getText().toString();
			          for(int j= 0;j<tslist.size();j++)
			          {
			        	  if(tslist.get(j).getType().equals(Leixin))
			        	  {
			        		  TypeId = tslist.get(j).getId();
			        	  }
			          } 
					
					Object[] obj = service.GetProposalRoleUser(TypeId+"","1");	        
					if(obj  != null)
					{			
						List<ProposalRoleUser> listnew = (List) obj[1];
						// Both lists are cleared before refilling, so a type with no users leaves
						// them empty and the handler shows the placeholder.
						user_list.clear();
						userlist.clear();
						if(listnew.size()>0)
						{														
							for(ProposalRoleUser traininfo:listnew)
							{					
								userlist.add(traininfo);
								user_list.add(traininfo.getEmpName());
							}
							handler.sendEmptyMessage(GET_PEOPLE_TRUE);
						}else{
							handler.sendEmptyMessage(GET_PEOPLE_FALSE);
						}				
					}else{
						handler.sendEmptyMessage(GET_PEOPLE_ERROR);
					}									
				 } catch (Exception e) {
					   e.printStackTrace();
					   handler.sendEmptyMessage(GET_PEOPLE_ERROR);
				}
			}
			
		}.start();
	}
	
	/**
	 * These codes only have to differ from each other and from the handler's other cases.
	 */
	private static final int GET_TYPE_FALSE = 1002;
	private static final int GET_TYPE_TRUE = 1001;
	
	private static final int GET_TYPE_ERROR = 1003;
	private void InitProposalType() {
		new Thread(){
			 @Override
			public void run() {
				 try {
					// The result array carries the type list at index 1; a null result and any
					// exception both map to GET_TYPE_ERROR.
					Object[] obj = service.GetProposalType();
			        
					if(obj  != null)
					{			
						List<ProposalType> listnew = (List) obj[1];
						ts_list.clear();
						tslist.clear();
						if(listnew.size()>0)
						{														
							for(ProposalType traininfo:listnew)
							{					
								tslist.add(traininfo);
								ts_list.add(traininfo.getType());
							}
							handler.sendEmptyMessage(GET_TYPE_TRUE);
						}else{
							handler.sendEmptyMessage(GET_TYPE_FALSE);
						}				
					}else{
						handler.sendEmptyMessage(GET_TYPE_ERROR);
					}									
				 } catch (Exception e) {
					   e.printStackTrace();
					   handler.sendEmptyMessage(GET_TYPE_ERROR);
				}
			}
			
		}.start();
	}
	private static final int GET_PEOPLE_TRUE = 2001;
	private static final int GET_PEOPLE_FALSE = 2002;
	private static final int GET_PEOPLE_ERROR = 2003;
}
