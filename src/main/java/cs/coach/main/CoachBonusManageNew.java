/*
 * Shows a coach's monthly bonus breakdown in an expandable list and lets the coach either sign to
 * confirm it or send back a reason for rejecting it. A static Calendar holds the shown month. The
 * month buttons move it, and setDataTime turns it into a 26th-to-25th date range that getDate
 * sends to the bonus service on a background thread. Background threads report back through the
 * handler's message codes. On the UI thread, the handler rebuilds the group and child lists,
 * installs the adapter and calls AfterSelect, which reads the first row to decide whether the
 * confirm buttons, the stored signature or neither appears. A drawn signature is Base64-encoded,
 * uploaded and then saved in a per-month folder on external storage; a stored signature that is
 * missing locally is downloaded and saved before it is shown.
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

/***
 * 教练提成明细
 * 
 */
public class CoachBonusManageNew extends TopBaseActivity implements View.OnClickListener {

	private Button btn_lastmoth, btn_nextmoth;

	private Button btn_ok, btn_no;

	private LinearLayout linear_okno;

	private ExpandableListView expandableListView;

	/**
	 * Rows for the shown month as returned by the bonus service. The list is replaced on the
	 * background thread in getDate and read on the UI thread after the handler message.
	 * AfterSelect treats the first row as the carrier of the signing fields: Bid, EndDay, IsReset,
	 * sign URL and sign time.
	 */
	public List<CoachBonus> list = new ArrayList<CoachBonus>();

	private List<CoachBonus> groups = new ArrayList<CoachBonus>();// group标签列表

	/**
	 * childs.get(i) holds the rows shown under groups.get(i); the adapter needs childs to have an
	 * entry for every group index.
	 */
	private List<List<CoachBonus>> childs = new ArrayList<List<CoachBonus>>();// item标签列表的列表(二维列表)

	/**
	 * Static, so it is shared by every instance. onCreate resets it to the current time before
	 * stepping it back, so it keeps today's day of month and time of day, which ThisDateIsBefore
	 * compares.
	 */
	public static Calendar mainC = null;

	public String currentCoachId = "";

	/**
	 * Today in the GMT+08:00 zone; its month, day and year, copied into checkMonth, checkDay and
	 * checkYear, gate whether a month may be shown yet.
	 */
	public Calendar checKTime;

	/**
	 * Only the GETAPPROVAL_NONE branch reads this, and no method in this class assigns it, so it
	 * stays -1 unless changed through the public field.
	 */
	public int approvalState = -1;

	private Dialog dialog;

	public BonusApprovalService appService = new BonusApprovalService();

	public int currentYear = 0;

	public int currentMonth = 0;

	public int currentDay = 0;

	public int checkMonth;

	public int checkDay;

	public int checkYear;

	/**
	 * Server reply from the last signature upload; GET_SIGN_TRUE compares it with the success text
	 * and otherwise shows it in a dialog.
	 */
	public String value;

	public List<BonusApproval> listResult;

	public List<BonusApprovalTime> listBonus;

	public static final int GETDATA_TRUE = 2001;// 获取数据成功

	public static final int GETDATA_FALSE = 2002;// 获取数据失败

	public static final int GETDATA_ERROR = 2003;// 获取数据失败

	public static final int INITVIEW_TRUE = 2004;// 初始化配置信息

	public static final int GETDATAHZ_TRUE = 2005;// 获取汇总数据成功

	public static final int GETDATAHZ_FALSE = 2006;// 获取汇总数据失败

	public static final int GETAPPROVAL_SHOW = 2007;

	public static final int GETAPPROVAL_NONE = 2008;

	public static final int GETAPPROVAL_RESULT = 2009;

	public static final int GETAPPROVAL_RESULT_FAIL = 2010;

	public static final int GETAPPROVAL_FAIL = 2011;

	public static final int GETAPPROVAL_ALL = 2012;

	public static final int GETDATA_CLOSE = 2013;

	public static final int GET_HAVE_WAGES = 3001;// 已经领取工资

	public static final int GET_SIGN_TRUE = 3002;// 签名成功

	public static final int GET_SIGN_FALSE = 3003;// 签名失败

	public static final int GET_DOWNLOAD_TRUE = 3004;// 下载成功

	public static final int UPDATE_SIGN_TRUE = 3005;// 签名成功

