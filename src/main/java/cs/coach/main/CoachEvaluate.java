/*
 * Lets a coach record an evaluation of one student for the training type passed in the launching
 * intent. GetData fetches evaluation content on a worker thread and splits it into projects
 * (xmlist) and sub-items (xxlist). The handler then builds one selector button per project and
 * attaches each sub-item to the project whose Cid equals its Fid. The three counter fields and the
 * sub-item list always show the project at index curId, so edits are copied back into that
 * project's model before another project is shown or the data is saved. Save flattens all models
 * into comma-separated strings and submits them through CoachEvaluateService on a background
 * thread.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.model.CoachEvaluateItem;
import cs.coach.model.CoachEvaluateModel;
import cs.coach.pull.PullToRefreshListView;
import cs.coach.service.CoachEvaluateService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sct.ht.common.tool.Util;

public class CoachEvaluate extends TopBaseActivity implements
		OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Worker threads post these codes, together with Getdate_Success and Getdata_fail below, to
	 * the same handler, so all five values must stay distinct.
	 */
	public static final int GETDATA_TRUE = 1;
	public static final int GETDATA_FALSE = 2;
	public static final int GETDATA_ERROR = 3;
	private static final int Getdate_Success = 0;
	private static final int Getdata_fail = -1;

	private PullToRefreshListView listview2;
	private ListView lv_list2;
	private AppAdapter m2Adapter;

	private LinearLayout layout_none;

	private EditText et_coachpj_carcount, et_coachpj_carjuli, et_coachpj_carhege;

	private Button btn_coachevapj_save, dec1, add1, dec2, add2, dec3, add3;
	private RelativeLayout layout_button;
	
	private CheckBox cb_isinexamku;
	private String IsInExamku;
	public Context context;

	CoachEvaluateService service = new CoachEvaluateService();
	private LinearLayout layout_top;
    private int ID_XM=0;
    /**
     * Models with flag 0 (projects). Each carries its own counter values and its list of
     * sub-items.
     */
    public List<CoachEvaluateModel> xmlist=new ArrayList<CoachEvaluateModel>();
    /**
     * Models with flag 1 (sub-items), kept only until the handler copies them into their parent
     * project's item list.
     */
    public List<CoachEvaluateModel> xxlist=new ArrayList<CoachEvaluateModel>();
    /**
     * Rows the adapter shows: references to the selected project's items, so editing a row edits
     * that project's item.
     */
    public List<CoachEvaluateItem> nrlist=new ArrayList<CoachEvaluateItem>();
    public List<CoachEvaluateItem> nritemlist=new ArrayList<CoachEvaluateItem>();
    
    /**
     * Index into xmlist of the project whose values the counter fields and list currently show.
     */
    public int curId=0;
    
    private String BzKtypeName="";
    private String StuID="";
    private String StuName="";
    private String OrderID="";

	String strNum1 = "1";
	String strNum2 = "1";
	String strNum3 = "1";

	/**
	 * Evaluation text sent with Save; the default equals the text chosen for radio button A, so
	 * saving without touching the group sends A.
	 */
	private String temp="熟练掌握";

	private RadioGroup rg_jlpj=null;
	private RadioButton rg_jlpj_A=null;
	private RadioButton rg_jlpj_B=null;
	private RadioButton rg_jlpj_C=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=this.getIntent().getExtras();
		bundle.getString("titleText");

		setContentView(R.layout.coachevaluate_list, "教练评价");
		// Keeps the soft keyboard hidden when the screen opens, even though it contains several
		// EditTexts.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		context = this;
		
		this.BzKtypeName=bundle.getString("BzKtypeName");
		this.StuID=bundle.getString("StuID");
		this.StuName=bundle.getString("StuName");
		this.OrderID=bundle.getString("OrderID");

		rg_jlpj=(RadioGroup)this.findViewById(R.id.rg_jlpj);
		this.rg_jlpj_A=(RadioButton)this.findViewById(R.id.rg_jlpj_A);
		this.rg_jlpj_B=(RadioButton)this.findViewById(R.id.rg_jlpj_B);
		this.rg_jlpj_C=(RadioButton)this.findViewById(R.id.rg_jlpj_C);
		rg_jlpj.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

		layout_button = (RelativeLayout) this.findViewById(R.id.layout_button);
		
		// The worker's result is handled on the main thread only after onCreate returns, so
		// m2Adapter and the views assigned below already exist when the handler uses them.
		GetData();
		m2Adapter = new AppAdapter();
		listview2 = (PullToRefreshListView) this.findViewById(R.id.pull_wdpj_toresult2);
		lv_list2 = listview2.getRefreshableView();
		lv_list2.setAdapter(m2Adapter);
		
		layout_none = (LinearLayout) this.findViewById(R.id.layout_coacheva_none);
		layout_top = (LinearLayout) this.findViewById(R.id.layout_coacheva_top);

		et_coachpj_carcount = (EditText) this.findViewById(R.id.et_coachpj_carcount);
		et_coachpj_carjuli = (EditText) this.findViewById(R.id.et_coachpj_carjuli);
		et_coachpj_carhege = (EditText) findViewById(R.id.et_coachpj_carhege);
		dec1 = (Button) this.findViewById(R.id.decrement_count1);
		dec1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				strNum1 = et_coachpj_carcount.getText().toString();
				// 输入的值转成数
				int intnum = strNum1.length() == 0 ? 0 : Integer.parseInt(strNum1);
				// 减1
				if (--intnum >= 0) {
					// Reached only while the decremented value is still zero or more: "3" becomes
					// "2", while "0" gives -1 and is left unchanged. Empty text counts as 0.
					et_coachpj_carcount.setText(intnum + "");
					// Writes straight into the selected project's model, so the value survives a
					// project switch or a save.
					xmlist.get(curId).setCarCount(et_coachpj_carcount.getText().toString());
				}
			}
		});
		add1 = (Button) this.findViewById(R.id.add_count1);
		add1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Focus moves to the field so its cursor follows the change; the decrement buttons
				// do not do this.
				et_coachpj_carcount.requestFocus();
				strNum1 = et_coachpj_carcount.getText().toString();
				// 输入的值转成数值
				int intnum = strNum1.length() == 0 ? 0 : Integer.parseInt(strNum1);
				intnum++;
				// 加1放到editText中去
				et_coachpj_carcount.setText(intnum + "");
				xmlist.get(curId).setCarCount(et_coachpj_carcount.getText().toString());
			}
		});
		dec2 = (Button) this.findViewById(R.id.decrement_count2);
		dec2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { // 当用户点击这个按钮的时候

				strNum2 = et_coachpj_carjuli.getText().toString();// 把editText的值拿到
				// 输入的值转成数
				int intnum = strNum2.length() == 0 ? 0 : Integer.parseInt(strNum2);
				// 减1
				if (--intnum >= 0) {
					et_coachpj_carjuli.setText(intnum + "");
					xmlist.get(curId).setCarJuLi(et_coachpj_carjuli.getText().toString());
				}
			}
		});
		add2 = (Button) this.findViewById(R.id.add_count2);
		add2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_coachpj_carjuli.requestFocus();
				// 把editText的值拿到
				strNum2 = et_coachpj_carjuli.getText().toString();
				// 把String转成int
				int intnum = strNum2.length() == 0 ? 0 : Integer.parseInt(strNum2);
				intnum++;
				// 加1放到editText中去
				et_coachpj_carjuli.setText(intnum + "");
				xmlist.get(curId).setCarJuLi(et_coachpj_carjuli.getText().toString());
			}
		});

		dec3 = (Button) this.findViewById(R.id.decrement_count3);
		dec3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { // 当用户点击这个按钮的时候
				strNum3 = et_coachpj_carhege.getText().toString();// 把editText的值拿到
				// 输入的值转成数
				int intnum = strNum3.length() == 0 ? 0 : Integer.parseInt(strNum3);
				// 减1
				if (--intnum >= 0) {
					et_coachpj_carhege.setText(intnum + "");
					xmlist.get(curId).setCarHeGe(et_coachpj_carhege.getText().toString());
				}
			}
		});
		add3 = (Button) this.findViewById(R.id.add_count3);
		add3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_coachpj_carhege.requestFocus();
				strNum3 = et_coachpj_carhege.getText().toString();// 把editText的值拿到
				int intnum = strNum3.length() == 0 ? 0 : Integer.parseInt(strNum3);// 把String转成int
				intnum++;
				et_coachpj_carhege.setText(intnum + "");// 加1放到editText中去
				xmlist.get(curId).setCarHeGe(et_coachpj_carhege.getText().toString());
			}
		});
		
		btn_coachevapj_save = (Button) this.findViewById(R.id.btn_coachevapj_save);
		btn_coachevapj_save.setOnClickListener(this);
		
		this.cb_isinexamku=(CheckBox)this.findViewById(R.id.cb_isinexamku);
		this.cb_isinexamku.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					// Sent to the service as the exam-room flag; it stays null until the box is
					// toggled for the first time.
					IsInExamku="1";
				}
				else
				{
					IsInExamku="0";
				}
			}
		});

	}
  
   /**
    * Creates one selector button per project inside layout_button, arranged in a grid three
    * columns wide. It must run after xmlist is filled, and it marks the first project as selected
    * to match curId starting at 0.
    */
   public void InitButton()
   {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		
		// Final so each click listener can read the whole array when it recolors the buttons.
		final Button[] Btn= new Button[xmlist.size()];
       // 循环动态添加控件
         int j=-1;
		 for (int i = 0; i < xmlist.size(); i++) {
			Btn[i] = new Button(this);
			Btn[i].setId(2000+i);
			Btn[i].setText(xmlist.get(i).getName());

			Btn[i].setTextSize(14);
			Btn[i].setPadding(5, 5, 5, 5);
			if(i==0)
			{
				xmlist.get(i).setIsSel(true);
				Btn[i].setBackgroundResource(R.drawable.layout_background_red);
				Btn[i].setTextColor(Util.ConvertColorToInt("#FFFFFF"));
			}
			else
			{
				Btn[i].setBackgroundResource(R.drawable.layout_background_blue);
				Btn[i].setTextColor(Util.ConvertColorToInt("#63B8FF"));
			}
			// The tag holds the project's index into xmlist; the click handler reads it back as
			// curId.
			Btn[i].setTag(i);
			
			// Three buttons share the screen width minus 50 pixels. On a 1080-pixel screen each
			// button is 343 wide and 70 high.
			RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams((width-50)/3, 70);

			
			// j starts at -1, so it becomes 0 for the first row and rises by one every three
			// buttons. For example, i=4 lies in row 1.
			if (i % 3 == 0) {
				j++;
			}
			// Column offset plus a 5-pixel edge. On a 1080-pixel screen, columns start at 5, 358
			// and 711, and rows start every 80 pixels from top 5.
			btParams.leftMargin = ((width-50)/3 + 10) * (i % 3) + 5;
			btParams.topMargin = j * 80+5;
			Btn[i].setOnClickListener(new OnClickListener() {
				  public void onClick(View v) {
					  int c=(Integer)v.getTag();
					  
					  // Saves the fields into the project that is still selected before curId
					  // changes; otherwise edits made to it would be lost.
					  SetFanCun(curId + "");
					  curId=(Integer)Btn[c].getTag();
					  
					  for (int s = 0; s <= Btn.length-1; s++) {
						  if(Btn[s].getTag().toString().equals(curId + ""))
						  {
							Btn[s].setBackgroundResource(R.drawable.layout_background_red);
							Btn[s].setTextColor(Util.ConvertColorToInt("#FFFFFF"));
					
							// Loads the newly chosen project's stored counters into the three
							// fields.
							SetHuZhi(c+""); 
							
							// nrlist is refilled with references to the new project's items, and
							// the adapter is then refreshed to show them.
							nrlist.clear();
							
							for (CoachEvaluateItem item:xmlist.get(curId).getCoachitemlist()) {
								nrlist.add(item);
							}
							m2Adapter.notifyDataSetChanged();
							
						  }
						  else
						  {
							Btn[s].setBackgroundResource(R.drawable.layout_background_blue);
							Btn[s].setTextColor(Util.ConvertColorToInt("#63B8FF"));
						  }
					  }
				  }
			});
			layout_button.addView(Btn[i], btParams);
		}   
   }
      
   /**
    * Copies the three counter fields into the project at the given index. Callers pass curId as a
    * string, and the index is parsed back here.
    */
   public void SetFanCun(String  value)
   {
	   xmlist.get(Integer.parseInt(value)).setCarCount(et_coachpj_carcount.getText().toString());
	   xmlist.get(Integer.parseInt(value)).setCarJuLi(et_coachpj_carjuli.getText().toString());
	   xmlist.get(Integer.parseInt(value)).setCarHeGe(et_coachpj_carhege.getText().toString());
   }
   
   /**
    * Shows the stored counters of the project at the given index. A value that was never set
    * (null) is shown as "1"; an empty string is shown as empty.
    */
   public void SetHuZhi(String value)
   {
	   CoachEvaluateModel cm=xmlist.get(Integer.parseInt(value));
	   if(cm.getCarCount()==null)
	   {
		   et_coachpj_carcount.setText("1");
	   }
	   else
	   {
		   et_coachpj_carcount.setText(cm.getCarCount());
	   }
 
	   if(cm.getCarJuLi()==null)
	   {
		   et_coachpj_carjuli.setText("1");
	   }
	   else
	   {			 
		   et_coachpj_carjuli.setText(cm.getCarJuLi());
	   }
	   
	   if(cm.getCarHeGe()==null)
	   {
		   et_coachpj_carhege.setText("1");
	   }
	   else
	   {			 
		   et_coachpj_carhege.setText(cm.getCarHeGe());
	   } 
   }



	@Override
	public void onItemClick(int pos) {
		
	}

	/**
	 * Runs on the main thread and applies the results posted by GetData and Save. After every
	 * message it refreshes the list and closes the wait dialog.
	 */
	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			 switch (msg.what) {
				case Getdata_fail:
					 ShowDialog("保存失败,请重试!");
					 break;
				case Getdate_Success:
					 // On a successful save the screen closes right after the toast.
					 Toast("保存成功");

					 finish();
					 break;
				case GETDATA_TRUE:
					 InitButton();
					 layout_top.setVisibility(View.VISIBLE);
					 layout_none.setVisibility(View.GONE);
					 
					 // Links every sub-item to each project whose Cid equals its Fid. A sub-item
					 // whose Fid matches no project is not shown.
					 for (final CoachEvaluateModel p:xmlist) { 
						   for (final CoachEvaluateModel m:xxlist) { 
							    if(p.getCid().equals(m.getFid()))
							    {
								    CoachEvaluateItem ci=new CoachEvaluateItem();
								    ci.setItemID(m.getCid());
								    ci.setItemFID(m.getFid());
								    ci.setItemName(m.getName());
								    // Starts at "0", which Save treats as unscored, so untouched
								    // items are not submitted.
								    ci.setItemValue("0");
								    
								    p.getCoachitemlist().add(ci);
									
							    }
						   }
					 }
					 // Shows the first project's items, matching curId 0 and the first button that
					 // InitButton marks as selected.
					 for (final CoachEvaluateItem item:xmlist.get(0).getCoachitemlist()) {
						 nrlist.add(item);
					 }
					 
					 
					 listview2.setPullToRefreshEnabled(false);
					break;
				case GETDATA_FALSE :					 
					layout_none.setVisibility(View.VISIBLE);
					layout_top.setVisibility(View.GONE);
					break;
				case GETDATA_ERROR :
					 ShowDialog("数据异常，请重新操作!");
					break;
			 }
			 m2Adapter.notifyDataSetChanged();
			 super.handleMessage(msg);

			 ShowWaitClose();
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn_coachevapj_save:
				try {
					// The current project's latest values are only in the fields until they are
					// saved here, so this must come before Save reads xmlist.
					SetFanCun(curId + "");	
					
					ShowDialog("提示", "确定要录入该学员的评价吗？", "确定","取消", new SavePingJia());					 
				} catch (Exception e) {                                                                
					e.printStackTrace();
					hanler.sendEmptyMessage(Getdata_fail);
				}
				break;
		}
	}
	
	/**
	 * Runs when the confirm dialog is accepted. It closes the dialog and calls Save on a new
	 * thread because the service call must not block the UI. Any exception is reported as
	 * GETDATA_ERROR.
	 */
	class SavePingJia implements View.OnClickListener {
		public void onClick(View arg0) {
			CloseDialog();
			new Thread() {
				public void run() {
					try {
						   Save();
					} catch (Exception e) {                                                                
						hanler.sendEmptyMessage(GETDATA_ERROR);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * Builds the submission. Projects whose car count is null, empty or "0" are skipped, and so
	 * are their items. Each kept project adds "i-value," to each project string; for example,
	 * project 2 with count "3" adds "2-3," to CarCount. Each scored item adds "i-j-ItemID," and
	 * "i-j-value,". Index i is the position in xmlist, so the ids and values of one entry line up
	 * across the strings.
	 */
	public void Save()
	{
		        String ObjectID="";
				String CarCount="";
				String CarJuli="";
				String CarHgCount="";
				String ObjectMXID="";
				String ObjectMXValue="";
				for (int i=0;i<xmlist.size();i++) { 
					 if(xmlist.get(i).getCarCount()==null || xmlist.get(i).getCarCount().equals("") || xmlist.get(i).getCarCount().equals("0"))
					 {
						continue; 
					 }
					 else
				     {
						ObjectID+=i+"-" +xmlist.get(i).getCid()+ ",";
						CarCount+=i+"-" +xmlist.get(i).getCarCount()+ ",";
						CarJuli+=i+"-" +xmlist.get(i).getCarJuLi()+ ",";
						CarHgCount+=i+"-" +xmlist.get(i).getCarHeGe()+ ",";
						
						for (int j=0;j<xmlist.get(i).getCoachitemlist().size();j++) { 
							 if(xmlist.get(i).getCoachitemlist().get(j).getItemValue()==null || xmlist.get(i).getCoachitemlist().get(j).getItemValue().equals("") ||  xmlist.get(i).getCoachitemlist().get(j).getItemValue().equals("0"))
							 {
								continue;
							 }
							 else
							 {
							    ObjectMXID+=i+"-" + j +"-" +xmlist.get(i).getCoachitemlist().get(j).getItemID()+ ",";
							    ObjectMXValue+=i+"-" + j +"-" +xmlist.get(i).getCoachitemlist().get(j).getItemValue()+ ",";
							 }

						}
				     }
				}
				
				// Item strings can be empty when no item is scored, so their trailing comma is
				// removed only when something was added.
				if(!ObjectMXID.equals(""))
				{
					ObjectMXID=ObjectMXID.substring(0, ObjectMXID.length()-1);
					ObjectMXValue=ObjectMXValue.substring(0, ObjectMXValue.length()-1);
				}
				
				// The project strings are trimmed without a check. If every project was skipped,
				// substring(0, -1) throws, and SavePingJia's catch shows the data-error dialog.
				String s=service.Get_CoachEvaluateAdd3(this.StuID, this.StuName, this.OrderID,this. BzKtypeName, ObjectID.substring(0, ObjectID.length()-1), CarCount.substring(0, CarCount.length()-1), CarJuli.substring(0, CarJuli.length()-1), CarHgCount.substring(0, CarHgCount.length()-1),users.getCoachId()+"", ObjectMXID, ObjectMXValue,"0",temp,IsInExamku);
				// The reply is a string. "null" or any number up to 1 counts as failure. A
				// non-numeric reply makes parseInt throw, which is also caught as GETDATA_ERROR.
				if(s.equals("null"))
				{
					hanler.sendEmptyMessage(Getdata_fail);
				}
				else if(Integer.parseInt(s)>1){
					// Signals CoachOrders to reload its data when the user returns there.
					CoachOrders.RefreshData=2;
					hanler.sendEmptyMessage(Getdate_Success);
				}
				else if(s.equals("-1"))
				{
					hanler.sendEmptyMessage(Getdata_fail);
				}
				else {
					hanler.sendEmptyMessage(Getdata_fail);
				}
			
	}

	/**
	 * Shows the wait dialog and loads content for BzKtypeName on a worker thread. It posts
	 * GETDATA_TRUE, GETDATA_FALSE or GETDATA_ERROR so the result is applied on the main thread.
	 */
	public void GetData() {

		ShowWaitOpen();
		new Thread() {// 开启一条子线程
			public void run() {
				try {
					   Object[] obj=service.Get_CoachEvaluateContent(BzKtypeName);
					   
					   // Clearing first means a repeated call does not duplicate the models.
					   xmlist.clear();
					   xxlist.clear();
					   
					   if (obj!=null) 
					   {
						    // Index 0 of the service result is the record count and index 1 is the
						    // model list.
						    int count=(Integer) obj[0];
							if (count>0) { // 有数据， 保存到List
								List<CoachEvaluateModel> mlist=(List<CoachEvaluateModel>) obj[1];
								for (CoachEvaluateModel c:mlist) {
									// Flags other than 0 and 1 are dropped.
									switch (c.getFlag()) {
										case 0:
											xmlist.add(c);
									        break;
										case 1:
											xxlist.add(c);
									        break;
								 	}
				            	}
				            	hanler.sendEmptyMessage(GETDATA_TRUE);
							}
							else {
								hanler.sendEmptyMessage(GETDATA_FALSE);
							}
					   }else {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();

		// The dialog is closed in hanler once a result arrives.

	}

	/**
	 * Binds nrlist to rows, each with a score field and plus/minus buttons. Scores are written
	 * into the CoachEvaluateItem objects of the selected project.
	 */
	class AppAdapter extends BaseAdapter {
		/**
		 * Maps a row position to the EditText last bound to it, so the button listeners find the
		 * field that currently shows that position.
		 */
		public Map<Integer, EditText> editorValue = new HashMap<Integer, EditText>();
		private int index = -1;
		private String number = "1";
	
		@Override
		public int getCount() {
			return nrlist.size();
		}

		@Override
		public Object getItem(int position) {
			return nrlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is offered. The ViewHolder stores
			// itself as the view's tag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.coachevaluate_item, null);

				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				final CoachEvaluateItem ac = nrlist.get(position);
				
				holder.tv_coachevai_content.setText(ac.getItemName());
				// The item is bound before setText. Otherwise the TextWatcher would write the new
				// row's value into the item the recycled view showed before.
				holder.item = ac;
				holder.et_coachpj_itemfenshu.setText(ac.getItemValue());
				
				holder.add_countitem.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						editorValue.get(position).requestFocus();
						number = editorValue.get(position).getText().toString();
						int intnum = number.length() == 0 ? 0 : Integer.parseInt(number);
						intnum++;
						editorValue.get(position).setText(intnum + "");
						// Writes through xmlist, but the item is the same object nrlist holds at
						// this position, because nrlist always mirrors the selected project's
						// list.
						xmlist.get(curId).getCoachitemlist().get(position).setItemValue(intnum+"");
					}
				});
				editorValue.put(position, holder.et_coachpj_itemfenshu);
				
				holder.decrement_countitem
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						number = editorValue.get(position).getText().toString();
						int intnum = number.length() == 0 ? 0 : Integer.parseInt(number);
						// As with the counters, a score never drops below 0, and empty text counts
						// as 0.
						if (--intnum >= 0) {
							editorValue.get(position).setText(intnum + "");
							xmlist.get(curId).getCoachitemlist().get(position).setItemValue(intnum+"");
						}
					}
				});

		   }catch (Exception e) {
				    // Any failure while binding a row only shows a toast, and the view is still
				    // returned.
				    Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
		   }

			return convertView;
		}
		
		/**
		 * Caches a row's child views. Its TextWatcher keeps the bound item's value equal to
		 * whatever is typed in the score field.
		 */
		class ViewHolder {
			TextView tv_coachevai_content;
			EditText et_coachpj_itemfenshu;
			Button decrement_countitem;
			Button add_countitem;
			CoachEvaluateItem item;

			public ViewHolder(View view) {
				tv_coachevai_content = (TextView) view.findViewById(R.id.tv_coachevai_content);
				et_coachpj_itemfenshu = (EditText) view.findViewById(R.id.et_coachpj_itemfenshu);
				decrement_countitem = (Button) view.findViewById(R.id.decrement_countitem);
				add_countitem = (Button) view.findViewById(R.id.add_countitem);
				et_coachpj_itemfenshu.addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					public void onTextChanged(CharSequence s, int start, int before, int count) {}
					public void afterTextChanged(Editable s) {
						if (item != null) {
							item.setItemValue(s.toString());
						}
					}
				});
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Maps the checked radio button to the evaluation text sent by Save. An id matching none of
	 * the three leaves the text unchanged.
	 */
	private class OnCheckedChangeListenerImp implements
			RadioGroup.OnCheckedChangeListener{
		@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (rg_jlpj_A.getId() == checkedId) {
						temp="熟练掌握";
					} else if (rg_jlpj_C.getId() == checkedId) {
						temp="仍需加强练习";
					} else if (rg_jlpj_B.getId() == checkedId) {
						temp="练车情况不理想";
					}
			}
	}
	

}
