/*
 * Shows a coach's bonus details for one month as an expandable list, and lets the coach confirm
 * them with a handwritten signature or reject them with a reason. A static calendar, which starts
 * one month back, picks the month. setDataTime turns it into a 26th-to-25th accrual range, and
 * getDate fetches that range on a worker thread. The worker threads touch no views: they store
 * results in fields (list, value) and post message codes to the handler, which rebuilds groups and
 * childs and then calls AfterSelect to choose, from the first row, whether to show the confirm
 * buttons, the saved signature or neither. Signatures are uploaded as Base64 JPEG, kept under
 * external storage, and downloaded from the server when no local copy exists.
 */
package cs.coach.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.component.sso.tools.Base64;

import cs.coach.common.DialogListener;
import cs.coach.common.WritePadDialog;
import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;
import cs.coach.model.CoachBonus;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.CoachBonusNewService;
import cs.coach.service.CoachBonusService;
import cs.coach.service.WSUtil;
import cs.coach.util.CalendarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 功能描述：奖金明细
 */
public class CoachBonusManage extends TopBaseActivity implements View.OnClickListener {

	private Button btn_lastmoth, btn_nextmoth;	
	private Button btn_ok,btn_no; 		//确定和拒绝审核
	private LinearLayout linear_okno;	//两个按钮的父布局
	private GridView lv_listView; 	

	private ExpandableListView expandableListView;	 // ExpandableListView组件

	/**
	 * Rows of the shown month. The fetch thread clears this list and then replaces the reference,
	 * and the handler reads it only after the result message arrives.
	 */
	public List<CoachBonus> list = new ArrayList<CoachBonus>();
	/**
	 * childs.get(i) holds the rows of groups.get(i), so the two lists must always be rebuilt
	 * together from the same rows.
	 */
	private List<CoachBonus> groups = new ArrayList<CoachBonus>();
	private List<List<CoachBonus>> childs = new ArrayList<List<CoachBonus>>();

	public String currentCoachId = "";	// 教练id

	/**
	 * Static, so every instance of this screen shares it. onCreate resets it to one month before
	 * now, and the month buttons shift it.
	 */
	public static Calendar mainC = null; // 主界面的日历

	public CalendarUtil cu;

	public List<BonusApprovalTime> listBonus; // 审核时间表
	public int approvalState = -1;            // 审核状态
	/**
	 * Taken from the first row by AfterSelect; zero means the month has no signature yet.
	 */
	private int Bid;
	public BonusApprovalService appService = new BonusApprovalService();
	public List<BonusApproval> listResult; // 审核的结果表

	/**
	 * Year and 1-based month of mainC, kept in step by onCreate, GetPreDate and GetNextDate and
	 * sent with approvals and signatures.
	 */
	public int currentYear = 0 ;
	public int currentMonth = 0 ;
	
	private int ApprovalResult; //审核的结果
	private int type = 1;