	public static final int UPDATE_SIGN_FALSE = 3006;// 签名失败

	private ImageView image_sign;

	private TextView tv_signTime;

	private Bitmap mSignBitmap; // 用于保持创建的签名图片

	private LinearLayout layout_sign;

	/**
	 * Server-relative path of the stored signature. initView sets it before getLoacalBitmap may
	 * start connectNet, which uses it for both the download URL and the local save path.
	 */
	private String downUrl;

	private TextView tv_mes;

	/**
	 * Picks the approval call in Add: 1 updates and 2 adds; Add sets it to 2 every time before
	 * starting its thread.
	 */
	private int ApprovalResult;

	private GridView lv_listView;

	/**
	 * Taken from the first row in AfterSelect; 0 means no signature exists for the shown month,
	 * and any other value means one does.
	 */
	private int Bid;

	/**
	 * Range sent to the bonus service, both in zero-padded yyyy-MM-dd form; onClick reads the year
	 * and month out of endTime by fixed character positions, so the format must stay.
	 */
	public String startTime;
	public String endTime;

	public CalendarUtil cu;

	private int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coach_bonus_manage, "奖金明细");

		btn_lastmoth = (Button) findViewById(R.id.btn_lastmoth);

		btn_nextmoth = (Button) findViewById(R.id.btn_nextmoth);

		btn_lastmoth.setOnClickListener(this);

		btn_nextmoth.setOnClickListener(this);

		btn_ok = (Button) findViewById(R.id.btn_ok);

		btn_no = (Button) findViewById(R.id.btn_no);

		btn_ok.setOnClickListener(this);

		btn_no.setOnClickListener(this);

		linear_okno = (LinearLayout) findViewById(R.id.linear_okno);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

		cu = new CalendarUtil();

		mainC = Calendar.getInstance();

		CalendarUtil cu1 = new CalendarUtil();

		String s = String.valueOf(cu1.getMonth());

		String ss = s + "";

		currentDay = mainC.get(Calendar.DAY_OF_MONTH);

		checKTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

		checkMonth = checKTime.get(Calendar.MONTH) + 1;

		checkDay = checKTime.get(Calendar.DAY_OF_MONTH);

		checkYear = checKTime.get(Calendar.YEAR);

		currentCoachId = users.getCoachId();

		// From the 16th onward the previous month is shown, and before that the month two back; on
		// the 10th of May March is shown, on the 20th April.
		if (currentDay > 15) {
			// 每月16号以后,默认显示上月份明细表
			mainC.add(Calendar.MONTH, -1);
		} else {
			// 每月16号以前默认显示上上个月份明细表
			mainC.add(Calendar.MONTH, -2);
		}

		// The shown month, which uploads and approvals send.
		currentYear = mainC.get(Calendar.YEAR);
		currentMonth = mainC.get(Calendar.MONTH) + 1;

		// On the 20th of May the shown April 20th is not before midnight of April 20th, so next is
		// hidden; on the 10th the shown March 10th is before April 10th, so next shows.
		boolean isBefore = ThisDateIsBefore(mainC.getTime());
		// 默认显示上个月份，隐藏下个月份按钮
		if (isBefore) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}

		// Must run before getDate below, because it sets the startTime and endTime passed there.
		setDataTime();
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年" + (mainC.get(Calendar.MONTH) + 1) + "月份)");

		tv_mes = (TextView) findViewById(R.id.tv_mes);

		tv_signTime = (TextView) findViewById(R.id.tv_signTime);

		image_sign = (ImageView) findViewById(R.id.image_sign);

		layout_sign = (LinearLayout) findViewById(R.id.layout_showSign);

		// 初始化是否隐藏签字图片
		layout_sign.setVisibility(View.GONE);
		// 获取信息
		getDate("16", startTime, endTime, currentCoachId);

	}

	/**
	 * Calendar.MONTH is 0-based, so its raw value names the month before; for a shown March it is
	 * 2, giving 26 February to 25 March. For January the raw 0 is read by the lenient default
	 * parser as December of the year before. Parsing and formatting again zero-pads the month, and
	 * if anything throws the previous range is kept.
	 */
	public void setDataTime() {
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			String startData = mainC.get(Calendar.YEAR) + "-" + (mainC.get(Calendar.MONTH)) + "-26";
			String endData = mainC.get(Calendar.YEAR) + "-" + (mainC.get(Calendar.MONTH) + 1) + "-25";

			Date data1 = sf.parse(startData);
			Date data2 = sf.parse(endData);

			startTime = sf.format(data1);
			endTime = sf.format(data2);

		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_lastmoth:// 上个月
			// GetPreDate moves mainC and recomputes startTime and endTime, so the check below sees
			// the new month.
			GetPreDate();
			// 结束月份的下个月16号之前不显示
			if ((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth
					- Integer.parseInt(endTime.substring(5, 7)) == 1 && checkDay < 16) {
				// Reached when the shown month is the one just before today's GMT+08:00 month and
				// today is before the 16th; the list is hidden and no request is made. The next
				// month in the message wraps with % 12 + 1, so December gives 1.
				expandableListView.setVisibility(View.GONE);
				tv_mes.setVisibility(View.VISIBLE);
				tv_mes.setText((mainC.get(Calendar.MONTH) + 1) + "月份的工资需" + ((mainC.get(Calendar.MONTH) + 1) % 12 + 1) + "月15号过后才能显示!");
				break;
			}
			expandableListView.setVisibility(View.VISIBLE);
			tv_mes.setVisibility(View.GONE);
			getDate("16", startTime, endTime, currentCoachId);
			break;

		case R.id.btn_nextmoth:// 下个月
			// Same move and gate as the previous-month case, but forward; GetNextDate also decides
			// whether next stays visible.
			GetNextDate();
			// 结束月份的下个月16号之前不显示
			if ((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth
					- Integer.parseInt(endTime.substring(5, 7)) == 1 && checkDay < 16) {
				expandableListView.setVisibility(View.GONE);
				tv_mes.setVisibility(View.VISIBLE);
				tv_mes.setText((mainC.get(Calendar.MONTH) + 1) + "月份的工资需" + ((mainC.get(Calendar.MONTH) + 1) % 12 + 1) + "月15号过后才能显示!");
				break;
			}
			expandableListView.setVisibility(View.VISIBLE);
			tv_mes.setVisibility(View.GONE);
			getDate("16", startTime, endTime, currentCoachId);
			break;

		case R.id.btn_ok:// 确认明细无误，对其签名

			// Opens the signature pad; the upload starts only when the pad hands back a bitmap.
			dialog();

			break;

		case R.id.btn_no:// 明细有误，向上反馈

			// Asks for a reason, then files a rejection through Add.
			AddFail();

			break;

		default:
			break;
		}
	}

	/***
	 * 获取前月工资明细表
	 */
	public void GetPreDate() {
		// 设置日期显示
		mainC.add(Calendar.MONTH, -1);
		// Year is read after the move, so stepping back from January gives December of the year
		// before.
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年" + (mainC.get(Calendar.MONTH) + 1) + "月份)");
		// Going back always leaves a later month to return to, so next is shown.
		if (btn_nextmoth.getVisibility() == View.GONE) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
	}

	/***
	 * 获取后月工资明细表
	 */
	public void GetNextDate() {
		mainC.add(Calendar.MONTH, +1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年" + (mainC.get(Calendar.MONTH) + 1) + "月份)");
		if (btn_lastmoth.getVisibility() == View.GONE) {
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
		// Rechecked after each forward step so next hides once the shown month reaches the newest
		// month ThisDateIsBefore allows.
		boolean isBefore = ThisDateIsBefore(mainC.getTime());
		if (isBefore) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}
	}

	/***
	 * 判断传入的日期是否早于系统当前日期的一个月前
	 */
	public boolean ThisDateIsBefore(Date date) {
		// Formatting and then parsing one month ago drops the time of day, so the cutoff is
		// midnight of the same day number last month, while the passed date keeps its time. A
		// parse failure leaves the result false.
		boolean flag = false;
		Calendar main = Calendar.getInstance();
		main.add(Calendar.MONTH, -1);
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
		Date d2 = main.getTime();
		String preTime = sff.format(d2);
		try {
			d2 = sff.parse(preTime);
			if (date.getTime() < d2.getTime()) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/***
	 * 获取招生明细表信息
	 * 
	 * @param areaCode
	 *            地区码
	 * @param startTime
	 *            格式yyyy-MM-dd
	 * @param endTime
	 * @param coachId
	 */
	public void getDate(final String areaCode, final String startTime, final String endTime, final String coachId) {

		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {

					// Emptied before the request, so when the service returns nothing
					// GETDATA_FALSE finds list empty and shows the no-data toast.
					if (list != null && list.size() > 0) {
						list.clear();
					}
					if (listBonus != null && listBonus.size() > 0) {
						listBonus.clear();
					}
					if (listResult != null && listResult.size() > 0) {
						listResult.clear();
					}

					CoachBonusService service = new CoachBonusService();

					// The service is called with area code 16 and the given range; a non-null
					// result carries the row list at index 1.
					Object[] obj = service.App_CoachBonus("16", startTime, endTime, coachId);

					if (obj != null) {

						list = (List<CoachBonus>) obj[1];

						handler.sendEmptyMessage(GETDATA_TRUE);

					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}

				} catch (Exception e) {

					handler.sendEmptyMessage(GETDATA_ERROR);

				}

				// Sent after every outcome; the handler has no work for it beyond closing the wait
				// indicator, which it closes after every message anyway.
				handler.sendEmptyMessage(GETDATA_CLOSE);

			}
		}.start();
	}

	/***
	 * 上传用户签字图片
	 */
	private void getData(final String imageStr) {

		ShowWaitOpen();
		new Thread() {

			public void run() {

				try {

					CoachBonusNewService service = new CoachBonusNewService();

					// Uploads the Base64 signature for the shown year and month with status 0, the
					// approval text and the MX kind; any non-null reply goes to GET_SIGN_TRUE,
					// which checks its text.
					String json = service.uploadCoachSign(users.getCoachId(), String.valueOf(currentYear),
							String.valueOf(currentMonth), users.getCoachName(), imageStr, 0, "审核通过", "MX");

					if (json != null) {
						value = json;
						handler.sendEmptyMessage(GET_SIGN_TRUE);
					} else {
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

	private void updateData(final String imageStr, final String Bid) {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {

					// Same flow as getData but passes Bid so an existing signature is replaced,
					// and reports through the same sign messages.
					CoachBonusNewService service = new CoachBonusNewService();

					String json = service.updateCoachSign(users.getCoachId(), String.valueOf(currentYear),
							String.valueOf(currentMonth), users.getCoachName(), imageStr, Bid);

					if (json != null) {
						value = json;
						handler.sendEmptyMessage(GET_SIGN_TRUE);
					} else {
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

	/***
	 * 显示按钮
	 */
	private void changeButton(int type) {
		// 0 hides both the confirm/reject row and the signature panel, 1 shows only the row, and
		// any other value shows only the panel.
		if (type == 0) {
			linear_okno.setVisibility(View.GONE);
			layout_sign.setVisibility(View.GONE);
		} else if (type == 1) {
			linear_okno.setVisibility(View.VISIBLE);
			layout_sign.setVisibility(View.GONE);
		} else {
			linear_okno.setVisibility(View.GONE);
			layout_sign.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created on the main thread together with the activity, so handleMessage runs on the UI
	 * thread. Background threads only send codes and leave their results in fields such as list
	 * and value.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case GETDATA_TRUE:// 获取数据成功

				// groups and childs are rebuilt together from list so their indexes stay paired,
				// and a fresh adapter replaces the old one before AfterSelect sets the buttons.
				groups.clear();

				childs.clear();

				CoachBonus cb = new CoachBonus();
				groups = cb.getCoachList(list);// group列表数据
				childs = cb.getChildList(list);// item的数据(二维列表)

				expandableListView.setGroupIndicator(null);
				expandableListView.setDivider(null);

				expandableListView.setAdapter(new MyExpandableListView());// 安装中间人(适配器)
				AfterSelect();
				break;

			case GETDATA_CLOSE:

				break;

			case GETDATA_FALSE:

				groups.clear();
				childs.clear();
				expandableListView.setAdapter(new MyExpandableListView());
				// Hides both the buttons and the signature panel, since there is no row to sign.
				changeButton(0);

				if (list.size() <= 0) {

					Toast("当前月份没有提成数据");

				}

				break;

			case GETDATA_ERROR:

				Toast("服务器忙，请稍候再试~");

				break;

			case INITVIEW_TRUE:

				break;
			case GETDATAHZ_TRUE:

				break;
			case GETDATAHZ_FALSE:

				Toast("查询无数据~");

				break;
			case GETAPPROVAL_SHOW:

				break;
			case GETAPPROVAL_NONE:

				// AuState above 0 on the first row is read as already audited.
				if (approvalState == 0 && list != null && list.size() > 0) {

					CoachBonus bonus = list.get(0);

					if (bonus.getAuState() > 0) {

						Toast("已审核");

					} else {

						Toast("审核未通过时,您可以重新审核");

					}

				}

				if (approvalState == 1) {

					GoneAuditButton(1);

				}

				break;
			case GETAPPROVAL_RESULT:

				// dialog is cancelled when it has been created.
				if (dialog != null) {
					dialog.cancel();
				}

				Toast("审核通过");

				// Reloads the month so AfterSelect redraws the buttons from the server's updated
				// row.
				getDate("16", startTime, endTime, currentCoachId);

				break;
			case GETAPPROVAL_RESULT_FAIL:

				Toast("审核失败,请重新审核");

				break;
			case GETAPPROVAL_FAIL:

				Toast("审核未通过,您可以重新审核");

				break;
			case GETAPPROVAL_ALL:

				break;

			case GET_SIGN_TRUE:
				ShowWaitClose();
				// Only this exact reply text counts as success; the bitmap just drawn and today's
				// date are shown without reloading.
				if ("签名成功".equals(value)) {
					layout_sign.setVisibility(View.VISIBLE);
					linear_okno.setVisibility(View.GONE);
					image_sign.setImageBitmap(mSignBitmap);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

					String timeStr = sdf.format(new Date());

					tv_signTime.setText("签名时间:" + timeStr);
				} else {
					ShowDialog(value);
				}
				// Saved in both branches, as type 1 under the shown month's folder.
				createFile(mSignBitmap, 1);
				break;

			case GET_SIGN_FALSE:
				ShowDialog("签名没有成功，请重新签名");
				ShowWaitClose();
				break;
			case GET_HAVE_WAGES:

				list.clear();

				break;

			case GET_DOWNLOAD_TRUE:
				// The downloaded image is now on disk, so AfterSelect runs again and initView
				// reads it from the file.
				AfterSelect();
				break;

			case UPDATE_SIGN_TRUE:

				break;

			case UPDATE_SIGN_FALSE:

				break;

			}
			// Runs for every code, including those with no case, so the wait indicator always
			// closes.
			ShowWaitClose();
			super.handleMessage(msg);

		};
	};

	private View.OnClickListener appClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Files an approval with flag 0, the approval text and no signature.
			Add("审核通过", 0, "");

		}
	};

	/**
	 * Reads groups and childs directly, so both must be replaced before a new adapter is set; ids
	 * are the positions themselves.
	 */
	class MyExpandableListView extends BaseExpandableListAdapter {

		private boolean flag = false;

		@Override
		public int getGroupCount() {// 获取group标签的数量
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {// 获取item标签的数量
			Log.d("smyhvae", "-->" + groupPosition);
			return childs.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {// 获取显示指定组的视图对象--group标签

			// 初始化布局
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.coach_bonus_item_one, null);
			}

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);

			ImageView image_flag = (ImageView) convertView.findViewById(R.id.image_flag);

			CoachBonus cb = groups.get(groupPosition);

			// The two pass-based bonus kinds hide the flag image and every other kind shows it;
			// both branches set visibility because recycled views keep their last state.
			if ("合格率奖金".equals(cb.getStuRemark()) || "合格人数奖金".equals(cb.getStuRemark())) {

				image_flag.setVisibility(View.GONE);

			} else {

				image_flag.setVisibility(View.VISIBLE);

			}

			// 分组名称赋值
			tv_name.setText(groups.get(groupPosition).getStuRemark());

			// 分组奖金额
			tv_price.setText("(" + groups.get(groupPosition).getPriceJX() + "元)");

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {// 获取一个视图对象，显示指定组中的指定子元素数据--item标签

			// 初始化布局
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(R.layout.coach_bonus_item_two, null);
			}

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);// 提成对象姓名赋值

			TextView tv_car = (TextView) convertView.findViewById(R.id.tv_car);// 提成对象车型赋值

			TextView tv_class = (TextView) convertView.findViewById(R.id.tv_class);// 提成对象课程赋值

			TextView tv_bmf = (TextView) convertView.findViewById(R.id.tv_bmf);// 提成对象报名费赋值

			TextView tv_jtrq = (TextView) convertView.findViewById(R.id.tv_jtrq);// 提计日期赋值

			TextView tv_jjlb = (TextView) convertView.findViewById(R.id.tv_jjlb);// 资金类别赋值

			TextView tv_ksdd = (TextView) convertView.findViewById(R.id.tv_ksdd);// 考试地点赋值

			TextView tv_jxj = (TextView) convertView.findViewById(R.id.tv_jxj);// 绩效奖数额

			TextView tv_fwj = (TextView) convertView.findViewById(R.id.tv_fwj);// 服务数额

			CoachBonus cb = childs.get(groupPosition).get(childPosition);

			tv_name.setText(cb.getStuName());

			tv_car.setText(cb.getCarType());

			tv_class.setText(cb.getClassName());

			tv_bmf.setText("报名费：" + cb.getBMPrice());

			tv_jtrq.setText("提计日期：" + cb.getBillDate());

			tv_jjlb.setText("资金类别：" + cb.getStuRemark());

			tv_jxj.setText("绩效奖：" + cb.getPriceJX());

			tv_fwj.setText("服务奖：" + cb.getPriceFW());

			// Teaching-bonus rows show the exam site and the service bonus. Other rows reuse the
			// same view for the discount amount and hide the service bonus, and both branches
			// reset visibility for recycled views.
			if ("教学奖金".equals(cb.getType())) {

				tv_ksdd.setText("考试地点：" + cb.getTestSite());

				tv_fwj.setVisibility(View.VISIBLE);

			} else {

				tv_ksdd.setText("优惠金额：" + cb.getYHPrice());

				tv_fwj.setVisibility(View.GONE);

			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {// 设置item是否可以被点击
			return true;
		}

	}

	/***
	 * 审核后签字在外边显示
	 */
	public void AfterSelect() {
		// Does nothing on an empty list, so the current visibility of the row and panel stays.
		if (list.size() > 0) {
			final CoachBonus bonus = list.get(0);

			Bid = bonus.getBid();

			// EndDay 0 means no signing deadline is configured, so neither the button row nor the
			// panel shows.
			if (bonus.getEndDay() == 0) {
				linear_okno.setVisibility(View.GONE);
				layout_sign.setVisibility(View.GONE);
				initToast("未设置审核日期，请联系管理员");
			} else {

				// The deadline is day EndDay of the month after the shown one; for shown month 3
				// and EndDay 10 it is 4-10. For December, month 13 is read leniently as January of
				// the next year.
				String EndDayTime = currentYear + "-" + (currentMonth + 1) + "-" + bonus.getEndDay();

				String NowTime = cu.getNowTime("yyyy-MM-dd");

				SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");

				try {

					Date d1 = sff.parse(EndDayTime);

					Date d2 = sff.parse(NowTime);

					// Both sides are midnight dates, so signing stays open through the deadline
					// day itself.
					if (d1.getTime() >= d2.getTime()) {

						if (Bid == 0) {

							linear_okno.setVisibility(View.VISIBLE);
							layout_sign.setVisibility(View.GONE);
							// Same month-after value for the message, wrapping 12 to 1 by hand.
							int month = currentMonth;
							if (month == 12) {
								month = 1;
							} else {
								month = month + 1;
							}
							initToast("确认签名日期为" + month + "月" + bonus.getEndDay() + "日之前");
						} else {
							// With a signature on file, IsReset "0" keeps it and shows it; any
							// other value means it was reset and the coach must sign again.
							if ("0".equals(bonus.getIsReset())) {
								// 如果重置状态是0,隐藏按钮,显示签字框
								linear_okno.setVisibility(View.GONE);
								layout_sign.setVisibility(View.VISIBLE);
								initView(bonus);
							} else {
								initToast("您" + currentMonth + "月份的签名业务系统已经重置，请重新签名确认");
								linear_okno.setVisibility(View.VISIBLE);
								layout_sign.setVisibility(View.GONE);
							}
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

	/***
	 * 自定义Toast显示信息
	 */
	private void initToast(String message) {
		// Casts the toast view to LinearLayout and finds the text by the platform message id, so
		// it depends on the default toast layout.
		Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		LinearLayout layout = (LinearLayout) toast.getView();
		// 设置Toast背景色
		layout.setBackgroundColor(Color.parseColor("#4F4F4F"));
		TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
		// 设置Toast字体和大小
		v.setTextColor(Color.WHITE);
		v.setTextSize(16);
		toast.show();
	}

	/***
	 * 显示签字过的图片
	 */
	private void initView(CoachBonus bonus) {
		String url = bonus.getSignUrl();
		downUrl = bonus.getSignUrl();

		String signTime = bonus.getSignTime();

		// The local copy lives at the server-relative path under external storage; downUrl is set
		// above, before getLoacalBitmap may start connectNet to download it.
		url = Environment.getExternalStorageDirectory() + File.separator + "/" + url;

		// Null when the file is missing; the image stays empty until GET_DOWNLOAD_TRUE reruns
		// AfterSelect and this method finds the saved file.
		Bitmap bitmap = getLoacalBitmap(url);

		image_sign.setImageBitmap(bitmap);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// signTime is expected in yyyy-MM-dd form and is shown in year-month-day characters.
			date = sdf.parse(signTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");

		String timeStr = sdf2.format(date);
		tv_signTime.setText("签名时间:" + timeStr);

	}

	public void GoneAuditButton(int type) {

		// 1 hides the confirm/reject row and any other value shows it; the signature panel is left
		// as it is.
		if (type == 1) {

			linear_okno.setVisibility(View.GONE);

		} else {

			linear_okno.setVisibility(View.VISIBLE);

		}

	}

	public void Add(final String resume, final int re, final String signature) {
		// Bid names the month's signature, not an approval record, so the approval is added.
		ApprovalResult = 2;

		// Runs the approval call on a background thread; re is 0 for the approval from appClick
		// and 1 for a rejection from AddFail. A numeric reply above 0 counts as success and
		// triggers a reload.
		new Thread() {

			public void run() {

				String result = "0";

				if (ApprovalResult == 1) {
					result = appService.UpdateBonusApproval(Bid, currentCoachId, currentMonth, re, resume, "MX",
							String.valueOf(currentYear), signature);
				}
				if (ApprovalResult == 2) {

					result = appService.AddBonusApproval(currentCoachId, currentMonth, re, resume, "MX",
							String.valueOf(currentYear), signature);

				}

				// result stays "0" when neither branch ran, which is reported as failure.
				if (Integer.valueOf(result) > 0) {

					handler.sendEmptyMessage(GETAPPROVAL_RESULT);

				} else {

					handler.sendEmptyMessage(GETAPPROVAL_RESULT_FAIL);

				}

				handler.sendEmptyMessage(GETDATA_CLOSE);

			}

		}.start();

	}

	private void dialog() {

		// The pad's callback hands back the drawn Bitmap, which is kept in mSignBitmap for the
		// success display and the local save, then encoded and uploaded.
		WritePadDialog writeTabletDialog = new WritePadDialog(CoachBonusManageNew.this, new DialogListener() {

			public void refreshActivity(Object object) {
				mSignBitmap = (Bitmap) object;
				final String imageStr = imageToString(mSignBitmap);
				getData(imageStr);
			}
		});
		writeTabletDialog.show();

	}

	/***
	 * 获取本地图片，不存在时从服务器下载
	 */
	public Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;

		// Returns the decoded file when it exists; otherwise it returns null at once and starts
		// connectNet on a new thread, which downloads downUrl and signals GET_DOWNLOAD_TRUE once
		// saved.
		try {
			File file = new File(url);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(url);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
			} else {
				new Thread(connectNet).start();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/***
	 * 保存签名图片到本地，并删除往年的签名目录
	 */
	private String createFile(Bitmap bitmap, int type) {
		String url = null;

		ByteArrayOutputStream bos = null;

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

			// The timestamp names a new file, and its first four characters give the current year
			// used to prune folders.
			String timeStr = sdf.format(new Date());

			String year = String.valueOf(currentYear);

			if (timeStr.length() > 4) {

				year = timeStr.substring(0, 4);

			}

			String all_dir = Environment.getExternalStorageDirectory() + File.separator + "/coachSign";

			// The folder name is year and month joined without padding, so month 3 gives the year
			// digits followed by 3.
			String sign_dir = all_dir + "/" + currentYear + "" + currentMonth;

			File dir = new File(sign_dir);

			if (!dir.exists()) {
				dir.mkdirs();
			}

			File checkFile = new File(all_dir);

			// Every entry in the sign folder whose first four characters form a year before the
			// current one is deleted with its contents.
			File[] fList = checkFile.listFiles();

			for (int i = 0; i < fList.length; i++) {

				File f = fList[i];

				String fileName = f.getName();

				if (fileName.length() > 4) {

					fileName = fileName.substring(0, 4);

				}

				if (Integer.parseInt(fileName) < Integer.parseInt(year)) {

					deleteDir(f);

				}

			}

			// Type 1 is a freshly drawn signature named by coach id and timestamp; type 2 is a
			// downloaded one stored at its server-relative path, the place initView reads from.
			if (type == 1) {

				url = sign_dir + "/" + users.getCoachId() + "_" + timeStr + ".jpg";

			}
			if (type == 2) {

				url = Environment.getExternalStorageDirectory() + File.separator + downUrl;

			}

			// JPEG at quality 100; the file is closed in finally even when the write fails, and
			// the path is returned for the caller to check.
			bos = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			byte[] photoBytes = bos.toByteArray();

			if (photoBytes != null) {

				FileOutputStream fos = new FileOutputStream(new File(url));
				try {
					fos.write(photoBytes);
				} finally {
					fos.close();
				}
			}

		} catch (IOException e) {

			e.printStackTrace();

		} finally {

			if (bos != null) {

				try {

					bos.close();

				} catch (IOException e) {

					e.printStackTrace();

				}

			}

		}
		return url;

	}

	private void deleteDir(File f) {
		// Depth-first: children go before their folder because File.delete only removes empty
		// directories, and for a plain file listFiles gives null, so the file is deleted directly.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteDir(c);
			}
		}
		f.delete();
	}

	private String imageToString(Bitmap bitmap) {

		// Full-quality JPEG bytes become Base64 text, the form getData uploads.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 参数quality:压缩质量,100为最高质量
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] imagebyte = bos.toByteArray();
		// byte[] 类型转换成 String 类型
		String imageStr = Base64.encode(imagebyte);

		return imageStr;

	}

	private Runnable connectNet = new Runnable() {

		@Override
		public void run() {
			try {

				// Downloads the stored signature from the server path joined with downUrl, with a
				// 5-second read timeout, and saves it as type 2.
				String fileName = new StringBuilder(String.valueOf(WSUtil.selfServerPath)).append("/").append(downUrl).toString();

				try {
					URL imgUrl = new URL(fileName);
					HttpURLConnection urlConn = (HttpURLConnection) imgUrl.openConnection();
					urlConn.setDoInput(true);
					urlConn.setReadTimeout(5000);
					urlConn.connect();
					InputStream is = urlConn.getInputStream();
					String saved;
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						saved = createFile(bitmap, 2);
					} finally {
						// Stream and connection are closed even if decoding or saving throws.
						is.close();
						urlConn.disconnect();
					}
					// Sent only when the image was saved, so the reload finds the file.
					if (saved != null && new File(saved).exists()) {
						handler.sendEmptyMessage(GET_DOWNLOAD_TRUE);
					}
				} catch (MalformedURLException e) {
					System.out.println("[getNetWorkBitmap->]MalformedURLException");
					e.printStackTrace();
				} catch (IOException e) {
					System.out.println("[getNetWorkBitmap->]IOException");
					e.printStackTrace();
				}

			} catch (Exception e) {

				Toast("无法链接网络！");

				e.printStackTrace();

			}
		}

	};

	public void AddFail() {
		// A multi-line box sized 300 by 200 collects the reason; confirming sends it to Add with
		// flag 1, and cancelling only closes the dialog.
		final EditText et = new EditText(context);
		et.setSingleLine(false);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et.setWidth(300);
		et.setHeight(200);
		et.setGravity(Gravity.TOP);

		new AlertDialog.Builder(context).setTitle("请输入原因").setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Add(et.getText().toString(), 1, "");

					}
				}).setNegativeButton("取消", null).show();
	}

}
