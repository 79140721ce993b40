/*
 * Shows a month-by-month list of enrollment counts per store. onCreate sets mainC to the current
 * month, or to the next month after the 25th, and records that month as maxTime. It then computes
 * the 26th-to-25th range through setDataTime and starts the first load. The previous and next
 * buttons move mainC by one month, recompute the range and reload through getDate. getDate calls
 * Get_Dept_ZS on a worker thread with the user's id, role and organ. The handler, on the main
 * thread, replaces or clears list and refreshes JJmxAdapter, which shows each store's name and
 * student count.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;
import cs.coach.model.CoachBonusZS;
import cs.coach.model.Users;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.ViewCountService;
import cs.coach.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/******************************
 * @功能申述 门店招生统计页面
 *****************************/
public class LeaderViewDeptZS extends TopBaseActivity implements
        View.OnClickListener {

    private Button btn_lastmoth,/** 上一月 **/btn_nextmoth;/** 下一月 **/
    public SwipeMenuListView listView;/** 门店招生列表 **/
    public JJmxAdapter adapter;
    /**
     * The handler replaces it with each successful result and clears it on empty or failed
     * results.
     */
    public List<CoachBonusZS> list = new ArrayList<CoachBonusZS>();
    private LinearLayout linear_okno;
    public String currentCoachId = "";/** 登录用户的ID号 **/
    public List<BonusApproval> listResult;/** 审核返回状态 **/
    /** 未查询到数据 **/
    public static final int GETDATA_FALSE = 2002;
    /** 已查询数据 **/
    public static final int GETDATA_TRUE = 2001;
    /** 查询异常 **/
    public static final int GETDATA_ERROR = 2003;
    public BonusApprovalService appService = new BonusApprovalService();/** 教练审批对象 **/
    public int currentYear = 0;/** 当前年 **/
    public int currentMonth = 0;/** 当前月 **/
    public List<BonusApprovalTime> listBonus;/** 绩效时间 **/
    /**
     * Static, so every instance of this activity shares it and each onCreate resets it. It holds
     * the month being viewed and is the only input of setDataTime.
     */
    public static Calendar mainC = null;/** 系统时间 **/
    public CalendarUtil cu;/** 时间对象 **/
    /**
     * The starting month in yyyy-MM form. GetNextDate hides the next button once mainC reaches it.
     */
    private String maxTime;/** 存储系统最大时间 **/
    /**
     * Both are yyyy-MM-dd bounds passed to Get_Dept_ZS. They keep their earlier values if
     * setDataTime fails to parse.
     */
    public String startTime; /** 重要 系统时间开始 **/
    public String endTime; /** 重要 系统时间结束 **/
    public Calendar checkTime;
    public int checkYear;
    public int checkMonth;
    public int checkDay;
    private TextView tv_mes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_view_dept_zs, "门店招生");
        /** 定义按钮时间监听 **/
        btn_lastmoth = (Button) findViewById(R.id.btn_lastmoth);
        btn_nextmoth = (Button) findViewById(R.id.btn_nextmoth);
        linear_okno = (LinearLayout) findViewById(R.id.linear_okno);
        btn_lastmoth.setOnClickListener(this);
        btn_nextmoth.setOnClickListener(this);
        /** 定义适配器 **/
        listView = (SwipeMenuListView) findViewById(R.id.sw_hg_list);
        adapter = new JJmxAdapter();
        listView.setAdapter(adapter);
        // Found before the first load starts, so the handler can always reach it.
        tv_mes = (TextView) findViewById(R.id.tv_mes);
        /** 初始化数据 **/
        cu = new CalendarUtil();
        mainC = Calendar.getInstance();
        /** 重要 处理当前系统日期 页面显示时间应该为下一个月 **/
        if (mainC.get(Calendar.DAY_OF_MONTH) > 25) {
            mainC.add(Calendar.MONTH, 1);

        }
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM");
        /** 重要 系统时间 **/
        maxTime = sf2.format(mainC.getTime());
        currentYear = mainC.get(Calendar.YEAR);
        currentMonth = mainC.get(Calendar.MONTH) + 1;
        SetText("门店招生" + "(" + mainC.get(Calendar.YEAR) + "年"
                + (mainC.get(Calendar.MONTH) + 1) + "月份" + ")");
        currentCoachId = users.getCoachId();
        setDataTime();
        // The view opens at maxTime, so there is no later month to move to yet.
        btn_nextmoth.setVisibility(View.GONE);/** 显示当前月份 隐藏右按钮 **/
        // Today's date in the GMT+08:00 zone, taken once and never shifted past the 25th.
        checkTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        checkMonth = checkTime.get(Calendar.MONTH) + 1;/** 何月 **/
        checkDay = checkTime.get(Calendar.DAY_OF_MONTH);/** 何日 **/
        checkYear = checkTime.get(Calendar.YEAR);/** 何年 **/
        /** 查询数据 **/
        getDate();

    }

    /************************ 选择时间区间 *******************************/
    /****************************
     * @功能申述 设置时间区间
     **************************/
    public void setDataTime() {
        // Calendar.MONTH is zero-based, so MONTH names the previous month and MONTH + 1 the viewed
        // one. For mainC in month 7 (MONTH 6) the range is year-06-26 to year-07-25.
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");/** 格式化时间 **/
            /** 重要 取上个月的26号 为开始时间 **/
            String startData = mainC.get(Calendar.YEAR) + "-" + (mainC.get(Calendar.MONTH)) + "-" + "26";
            /** 重要 取当月的25号 为结束 **/
            String endData = mainC.get(Calendar.YEAR) + "-" + (mainC.get(Calendar.MONTH) + 1) + "-" + "25";
            /** 格式化数据 **/
            Date data1 = sf.parse(startData);
            Date data2 = sf.parse(endData);
            // Round-tripping through the lenient parser pads months to two digits and rolls month
            // 0 back to December of the previous year, so January's period starts in the year
            // before.
            startTime = sf.format(data1);
            endTime = sf.format(data2);
        } catch (Exception e) {

        }
    }

    /********************************** 选择时间区间结束 ********************************/
    /****************************
     * @功能申述 按钮时间监听
     **************************/

    @Override
    public void onClick(View v) {
        // Each button moves mainC and recomputes the range first, so the reload reads the new
        // startTime and endTime.
        switch (v.getId()) {
            case R.id.btn_lastmoth:
                this.GetPreDate();
                this.getDate();
                break;
            case R.id.btn_nextmoth:
                this.GetNextDate();
                this.getDate();
                break;

        }

    }

    /**************************
     * @功能申述 前推时间
     ************************/
    public void GetPreDate() {
        // Calendar.add carries across years, so stepping back from January lands in December of
        // the previous year.
        mainC.add(Calendar.MONTH, -1);
        currentMonth = mainC.get(Calendar.MONTH) + 1;
        currentYear = mainC.get(Calendar.YEAR);
        SetText("门店招生" + "(" + mainC.get(Calendar.YEAR) + "年"
                + (mainC.get(Calendar.MONTH) + 1) + "月份" + ")");

        // After a step back a later month always exists, so the next button is shown.
        if (btn_nextmoth.getVisibility() == View.GONE) {
            btn_nextmoth.setVisibility(View.VISIBLE);
        }
        setDataTime();
    }

    /************************
     * @功能申述 后推时间
     ************************/
    public void GetNextDate() {
        mainC.add(Calendar.MONTH, +1);
        currentMonth = mainC.get(Calendar.MONTH) + 1;
        currentYear = mainC.get(Calendar.YEAR);
        SetText("门店招生" + "(" + mainC.get(Calendar.YEAR) + "年"
                + (mainC.get(Calendar.MONTH) + 1) + "月份" + ")");
        if (btn_lastmoth.getVisibility() == View.GONE) {
            btn_lastmoth.setVisibility(View.VISIBLE);
        }

        // The range is recomputed first. The next button then stays visible only while mainC is
        // still before maxTime, so one click from the month before maxTime hides it.
        setDataTime();
        /** 判断当前时间 是否已到最大值 **/
        if (ThisDateIsBefore(mainC.getTime())) {
            btn_nextmoth.setVisibility(View.VISIBLE);
        } else {
            btn_nextmoth.setVisibility(View.GONE);
        }

    }

    /***************************
     * @功能申述 判断当前所处时间
     *************************/
    public boolean ThisDateIsBefore(Date date) {
        // Compares only year and month, since both sides pass through the yyyy-MM format. Returns
        // true only when date's month is strictly earlier than maxTime. It returns false when the
        // months are equal, when date is later, or when parsing fails.
        boolean result = false;
        String NowTime = maxTime;/** 最大时间 **/
        SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM");
        String ttTime = sff.format(date);/** 当前时间 **/
        try {
            Date d2 = sff.parse(NowTime);
            Date ttd = sff.parse(ttTime);
            if (ttd.getTime() < d2.getTime()) {
                result = true;
            } else {
                result = false;
            }

        } catch (Exception e) {
        }

        return result;
    }

    /***************************************** 连接服务 *******************************************/
    /***************************
     * @功能申述 连接服务请求数据
     *************************/
    public void getDate() {
        // Replies carry no request number, so the handler applies each one in the order it
        // arrives.
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    ViewCountService cs1 = new ViewCountService();
					/* 请求服务 */
                    Object[] obj = cs1.Get_Dept_ZS(users.getCoachId(), users.getRole(), users.getOrgan(), startTime, endTime);
                    if (obj != null) {
                        int maxCount = (Integer) obj[0];
                        if (maxCount == 0) {
                            handler.sendEmptyMessage(GETDATA_FALSE);
                        } else {
                            handler.obtainMessage(GETDATA_TRUE, obj[1]).sendToTarget();
                        }
                    } else {
                        handler.sendEmptyMessage(GETDATA_FALSE);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(GETDATA_ERROR);
                }
            }

        }.start();
    }

    /******************************************* 消息处理器 *****************************************/
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Success replaces list with the reply's rows. An empty or failed reply clears any old
            // rows, so the previous month's stores do not remain behind the message text.
            switch (msg.what) {
                case GETDATA_TRUE:
                    list = (List<CoachBonusZS>) msg.obj;
                    listView.setVisibility(View.VISIBLE);
                    tv_mes.setVisibility(View.GONE);
                    break;
                case GETDATA_FALSE:
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    listView.setVisibility(View.GONE);
                    tv_mes.setVisibility(View.VISIBLE);
                    tv_mes.setText("目前还没有教练的招生数据");
                    break;
                case GETDATA_ERROR:
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    listView.setVisibility(View.GONE);
                    tv_mes.setVisibility(View.VISIBLE);
                    tv_mes.setText("没有数据，请重新操作");
                    break;
            }
            // Refreshed after the visibility switch for every outcome, so the adapter reads the
            // list as set above.
            adapter.notifyDataSetChanged();
            ShowWaitClose();
            super.handleMessage(msg);
        }

        ;
    };
    /***************************
     * @功能申述 设置按钮事件
     *************************/
    private View.OnClickListener appClick = new View.OnClickListener() {
        public void onClick(View view) {

        }
    };

    /************************
     * @功能申述 设置审核按钮可用状态
     **********************/
    public void GoneAuditButton(int type) {
        // A value of 1 hides the approve/reject bar; any other value shows it.
        if (type == 1) {
            linear_okno.setVisibility(View.GONE);
        } else {
            linear_okno.setVisibility(View.VISIBLE);
        }
    }

    ;

    /*************************** 连接服务结束 ******************************/

    /**
     * @功能申述 门店招生适配器
     *****************************************/
    public class JJmxAdapter extends BaseAdapter {

        public int getCount() {
            // Reads list at call time, so the list replaced by the handler appears on the next
            // notifyDataSetChanged.
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and then reused through the ViewHolder kept in its tag.
            // Every view below must therefore be set on every call, because a reused row keeps
            // what an earlier item left.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.leader_view_zs_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_stuCount = (TextView) convertView.findViewById(R.id.tv_stuCount);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.image_count = (ImageView) convertView.findViewById(R.id.image_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each item is read as a Users, and its store name also decides whether the row is the
            // total.
            Users cb = (Users) getItem(position);
            holder.tv_name.setText(cb.getDeptOrganName());
            holder.tv_stuCount.setText("招生共" + cb.getStuCount() + "人");
            String name = cb.getDeptOrganName();
            // The 总计 row shows no rank icon or number. Other rows show position itself.
            if ("总计".equals(name)) {
                holder.image_count.setVisibility(View.GONE);
                holder.tv_count.setText("");

            } else {
                holder.image_count.setVisibility(View.VISIBLE);
                holder.tv_count.setText(position + "");
            }
            return convertView;
        }

    }

    /**
     * Holds one row's views, so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_stuCount;
        public TextView tv_count;
        public ImageView image_count;
    }

}