	/**
	 * Set by setDataTime as yyyy-MM-dd strings; they keep their old values if parsing fails.
	 */
	public String startTime; // 计提日期搜索
	public String endTime; // 计提日期搜索

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_bonus_manage, "奖金明细");
		
		btn_lastmoth = (Button) this.findViewById(R.id.btn_lastmoth);
		btn_nextmoth = (Button) this.findViewById(R.id.btn_nextmoth);		
		btn_lastmoth.setOnClickListener(this);
		btn_nextmoth.setOnClickListener(this);
		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		btn_no = (Button) this.findViewById(R.id.btn_no);
		btn_ok.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		linear_okno = (LinearLayout)this.findViewById(R.id.linear_okno);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		
		cu = new CalendarUtil();
		mainC = Calendar.getInstance(); // 主界面的日历		
		// Calendar.add rolls the year, so in January this lands in December of the previous year.
		mainC.add(Calendar.MONTH, -1);
		String s = CalendarUtil.getMonth() + "";
		currentYear = mainC.get(Calendar.YEAR);
		currentMonth = mainC.get(Calendar.MONTH)+1;
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年" + (mainC.get(Calendar.MONTH) + 1) + "月份)");
		this.currentCoachId = this.users.getCoachId();		
		
		
        setDataTime();
        
    	// Fixed to GMT+08:00, so the check fields follow that zone and not the device zone.
    	checKTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		checkMonth = checKTime.get(Calendar.MONTH)+ 1;
		checkDay = checKTime.get(Calendar.DAY_OF_MONTH);
		checkYear = checKTime.get(Calendar.YEAR);
		
		// These views must be found before getDate below, because its result messages reach
		// changeButton and AfterSelect, which use layout_sign.
		tv_signTime = (TextView)findViewById(R.id.tv_signTime);
		image_sign = (ImageView)findViewById(R.id.image_sign);
		layout_sign = (LinearLayout)findViewById(R.id.layout_showSign);
		layout_sign.setVisibility(View.GONE);
		
		getDate("16", startTime,endTime, currentCoachId);
	}

	public void setDataTime() {

		try {

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

			// Calendar.MONTH is 0-based, so the raw value is the previous 1-based month: for a
			// March calendar (MONTH 2) the range is year-2-26 to year-3-25. In January the start
			// string has month 0, which the default lenient parser reads as December 26 of the
			// prior year.
			String startData = mainC.get(Calendar.YEAR) + "-" + (mainC.get(Calendar.MONTH)) + "-" + "26";
			String endData = mainC.get(Calendar.YEAR) + "-" + (mainC.get(Calendar.MONTH) + 1) + "-" + "25";

			Date data1 = sf.parse(startData);
			Date data2 = sf.parse(endData);
			// Parsing and formatting again pads the month to two digits, e.g. year-3-25 becomes
			// year-03-25.
			startTime = sf.format(data1);
			endTime = sf.format(data2);			
		} catch (Exception e) {
		}		
	}	
	public static final int GETDATA_TRUE = 2001; // 获取数据成功
	public static final int GETDATA_FALSE = 2002; // 获取数据失败
	public static final int GETDATA_ERROR = 2003; // 错误消息
	public static final int INITVIEW_TRUE = 2004; // GRID展示数据成功
	public static final int GETDATAHZ_TRUE = 2005; // 汇总获取数据成功
	public static final int GETDATAHZ_FALSE = 2006; // 汇总获取数据失败
	public static final int GETAPPROVAL_SHOW = 2007;  	 	
	public static final int GETAPPROVAL_NONE = 2008; // 查询审核状态
	public static final int GETAPPROVAL_RESULT = 2009; // 审核成功
	public static final int GETAPPROVAL_RESULT_FAIL = 2010; // 审核失败
	public static final int GETAPPROVAL_FAIL = 2011; // 审核未通过
	public static final int GETAPPROVAL_ALL = 2012;
	public static final int GETDATA_CLOSE = 2013;
	public static final int GET_HAVE_WAGES = 3001;
	public static final int GET_SIGN_TRUE = 3002; // 签名提交成功
	public static final int GET_SIGN_FALSE = 3003; // 签名提交失败
	public static final int GET_DOWNLOAD_TRUE = 3004; // 签名图片下载完成
	public static final int UPDATE_SIGN_TRUE = 3005;
	public static final int UPDATE_SIGN_FALSE = 3006;
	
	/**
	 * Runs on the main thread, and every view change started by the worker threads goes through
	 * here. Each branch then falls through to ShowWaitClose.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			
				case GETDATA_ERROR: // 错误消息
					Toast("服务器忙，请稍候再试~");
					break;
	
				case GETDATAHZ_FALSE: // 获取数据 false
					Toast("查询无数据~");
					break;
	
				case GETDATA_FALSE: // 获取数据 false
					// A failed fetch clears both lists and sets a new adapter so the previous
					// month's rows disappear, then hides the buttons and the signature.
					groups.clear();
					childs.clear();
					expandableListView.setAdapter(new MyExpandableListView());
					changeButton(0);
					if (list.size() <= 0) {
						Toast("当前月份没有提成数据");
					}
					break;
					
				case GETDATA_TRUE: // 获取数据 true
					groups.clear();					
					childs.clear();					
					// 从服务器获取数据
					CoachBonus cb = new CoachBonus();
					// Both lists come from the same fetched rows, so their indexes line up.
					groups = cb.getCoachList(list);					
					childs = cb.getChildList(list);					
					expandableListView.setGroupIndicator(null); 
					expandableListView.setDivider(null);
					expandableListView.setAdapter(new MyExpandableListView());
					// Visibility depends on the first row, so this must run after list has been
					// replaced.
					AfterSelect();

					break;
	 
				case GETAPPROVAL_NONE:	//查询审核状态
					// With approvalState 0 and rows present, a positive AuState on the first row
					// means the month is already approved. approvalState 1 hides the confirm
					// buttons.
					if (approvalState == 0 && list!=null && list.size()>0) {
						CoachBonus bv = list.get(0);
						if (bv.getAuState()>0) {
							Toast("已审核");
						}
						else Toast("审核未通过时,您可以重新审核");
					}
					//确定完成后销毁button
					if (approvalState == 1) {
						GoneAuditButton(1);
					}
					break;
					
				case GETAPPROVAL_RESULT: //审核成功
					if (dialog != null) {
						dialog.cancel();
					}
					Toast("审核通过");					
					// Reloads the month so that AfterSelect sees the new state.
					getDate("16", startTime,endTime,currentCoachId);
					break;
					
				case GETAPPROVAL_RESULT_FAIL: //审核失败
					Toast("审核失败,请重新审核");
					break;
					
				case GETAPPROVAL_FAIL: //审核未通过,可重新审核
					Toast("审核未通过,您可以重新审核");
					break;
				case GET_HAVE_WAGES://清空数据
					list.clear();
					break;
				// Reached whenever the server returned a reply. The signature bitmap is saved with
				// createFile flag 1 in both branches.
				case GET_SIGN_TRUE:
					ShowWaitClose(); //结束等待框
					// value holds the server's reply text. Only this exact reply shows the new
					// signature; any other reply is shown in a dialog.
					if("签名成功".equals(value)) {
						layout_sign.setVisibility(View.VISIBLE);
						linear_okno.setVisibility(View.GONE);
						image_sign.setImageBitmap(mSignBitmap);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日"); 
						String timeStr = sdf.format(new Date());
						tv_signTime.setText("签名时间:"+timeStr);
					}else {
						ShowDialog(value);
					}
					//存储一份文件
					createFile(mSignBitmap, 1);
					
					break;
				case GET_SIGN_FALSE:
					ShowDialog("签名没有成功，请重新签名");
					ShowWaitClose(); //结束等待框
					break;
				case GET_DOWNLOAD_TRUE: //网络图片下载完成
					AfterSelect();//初始化
					break;
				default:
					break;
			}
			// This is also the only effect of GETDATA_CLOSE, which matches no case.
			ShowWaitClose(); // 结束等待框
			super.handleMessage(msg);

		};
	};

	/**
	 * 按钮事件
	 */
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_lastmoth: //获取上个月的日期
				GetPreDate();
				// The month is shifted and startTime and endTime are recomputed first, because
				// getDate takes them as arguments here.
				getDate("16", startTime,endTime, currentCoachId);
				break;
			case R.id.btn_nextmoth: //获取下个月的日期	
				GetNextDate();
				getDate("16", startTime,endTime, currentCoachId);
				break;				
			case R.id.btn_ok: //确认
		        dialog();
				break;
			case R.id.btn_no:
				AddFail(); //拒绝的时候做操作
				break;	
	
			default:
	
				break;
		}
	}

	public void GetPreDate() {
		mainC.add(Calendar.MONTH, -1);
		currentMonth = mainC.get(Calendar.MONTH)+1;		
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年" + (mainC.get(Calendar.MONTH) + 1) + "月份)");

		if (btn_nextmoth.getVisibility() == View.GONE) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		
		setDataTime();
	}

	public void GetNextDate() {
		mainC.add(Calendar.MONTH, 1);
		currentMonth = mainC.get(Calendar.MONTH)+1;		
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年" + (mainC.get(Calendar.MONTH) + 1) + "月份)");

		if (btn_lastmoth.getVisibility() == View.GONE) {
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		
		setDataTime();
        
		// mainC keeps the day and time it was created with, so once it is back in the current
		// month it is not before today's midnight and the next button hides. If the day was
		// clamped (31 became 30 and stayed 30 coming back), it stays behind today and the button
		// remains.
		if (ThisDateIsBefore(mainC.getTime())) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares with the start of today, taken as yyyy-MM-dd from CalendarUtil. It returns false
	 * when parsing fails, which hides the next button.
	 */
	public boolean ThisDateIsBefore(Date date) {
		boolean flag = false;
		String NowTime = cu.getNowTime("yyyy-MM-dd");

		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d2 = sff.parse(NowTime);
			if (date.getTime() < d2.getTime()) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * 根据条件从服务器中读取数据函数
	 * @param areaCode 区域code{16}
	 * @param startTime 筛选时间条件：计提
	 * @param endTime 筛选时间条件：计提
	 * @param coachId 教练id
	 */
	public void getDate(final String areaCode,final String startTime,final String endTime,final String coachId) {
		ShowWaitOpen();
		new Thread() {

			public void run() {
				try {
					// The old month's rows are cleared before the request, so a failure leaves
					// list empty.
					if (list != null && list.size() > 0) {
						list.clear();
					}
					if (listBonus != null && listBonus.size() > 0) {
						listBonus.clear();
					}
					if (listResult != null && listResult.size() > 0) {
						listResult.clear();
					}
					CoachBonusService cs = new CoachBonusService();
					// The rows are the second element of the returned array; a null array means no
					// data.
					Object[] obj = cs.App_CoachBonus("16", startTime, endTime, coachId);
					if (obj != null) {
						list = (List) obj[1];						
						handler.sendEmptyMessage(GETDATA_TRUE);
					} else {						
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
				// Sent on every path, so the wait dialog closes even after an error.
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}
		}.start();
	}
	
	/**
	 * 上传签名图片到服务器
	 * @param imageStr 签名图片的Base64字符串
	 */
	private void getData(final String imageStr) {
		ShowWaitOpen();
		new Thread() {

			public void run() {
				try {
					CoachBonusNewService cn = new CoachBonusNewService();
					// Submits the signature as an approval for the current year and month, with
					// result 0 and the text 审核通过.
					String json = cn.uploadCoachSign(users.getCoachId(),currentYear+"",currentMonth+"",users.getCoachName(),imageStr,0, "审核通过","MX");
					if(json!=null){
						// value is set before the message is posted, so the handler reads this
						// reply.
						value = json;
						handler.sendEmptyMessage(GET_SIGN_TRUE);
					}else{
						value = "0";
						handler.sendEmptyMessage(GET_SIGN_FALSE);
					}
			
				} catch (Exception e) {
					e.printStackTrace();
					// value keeps its old content here; the GET_SIGN_FALSE branch does not read
					// it.
					handler.sendEmptyMessage(GET_SIGN_FALSE);
				}
			}
		}.start();
	}
	public String value;
	//更新数据
	private void updateData(final String imageStr,final String Bid) {
		// Same flow as getData, but it updates the signature named by Bid instead of adding one.
		ShowWaitOpen();
		new Thread() {

			public void run() {
				try {
					CoachBonusNewService cn = new CoachBonusNewService();
					String json = cn.updateCoachSign(users.getCoachId(),currentYear+"",currentMonth+"",users.getCoachName(),imageStr,Bid);
					if(json!=null){
						value = json;
						handler.sendEmptyMessage(GET_SIGN_TRUE);
					}else{
						value = "0";
						handler.sendEmptyMessage(GET_SIGN_FALSE);
					}
			
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_SIGN_FALSE);
				}
			}
		}.start();
	}	
	
	/**
	 * 0 hides both panels, 1 shows the confirm buttons, and any other value shows the saved
	 * signature.
	 */
	private void changeButton(int flag) {
		if(flag==0) {
			linear_okno.setVisibility(View.GONE);
			layout_sign.setVisibility(View.GONE);
		}else if(flag==1){
			linear_okno.setVisibility(View.VISIBLE);
			layout_sign.setVisibility(View.GONE);
		}else {
			linear_okno.setVisibility(View.GONE);
			layout_sign.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * 判断选择的当前时间跟每天的时间截止时间比较
	 */
	public void AfterSelect() {

		// Only the first row is checked. With no rows nothing changes, so the panels keep their
		// current visibility.
		if (list.size() > 0) {
			CoachBonus cs = list.get(0);
			Bid = cs.getBid();
			if (cs.getEndDay() == 0) {
				linear_okno.setVisibility(View.GONE);
				layout_sign.setVisibility(View.GONE);
				initToast("未设置审核日期，请联系管理员");
		
			} else {
				// The deadline falls in the month after the bonus month, and the lenient parser
				// accepts month 13: December with end day 10 gives year-13-10, which is read as
				// January 10 of the next year.
				String EndDayTime = currentYear + "-" + (currentMonth+1) + "-" + cs.getEndDay();
				String NowTime = cu.getNowTime("yyyy-MM-dd");

				SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
				try {

					Date d1 = sff.parse(EndDayTime);
					Date d2 = sff.parse(NowTime);
					// Both dates are at midnight, so the deadline day itself still counts as on
					// time.
					if (d1.getTime() >= d2.getTime()) { // 未过签名截止时间
						// Bid 0 means no signature exists yet, so the confirm buttons are offered.
						if(Bid==0) {
							linear_okno.setVisibility(View.VISIBLE);
							layout_sign.setVisibility(View.GONE);
							int month = 0;
							// Mirrors the deadline's roll-over in the message, so month 12 is
							// shown as 1.
							if (currentMonth == 12)
								month = 1;
							else
								month = currentMonth + 1;
							initToast("确认签名日期为" + month + "月" + cs.getEndDay() + "日之前");
						} else if ("0".equals(cs.getIsReset())){	//是否被重置过						
							// A signature exists; isReset "0" means it still stands, so it is
							// shown in place of the buttons.
							linear_okno.setVisibility(View.GONE);
							layout_sign.setVisibility(View.VISIBLE);
							initView(cs);
						} else {
							// Any other isReset value asks the coach to sign again.
							initToast("您"+currentMonth+"月份的签名业务系统已经重置，请重新签名确认");
							linear_okno.setVisibility(View.VISIBLE);
							layout_sign.setVisibility(View.GONE);
						}
					} else {
						
						linear_okno.setVisibility(View.GONE);
						layout_sign.setVisibility(View.GONE);
						
						initToast("已过签名日期");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Shows a long, centered toast with a dark gray background and white 16sp text. The cast
	 * expects the toast's default view to be a LinearLayout.
	 */
	private void initToast(String string) {
		final Toast toast = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);	
		//Toast 显示时间
		
		toast.setDuration(Toast.LENGTH_LONG);
		LinearLayout linearLayout = (LinearLayout) toast.getView();
		linearLayout.setBackgroundColor(Color.parseColor("#4F4F4F")); 
		                                             
		TextView messageTextView = (TextView) toast.getView().findViewById(
		   android.R.id.message); 
		messageTextView.setTextColor(Color.WHITE); //设置字体颜色                                       
		messageTextView.setTextSize(16.0f);          
		toast.show();	
	}

	private TextView tv_signTime;
	private ImageView image_sign;
	private LinearLayout layout_sign;	
	private String downUrl ;
	/**
	 * 初始化与本地同步的签名
	 * @param cs
	 */
	private void initView(CoachBonus cs) {
		String url = cs.getSignUrl();
		downUrl = cs.getSignUrl();
		String signTime = cs.getSignTime();
		// Resolves the server path under external storage. createFile with flag 2 writes to the
		// same place, so a downloaded copy is found here next time.
		url = Environment.getExternalStorageDirectory()+File.separator+"/" + url;

		// Null when the file is missing. The download started then posts GET_DOWNLOAD_TRUE, and
		// AfterSelect calls this method again to show the saved copy.
		Bitmap bitmap=  getLoacalBitmap(url);
		image_sign.setImageBitmap(bitmap);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date=null;
		try {
			// signTime is parsed as yyyy-MM-dd and shown again as year, month and day in Chinese.
			date = sdf.parse(signTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日"); 
		String timeStr = sdf2.format(date);
		tv_signTime.setText("签名时间:"+timeStr);
	}
	
	public void GoneAuditButton(int flag) {
		// flag==1 消失
		if (flag == 1) {
			linear_okno.setVisibility(View.GONE);
		} else {
			linear_okno.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * re is the result code (0 from confirm, 1 from reject) and resume is the reason text. The
	 * service's reply is parsed as an integer, and a positive value counts as success.
	 */
	public void Add(final String resume,final int re,final String signature) {
		// Bid names the month's signature, not an approval record, so the approval is added.
		ApprovalResult = 2;

		new Thread() {

			public void run() {
				// 0表示没有结果
				String result = "0";
				if (ApprovalResult == 1) { //审核的结果 1：更新 2：新增
					result = appService.UpdateBonusApproval(Bid, currentCoachId, currentMonth, re,resume, "MX", currentYear+"",signature);

				}
				if (ApprovalResult == 2) {

					result = appService.AddBonusApproval(currentCoachId, currentMonth, re, resume, "MX", currentYear+"",signature);
				}

				// Integer.valueOf needs a numeric reply; "0" is kept when neither branch ran.
				if (Integer.valueOf(result) > 0) {
					handler.sendEmptyMessage(GETAPPROVAL_RESULT);
				} else {
					handler.sendEmptyMessage(GETAPPROVAL_RESULT_FAIL);
				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}

		}.start();

	}

	/**
	 * 手机签名
	 */
	private Bitmap mSignBitmap;
	private Dialog dialog;
	/**
	 * Opens the drawing pad. Its callback keeps the bitmap for display and saving, and uploads it
	 * at once as Base64.
	 */
	private void dialog() {

		WritePadDialog writeTabletDialog = new WritePadDialog(this,
				new DialogListener() {
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap)object;
						
						String imageStr = imageToString(mSignBitmap);
						getData(imageStr);
					}
				});
		writeTabletDialog.show();
	}
	/**
	 * Set in onCreate from the GMT+08:00 calendar; checkMonth is 1-based.
	 */
	public Calendar checKTime; //判断月份
	public int checkYear; //判断年份
	public int checkMonth; //判断月份
	public int checkDay; //判断天
	
	/**
	 * 读取本地图片
	 * @param url
	 * @return
	 */
	public Bitmap getLoacalBitmap(String url) {
		// Returns null both when the file is missing and when decoding fails, but only a missing
		// file starts a download of downUrl on a new thread.
		Bitmap bmap = null ;
		try {
			File file = new File(url);			
			if(file.exists()) {				
				//默认存储根目录
				FileInputStream fis= new FileInputStream(url);  
				try {
					bmap = BitmapFactory.decodeStream(fis);  
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}else {				
				new Thread(connectNet).start();				
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		return bmap;
	}
	/**
	 * Fetches downUrl from the app server, saves it with createFile flag 2 and tells the handler.
	 */
	private Runnable connectNet = new Runnable() { //用于获取网络图片
	     public void run() {
	       try {
	        String filePath = WSUtil.selfServerPath + "/" + downUrl;

	         URL imgUrl = null;
	         Bitmap bitmap = null ;
	         String savedPath = null;
	         HttpURLConnection urlConn = null;
	         InputStream is = null;
	     
	         try {
	          imgUrl = new URL(filePath);      
	         urlConn = (HttpURLConnection)imgUrl.openConnection();
	         urlConn.setDoInput(true);
	         // Only a read timeout is set; connecting keeps the default timeout.
	         urlConn.setReadTimeout(5000);//5秒钟读取不到数据，也认为请求超时
	         urlConn.connect();
	         is = urlConn.getInputStream();         
	         bitmap = BitmapFactory.decodeStream(is);
	         savedPath = createFile(bitmap,2);
	         is.close();
	         } catch (MalformedURLException e) {
	         System.out.println("[getNetWorkBitmap->]MalformedURLException");
	         e.printStackTrace();
	         } catch (IOException e) {
	         System.out.println("[getNetWorkBitmap->]IOException");
	         e.printStackTrace();
	         } finally {
	          if (is != null) {
	           try {
	            is.close();
	           } catch (IOException e) {
	            e.printStackTrace();
	           }
	          }
	          if (urlConn != null) {
	           urlConn.disconnect();
	          }
	         }        
	         
	         // Sent only when the image was saved locally.
	         if (savedPath != null && new File(savedPath).exists()) {
	          // Without this check a failed save would let AfterSelect find no file again and
	          // start another download.
	          handler.sendEmptyMessage(GET_DOWNLOAD_TRUE);
	         }
	       } catch(Exception ex)
	       {
	     	  Toast("无法链接网络！");
	    	  
	    	  ex.printStackTrace();
	       }

	     }

	};
	
	/**
	 * 创建文件
	 * @param bitmap 存储文件
	 * @param falg ：1.创建2：下载
	 * @return
	 */
	private String createFile(Bitmap bitmap,int falg) {
		// Writes the bitmap as a full-quality JPEG and returns the path. It returns null when flag
		// 2 names a path outside external storage, and returns the path even when writing fails
		// with an IOException.
		String path = null ;
		ByteArrayOutputStream baos = null;
		try {
			 // 创建图片名称
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); 
			String timeStr = sdf.format(new Date());		
			String dqYear = currentYear+"";
			// dqYear is the year from the clock, the first four digits of timeStr; currentYear
			// would be used only if the stamp were shorter.
			if(timeStr.length()>4) {
				dqYear = timeStr.substring(0, 4);
			}
			
			//创建文件夹 和文件
			String all_dir = Environment.getExternalStorageDirectory()+File.separator+"/coachSign"; 
			// Year and month are joined with no separator: year Y with month 3 gives folder Y3,
			// and month 12 gives Y12.
			String sign_dir =all_dir+"/"+currentYear+currentMonth;
			File dir = new File(sign_dir);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			
			//清空以前的数据
			File checkFile = new File(all_dir);
			// Each entry directly under coachSign must start with a number of up to four digits.
			// Any entry whose number is below the clock year is deleted with its contents, so
			// older years' folders are removed on every save.
			File[] fa = checkFile.listFiles();
			for (int i = 0; i < fa.length; i++) {
				File fs = fa[i];								
				String nameStr = fs.getName();
				if(nameStr.length()>4) {
					nameStr = nameStr.substring(0, 4);
				}
				if(Integer.parseInt(nameStr)<Integer.parseInt(dqYear)) {
					deleteTree(fs);
				}
			}
			if(falg ==1) {
				path = sign_dir+"/"+users.getCoachId()+"_"+timeStr+".jpg";
			}
			if(falg ==2) { //下载
				File storageDir = Environment.getExternalStorageDirectory();
				// Comparing canonical paths keeps a downUrl such as ../x from writing outside
				// external storage. A null downUrl also returns null without writing.
				if (downUrl == null || !isInsideDir(storageDir, new File(storageDir, downUrl))) {
					return null;
				}
				path = Environment.getExternalStorageDirectory()+File.separator+downUrl;
			}
			// The same write path serves both flags, at JPEG quality 100.
			baos = new ByteArrayOutputStream();
			//jpg类型
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(path));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
		return path;
	}
	 
	/**
	 * Depth-first, because File.delete fails on a directory that is not empty.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	/**
	 * The added separator keeps a sibling folder, whose name is the base name plus more
	 * characters, from passing the prefix test. Canonical paths resolve .. and links before the
	 * comparison.
	 */
	private static boolean isInsideDir(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	 
	/**
	 * 转换成string
	 */
	private String imageToString(Bitmap bitmap) {
		// Full-quality JPEG bytes encoded with the imported Base64 encoder, in the form that
		// getData and updateData send.
		ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		byte[] imagebyte=outputStream.toByteArray();
		return Base64.encode(imagebyte);
	}

    /**
     * Confirms with result 0 and an empty signature.
     */
    private View.OnClickListener appClick = new View.OnClickListener() {
    
           @Override
		public void onClick(View arg0) {
    		//确定
    		Add("审核通过",0,"");
               

           }

    };
    
	/**
	 * 对话框：拒绝
	 */
	public void AddFail() {

		// Multi-line box for the reason. Confirming sends it with result 1; cancel does nothing.
		final EditText et = new EditText(context);
		et.setSingleLine(false);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et.setWidth(300);
		et.setHeight(200);
		et.setGravity(Gravity.TOP);
		new AlertDialog.Builder(context).setTitle("请输入原因").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Add(et.getText().toString(),1,""); // 直接审核不通过
				
			}
		}).setNegativeButton("取消", null).show();

	}

	/** * 自定义ExpandableListView适配器 */
	class MyExpandableListView extends BaseExpandableListAdapter {
		/**
		 * Reads groups and childs straight from the activity, which is why the handler sets a new
		 * adapter whenever it reassigns those lists.
		 */
		private boolean flag = false;

		// 取得分组项数量
		public int getGroupCount() {
			return groups.size();
		}

		// 取指定分组的子组素数量
		public int getChildrenCount(int groupPosition) {
			Log.d("smyhvae", "-->" + groupPosition);
			return childs.get(groupPosition).size();
		}

		// 取得指定的分组对象
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		// 取得指定分组的指定子项对象
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}

		// 取得指定分组的ID
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		// 取得指定分组内的指定子项的ID
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		// 分组和子选项是否持有稳定的ID,就是说底层数据的改变会不会影响到它们。
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			// 分组布局及控件
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.coach_bonus_item_one, null);
			}

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			ImageView image_flag = (ImageView)convertView.findViewById(R.id.image_flag);
			
			CoachBonus cb = groups.get(groupPosition);
			// Both branches set visibility, so a recycled row never keeps the state of a previous
			// group. The flag is hidden for the two pass-rate and pass-count bonus kinds.
			if("合格率奖金".equals(cb.getStuRemark()) || "合格人数奖金".equals(cb.getStuRemark())) {			
				image_flag.setVisibility(View.GONE);
			}else {
				image_flag.setVisibility(View.VISIBLE);
			}
			tv_name.setText(groups.get(groupPosition).getStuRemark());// 一级分组 标题
			tv_price.setText("(" + groups.get(groupPosition).getPriceJX() + "元)");

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			// 子布局及控件
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.coach_bonus_item_two, null);
			}

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			TextView tv_class = (TextView) convertView.findViewById(R.id.tv_class);
			TextView tv_bmf = (TextView) convertView.findViewById(R.id.tv_bmf);
			TextView tv_jtrq = (TextView) convertView.findViewById(R.id.tv_jtrq);
			TextView tv_jjlb = (TextView) convertView.findViewById(R.id.tv_jjlb);
			TextView tv_ksdd = (TextView) convertView.findViewById(R.id.tv_ksdd);
			TextView tv_jxj = (TextView) convertView.findViewById(R.id.tv_jxj);
			TextView tv_fwj = (TextView) convertView.findViewById(R.id.tv_fwj);
			CoachBonus cb = childs.get(groupPosition).get(childPosition);
			tv_name.setText(cb.getStuName());//学员姓名
			tv_car.setText(cb.getCarType()); //车型
			tv_class.setText(cb.getClassName()); //班级
			tv_bmf.setText("报名费："+cb.getBMPrice());
			tv_jtrq.setText("提计日期："+cb.getBillDate());
			tv_jjlb.setText("资金类别："+cb.getStuRemark());
			tv_jxj.setText("绩效奖："+cb.getPriceJX());
			tv_fwj.setText("服务奖："+cb.getPriceFW());
			// Teaching bonus rows show the test site and the service bonus. Other rows reuse
			// tv_ksdd for the discount amount and hide the service bonus, which both branches
			// reset for recycled views.
			if("教学奖金".equals(cb.getType())) { //教学奖金
				tv_ksdd.setText("考试地点："+ cb.getTestSite());
				tv_fwj.setVisibility(View.VISIBLE);
			}else {
				tv_ksdd.setText("优惠金额："+ cb.getYHPrice());
				tv_fwj.setVisibility(View.GONE);
			}

			return convertView;
		}

		// 指定位置上的子元素是否可选中
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
	}
	
}
