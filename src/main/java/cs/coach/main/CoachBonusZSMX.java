/*
 * Shows a coach's enrollment bonus rows for one pay period, running from the 26th of one month to
 * the 25th of the next, and lets the coach approve or reject that month. The month buttons move
 * the static calendar mainC, setDataTime turns it into startTime and endTime, and getDate loads
 * the rows and the approval state on a worker thread. The worker posts message codes to handler on
 * the UI thread, which swaps the list shown by JJmxAdapter and decides whether the approve and
 * reject bar is visible, either from the existing approval record or through AfterSelect. Add then
 * submits the decision as an insert or an update, chosen by ApprovalResult, and reloads.
 */
package cs.coach.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;
import cs.coach.model.CoachBonusZS;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshGridView;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.CoachBonusService;
import cs.coach.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CoachBonusZSMX extends TopBaseActivity implements OnClickListener
{
	/**
	 * Rows read by the adapter on each call; the handler replaces the reference on GETDATA_TRUE,
	 * and getDate clears it on the UI thread before each load.
	 */
	public List<CoachBonusZS> list = new ArrayList<CoachBonusZS>();
	public String currentCoachId = "";
	/**
	 * Set to 0 by the worker when an approval record exists; the GETAPPROVAL_NONE case acts only
	 * when it is 0.
	 */
	public int approvalState = -1;
	public BonusApprovalService appService = new BonusApprovalService();
	/**
	 * 1-based year and month of mainC, kept in step by onCreate, GetPreDate and GetNextDate and
	 * read by the worker when it builds the approval queries.
	 */
	public int currentYear = 0;
	public int currentMonth = 0;
	/**
	 * Today's date in GMT+08:00, captured once in onCreate and used by the day-15 gate.
	 */
	public int checkYear;
	public int checkMonth;
	public int checkDay;
	/**
	 * Approval window settings written by the worker; AfterSelect reads only the first item's end
	 * day.
	 */
	public List<BonusApprovalTime> listBonus;
    private Button btn_lastmoth;
    private GridView lv_listView;	
	public PullToRefreshGridView listView;
    private Button btn_nextmoth;
    private Button btn_ok;
    private Button btn_no;
    private LinearLayout linear_okno;
    
	public JJmxAdapter adapter;
	public String startTime;
	public String endTime;
	public CalendarUtil cu;
	/**
	 * Static and reassigned in every onCreate; its month is the end month of the selected period.
	 */
	public static Calendar mainC=null;
	/**
	 * Approval records for currentMonth; only the first one is read.
	 */
	public List<BonusApproval> listResult;
	private ListView lv_list;
	public Calendar checkTime;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachbonuszsmx, "招生明细");
		
		btn_lastmoth = ((Button) findViewById(R.id.btn_lastmoth));
		btn_nextmoth = ((Button) findViewById(R.id.btn_nextmoth));
		
		linear_okno=((LinearLayout) findViewById(R.id.linear_okno));

		btn_lastmoth.setOnClickListener(this);
		btn_nextmoth.setOnClickListener(this);
		
		
		btn_ok  = ((Button) findViewById(R.id.btn_ok));
		btn_no=((Button) findViewById(R.id.btn_no));
		btn_ok.setOnClickListener(this);
		btn_no.setOnClickListener(this);		
		listView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView1);
		// Reloads the same period with the current dates.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{

			public void onRefresh()
			{
				getDate("16", startTime, endTime,currentCoachId);
			}

		});

		listView.setPullToRefreshEnabled(false);
		lv_listView=listView.getRefreshableView();
		adapter=new JJmxAdapter();
		lv_listView.setAdapter(adapter);
		cu=new CalendarUtil();
		// Starting one month back makes the first period the one ending on the 25th of last month.
		mainC = Calendar.getInstance();
		mainC.add(Calendar.MONTH,  -1);
		CalendarUtil cu = new CalendarUtil();
		
		
		String scou=String.valueOf(cu.getMonth());  
		StringBuffer monthBuffer=new StringBuffer(scou);
		
		currentYear=mainC.get(Calendar.YEAR);
		currentMonth=mainC.get(Calendar.MONTH)+1;
		SetText("招生明细表("+mainC.get(Calendar.YEAR)+"年"+(mainC.get(Calendar.MONTH)+1)+"月份)");

		currentCoachId=users.getCoachId();
		setDataTime();
		// Uses GMT+08:00, while mainC uses the default zone.
		checkTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		checkMonth = checkTime.get(Calendar.MONTH) + 1;
		checkDay = checkTime.get(Calendar.DAY_OF_MONTH);
		checkYear = checkTime.get(Calendar.YEAR);
		// last month's data is only shown after the 15th
		if ((checkYear * 12 + checkMonth) - (Integer.parseInt(endTime.substring(0, 4)) * 12
				+ Integer.parseInt(endTime.substring(5, 7))) == 1
				&& checkDay > 15)
		{
			getDate("16", startTime, endTime,currentCoachId);
		} 
		else
		{
			// No load is started here, so the list stays empty.
			ShowDialog("上月的工资15号过后才能显示!");
		}		
	}
	
	public void setDataTime()
	{
		try
		{
			// period runs from the 26th of the previous month to the 25th of the selected month
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// Worked example: mainC in March has MONTH 2, giving "Y-2-26" (Feb 26) and "Y-3-25".
			// In January, MONTH 0 gives "Y-0-26", which lenient SimpleDateFormat reads as December
			// 26 of the year before. Parsing and then formatting produces the two-digit
			// "yyyy-MM-dd" form that the substring(5,7) checks rely on. If parsing fails,
			// startTime and endTime keep their previous values.
			String startData=mainC.get(Calendar.YEAR)+"-"+mainC.get(Calendar.MONTH)+"-26" ;
			String endData=mainC.get(Calendar.YEAR)+"-"+(mainC.get(Calendar.MONTH)+1)+"-25";
			Date data1 = sf.parse(startData);
			Date data2 = sf.parse(endData);
			startTime = sf.format(data1);
			endTime = sf.format(data2);
		} 
		catch (Exception e)
		{

		}
	}
	/**
	 * Message codes for handler; a code with no case there, such as GETDATA_CLOSE, only runs the
	 * trailing notify and the wait-dialog close.
	 */
	public static final int GETDATA_TRUE = 2001;
	public static final int GETDATA_FALSE = 2002;
	public static final int GETDATA_ERROR = 2003;
	public static final int INITVIEW_TRUE = 2004;
	public static final int GETDATAHZ_TRUE = 2005;
	public static final int GETDATAHZ_FALSE = 2006;
	public static final int GETAPPROVAL_SHOW = 2007;
	public static final int GETAPPROVAL_NONE = 2008;
	public static final int GETAPPROVAL_RESULT= 2009;
	public static final int GETAPPROVAL_RESULT_FAIL= 2010;
	public static final int GETAPPROVAL_FAIL = 2011;
	public static final int GETAPPROVAL_ALL = 2012;
	public static final int GETDATA_CLOSE = 2013;
	public static final int NOTTIME = 2014;
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_lastmoth:				
				
				// The month moves first, so the check below uses the new endTime.
				GetPreDate();
				// Blocks only a period ending in the month before the current one while today
				// is before the 16th. In that case the shown list is emptied instead of
				// being loaded.
				if ((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth
						- Integer.parseInt(endTime.substring(5, 7)) == 1
						&& checkDay < 16)
				{
					ShowDialog("上月的工资15号过后才能显示!");
					handler.sendEmptyMessage(GET_HAVE_WAGES);
				} else
				{
					getDate("16", startTime, endTime,currentCoachId);
				}			    
				
				break;

			case R.id.btn_nextmoth:
				
				// Moving forward can land on last month's period. Example: today is month 5, day
				// 10, and the period moves to end month 4; 5-4 is 1 and 10 is below 16, so the
				// list is emptied.
				GetNextDate();
				if ((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth
						- Integer.parseInt(endTime.substring(5, 7)) == 1
						&& checkDay < 16)
				{
					ShowDialog("上月的工资15号过后才能显示!");
					handler.sendEmptyMessage(GET_HAVE_WAGES);
				} else
				{
					getDate("16", startTime, endTime,currentCoachId);
				}
				

				break;
			case R.id.btn_ok:
				// Confirming runs appClick, which calls Add with re 0.
				ShowDialog("提示", "确定审核?", "确定", "关闭", appClick);	
				
				break;
				
			case R.id.btn_no:
				
				// Asks for a reason first, then calls Add with re 1.
				AddFail();
				
				break;
		}
	}
	public void GetPreDate()
	{
		// Calendar.add carries over the year, so January minus one month becomes December and
		// currentYear follows.
		mainC.add(Calendar.MONTH, -1);
		currentMonth=mainC.get(Calendar.MONTH)+1;
		currentYear=mainC.get(Calendar.YEAR);
		SetText("招生明细表("+mainC.get(Calendar.YEAR)+"年"+(mainC.get(Calendar.MONTH)+1)+"月份)");
		// Going back always leaves a later period, so the next button is restored.
		if(btn_nextmoth.getVisibility()==View.GONE)
		{
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
	}
	public void GetNextDate()
	{
		mainC.add(Calendar.MONTH, 1);
		currentMonth=mainC.get(Calendar.MONTH)+1;
		currentYear=mainC.get(Calendar.YEAR);
		SetText("招生明细表("+mainC.get(Calendar.YEAR)+"年"+(mainC.get(Calendar.MONTH)+1)+"月份)");
		if(btn_lastmoth.getVisibility()==View.GONE)
		{
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
		// Hides next once mainC is not before today's midnight, for example when it reaches the
		// current month. mainC keeps the time of day it was created with, so today compares later
		// than midnight.
		if(this.ThisDateIsBefore(mainC.getTime()))
		{
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_nextmoth.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Compares against today's midnight, parsed from cu.getNowTime; returns false when the dates
	 * are equal, when the date is later, or when parsing fails.
	 */
	public boolean ThisDateIsBefore(Date date)
	{
	     boolean isBefore=false;
		 String NowTime=cu.getNowTime("yyyy-MM-dd");
		 SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
		 try 
		 {
			Date d2 = sff.parse(NowTime);
			if(date.getTime()<d2.getTime())
			{
			    isBefore=true;
			}
		 }
		 catch (Exception e)
		 {
			 
		 }       
         return isBefore;
	}
	/**
	 * Sent by the month buttons for a gated period: it empties the list and hides the approval
	 * bar.
	 */
	public static final int GET_HAVE_WAGES = 3001;
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views and list.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case GETDATA_TRUE:
					// obj[1] from the service becomes the new backing list for the adapter.
					list = (List<CoachBonusZS>) msg.obj;
					break;
				case GETAPPROVAL_SHOW:
					AfterSelect();
					break;
				case GETDATA_FALSE:
					// getDate clears the list before loading, so this toast normally shows
					// whenever the query returns null.
					if (list.size() <= 0)
					{
						Toast("当前月份没有提成数据");
					}
					break;
				case GETDATA_ERROR:
					Toast("服务器忙，请稍候再试~");
					break;
				case GETDATAHZ_FALSE:
					Toast("查询无数据~");
					break;
				case GETAPPROVAL_NONE:
					// An approval exists. A first record with result 0 means approved, so the bar
					// is hidden. Any other result stores ApprovalResult 1 and Bid, so the next Add
					// updates that record.
					if (approvalState == 0 && listResult != null&& listResult.size() > 0)
					{			
						BonusApproval bv = listResult.get(0);	
						if (bv.getApprovalResult() == 0)
						{
							Toast("已审核");
							GoneAuditButton(1);
						}
						else
						{
							ApprovalResult = 1;
							Bid = bv.getId();
							GoneAuditButton(0);
							Toast("审核未通过,您可以重新审核");	
						}
					}
					break;
				case GETAPPROVAL_RESULT:
					getDate("16", startTime, endTime,currentCoachId);
					break;
				case GETAPPROVAL_RESULT_FAIL:
					Toast("审核失败,请重新审核");
					break;
				case GETAPPROVAL_FAIL:
					Toast("审核未通过,您可以重新审核");
					break;
				
				case GETAPPROVAL_ALL:
					GoneAuditButton(1);
					break;
	
				case GET_HAVE_WAGES:
					
					list.clear();
					GoneAuditButton(1);
					adapter.notifyDataSetChanged();
					
					break;
				case NOTTIME:
					Toast("未设置审核日期");
					break;
			}

			// Runs for every message, including codes with no case above.
			adapter.notifyDataSetChanged();
			ShowWaitClose();
			super.handleMessage(msg);
		}

	};
	/**
	 * Messages go out in order: rows, then approval state, then close. The handler therefore sets
	 * the list before the bar decision.
	 */
	public void getDate(final String areaCode, final String startTime,
			final String endTime,final String coachId)
	{
		ShowWaitOpen();
		if (list != null && list.size() > 0)
		{
			list.clear();
			adapter.notifyDataSetChanged();
		}
		new Thread()
		{
			public void run()
			{

				try
				{
					// Approval data from the previous load is dropped on the worker before the new
					// queries.
					if (listBonus != null && listBonus.size() > 0)
					{
						listBonus.clear();
					}
					if (listResult != null && listResult.size() > 0)
					{
						listResult.clear();
					}

					CoachBonusService cs = new CoachBonusService();
					Object[] obj = cs.GetCoachBonusZS("16", startTime,
							endTime,coachId);
					if (obj != null)
					{

						// Replaces the list reference rather than filling it. The handler sets
						// the field on the UI thread, so the adapter sees the new list after the notify.
						handler.obtainMessage(GETDATA_TRUE, obj[1]).sendToTarget();
					} else
					{
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
					if (obj != null)
					{
						// The current fields are read when the thread runs. The approval query
						// passes only the month; the time query passes "Y-M-01".
						Object[] objApp = appService.GetBonusApproval(""
								+ currentMonth, "ZS");

						// 通过选择当月日期获取是否有

						Object[] objTime = appService
								.GetBonusApprovalTime(currentYear
										+ "-" + currentMonth + "-01");
						// A first element other than "0" is taken to mean the month already has an
						// approval.
						if (objApp != null
								&& !"0".equals(objApp[0] + ""))
						{
							approvalState = 0;
							listResult = (List<BonusApproval>) objApp[1];
							handler.sendEmptyMessage(GETAPPROVAL_NONE);
							// 说明当前月份以审核，显示是否再次审核

						} else
						{
							// 没有审核，判断是否在审核时间段内

							if (objTime != null)
							{
								listBonus = (List<BonusApprovalTime>) objTime[1];
								handler.sendEmptyMessage(GETAPPROVAL_SHOW);
							}

							else
							{
								handler.sendEmptyMessage(NOTTIME);
							}

						}

					} else
					{
						// A null row result hides the approval bar.
						handler.sendEmptyMessage(GETAPPROVAL_ALL);

					}

				} catch (Exception e)
				{
					// Any exception gives the busy toast; the close message is still sent
					// afterwards.
					handler.sendEmptyMessage(GETDATA_ERROR);

				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}

		}.start();

	}
	/**
	 * Review deadline: day getEndDay() (25 when no time is configured) of the month after
	 * currentMonth, in currentYear. For example, currentMonth=3 and end day 25 give "Y-4-25".
	 * Month 13 rolls over to January of the next year.
	 */
	public void AfterSelect()
	{
		try
		{
            String StartTime="";
            String EndTime="";
            if(listBonus!=null&&listBonus.size()>0)
            {
            	BonusApprovalTime bTime=listBonus.get(0);
              StartTime= currentYear+"-"+(currentMonth + 1) + "-"+bTime.getEndDay();
              EndTime=cu.getNowTime("yyyy-MM-dd");
            }
            else
            {
              StartTime= currentYear+"-"+(currentMonth + 1) + "-"+25;
              EndTime=cu.getNowTime("yyyy-MM-dd");
            }
            SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = sff.parse(StartTime);
			Date d2 = sff.parse(EndTime);
			// d1 after today means the deadline has not passed. Example: currentMonth 3 with end
			// day 25 gives Y-4-25; if today is the 20th of month 4, the bar may show. The bar is
			// shown with ApprovalResult 2 (insert) only when currentMonth differs from
			// CalendarUtil.getMonth().
			if(d1.after(d2))
			{
			  if(CalendarUtil.getMonth()-currentMonth!=0)
			  {
			    ApprovalResult = 2;
			    GoneAuditButton(0);
			  }
			  else
			  {
			    GoneAuditButton(1);
			  }
		    }
			else
			{
			  Toast("已过审核日期");
			  GoneAuditButton(1);
			} 
			
		}
		catch (Exception e)
		{
			// If parsing fails, the bar keeps its current visibility.
			e.printStackTrace();
		}
	}
	public void GoneAuditButton(int type)
	{
		// 1 hides the bar; any other value shows it.
		if(type==1)
		{
			linear_okno.setVisibility(View.GONE);
		}
		else
		{
			linear_okno.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 1 makes Add update record Bid, 2 makes it insert a new one; any other value leaves the
	 * result at "0" and ends in the failure toast.
	 */
	private int ApprovalResult;
	private int Bid;
	private OnClickListener appClick = new OnClickListener()
	{
		
		public void onClick(View arg0)
		{
			Add("审核通过", 0);
		}
	};
	public void Add(final String resume, final int re)
	{
		ShowWaitOpen();
		new Thread()
		{
			public void run()
			{
				// Stays "0" when ApprovalResult is neither 1 nor 2, which leads to
				// GETAPPROVAL_RESULT_FAIL.
				String result = "0";
				if (ApprovalResult == 1)
				{
					result = appService.UpdateBonusApproval(Bid,
							currentCoachId, currentMonth, re, resume, "ZS",
							currentYear + "", "");
				}
				if (ApprovalResult == 2)
				{
					result = appService.AddBonusApproval(currentCoachId,
							currentMonth, re, resume, "ZS", currentYear + "",
							"");
				}
				// A positive result counts as success and triggers a reload, which recomputes the
				// bar state.
				if (Integer.valueOf(result) > 0)
				{

					handler.sendEmptyMessage(GETAPPROVAL_RESULT);
				} else
				{
					handler.sendEmptyMessage(GETAPPROVAL_RESULT_FAIL);
				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}

		}.start();
	}
	
	public void AddFail()
	{
		// Multi-line editor for the rejection reason.
		final EditText et = new EditText(context);
		et.setSingleLine(false);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et.setWidth(300);
		et.setHeight(200);
		et.setGravity(Gravity.TOP);
		new AlertDialog.Builder(context).setTitle("请输入原因").setIcon(
				android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// The entered text, even if empty, is sent as the reason with re 1; the
						// negative button only dismisses.
						Add(et.getText().toString(), 1);
					}
				}).setNegativeButton("取消",
				null).show();

	}
	
	/**
	 * Caches the ten TextViews of a row so recycled rows skip findViewById.
	 */
	public class ViewHolder
	{
		public TextView tv_PointCode;
		public TextView tv_StuName;
		public TextView tv_IDNumber;
		public TextView tv_CarType;
		public TextView tv_ClassName;
		public TextView tv_XFPrice;
		public TextView tv_ReliefPrice;
		public TextView tv_BillDate;
		public TextView tv_StuRemark;
		public TextView tv_Price;
	}

	/**
	 * Reads the outer list field on every call, so after the handler swaps list,
	 * notifyDataSetChanged shows the new rows.
	 */
	public class JJmxAdapter extends BaseAdapter
	{

		public int getCount()
		{
			return list.size();
		}

		public Object getItem(int position)
		{
			return list.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			// Rows are inflated only when none is recycled; the tag carries the holder for later
			// reuse.
			if (convertView == null)
			{
				viewHolder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.coachbonuszsmx_item, null);

				viewHolder.tv_PointCode = (TextView) convertView.findViewById(R.id.tv_cd);
				viewHolder.tv_StuName = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_IDNumber = (TextView) convertView.findViewById(R.id.tv_sfz);
				viewHolder.tv_CarType = (TextView) convertView.findViewById(R.id.tv_car);
				viewHolder.tv_ClassName = (TextView) convertView.findViewById(R.id.tv_class);
				viewHolder.tv_XFPrice = (TextView) convertView.findViewById(R.id.tv_bmf);
				viewHolder.tv_ReliefPrice = (TextView) convertView.findViewById(R.id.tv_yhje);
				viewHolder.tv_BillDate = (TextView) convertView.findViewById(R.id.tv_jtrq);
				viewHolder.tv_StuRemark = (TextView) convertView.findViewById(R.id.tv_jjlb);
				viewHolder.tv_Price = (TextView) convertView.findViewById(R.id.tv_jjje);
				
				
				convertView.setTag(viewHolder);
			} else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final CoachBonusZS cb = (CoachBonusZS) getItem(position);
			
			viewHolder.tv_PointCode.setText(cb.getPointCode());			
			viewHolder.tv_StuName.setText(cb.getStuName());
			viewHolder.tv_IDNumber.setText("身份证："+cb.getIDNumber());
			viewHolder.tv_CarType.setText(cb.getCarType());
			viewHolder.tv_ClassName.setText(cb.getClassName());
			viewHolder.tv_XFPrice.setText("报名费："+cb.getXFPrice());	
			viewHolder.tv_ReliefPrice.setText("优惠金额："+cb.getReliefPrice());
			viewHolder.tv_BillDate.setText("计提日期："+cb.getBillDate());
			viewHolder.tv_StuRemark.setText("奖金类别："+cb.getStuRemark());
			viewHolder.tv_Price.setText("奖金金额："+cb.getPrice());

			return convertView;
		}

	}
}
