/*
 * Lists repair orders filtered by a date range and a repair state, and lets the user move an order
 * to its next state, dispatch it to a team, rate it or delete it. onCreate builds the dispatch
 * dialog, binds views, fills in default dates, then calls Get_RepairState; when the handler gets
 * STATE_T it picks the first state and calls GetData, whose result is bound through AppAdapter.
 * Each network call runs on a new thread that writes one shared field (list, slist, teamlist,
 * strmsg or DeleteMsg) and posts a code that the handler reads on the main thread. Row buttons set
 * OrderId and State before calling Update_RepairState, Del_RepairOrder or Get_Team, so those
 * fields must be set before the call starts.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.common.RepairPgDialog;
import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener for the filter bar and as the item-select listener for both spinner
 * popups; both popups report to one onItemClick, so the index field records which popup was opened
 * last.
 */
public class RepairOrderNew extends TopBaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * Message codes that worker threads post to handler; the values only need to be distinct. T or
     * TURE marks success, F a negative or empty reply and E or ERROR an exception; the state and
     * team loads also post F when an exception is thrown.
     */
    public static final int DEL_E = 5003;
    public static final int DEL_F = 4003;
    public static final int DEL_T = 3003;
    public static final int GETDATA_ERROR = 2003;
    public static final int GETDATA_FALSE = 2002;
    public static final int GETDATA_TURE = 2001;
    public static final int STATE_F = 9002;
    public static final int STATE_T = 9001;
    public static final int TEAM_F = 8002;
    public static final int TEAM_T = 8001;
    public static final int UPDATE_E = 6003;
    public static final int UPDATE_F = 6002;
    public static final int UPDATE_T = 6001;
    /**
     * ll_team, like the team text and check boxes below, belongs to the dispatch dialog and not to
     * this layout.
     */
    private LinearLayout ll_start, ll_end, ll_state, ll_team;
    private TextView tv_start, tv_end, tv_state, tv_search, tv_team, tv_null;
    private Button btn_yuyue;
    private ListView lv_data;
    /**
     * sp_state offers the state filter and sp_team the repair teams; each is refilled from slist
     * or teamlist by the handler.
     */
    SpinerPopWindow sp_state, sp_team;
    RepairPgDialog mydialog;
    Context mcontext;
    private CheckBox cb1, cb2, cbyes, cbno;
    private EditText et;
    /**
     * RoleId and CoachId come from the logged-in user and go into every query; StartDate and
     * EndDate are yyyy-MM-dd strings; DeleteMsg and strmsg keep the server's reply so the handler
     * can show it.
     */
    private String RoleId, CoachId, StartDate, EndDate, DeleteMsg, strmsg;
    /**
     * RepairState is both the query filter and what AppAdapter uses to choose which row buttons to
     * show; RepairTeam keeps only the text before the first space of the chosen team entry.
     */
    private String RepairAdres, RepairState, RepairTeam;
    /**
     * OrderId is set by a row button before any update, delete or rating action reads it.
     */
    private int OrderId;
    private List<RepairModel> list;
    private List<String> slist, teamlist;
    private AppAdapter adapter;
    private RepairService service;
    /**
     * 1 means the state popup is open and 2 means the team popup is open; setHero reads it to
     * decide which list a position indexes.
     */
    int index = 0;
    // 用来对开始时间进行赋值
    private String yStr = "", dStr = "", choosetime = "";
    // 用来对结束时间进行赋值
    private String tyStr = "", tdStr = "", tchoosetime = "";
    /**
     * months is 1-based here, so it is passed to DatePickerDialog as months - 1 because the picker
     * counts months from 0; y, m and d keep the values set at start-up.
     */
    private int years = 0, months = 0, days = 0, y = 0, m = 0, d = 0;
    /**
     * Same role as the start-date fields, for the end date.
     */
    private int tyears = 0, tmonths = 0, tdays = 0, ty = 0, tm = 0, td = 0;
    /**
     * Produces the same yyyy-MM-dd form that the picker callbacks build by hand, so default and
     * picked dates match.
     */
    private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * RepairType and State are the dialog defaults; every update result in handler resets them to
     * these values.
     */
    private String RepairType = "正常维修";
    private String State = "直接维修";
    /**
     * Set from the dialog's hours field only after that text passes validation.
     */
    private double ActuallyHours = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView takes a title string as its second argument here, so it comes from
        // TopBaseActivity and not from Activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_order_new, "订单查询");
        service = new RepairService();
        mcontext = this;
        sp_state = new SpinerPopWindow(context);
        sp_state.setItemListener(this);
        teamlist = new ArrayList<>();
        sp_team = new SpinerPopWindow(context);
        sp_team.setItemListener(this);
        // CoachId and RoleId must be read before InitView, which checks RoleId.
        CoachId = MainFragmentActivityNew.users.getCoachId();
        RoleId = MainFragmentActivityNew.users.getRole();
        // The dialog is built before InitView because InitView takes its check boxes, hours field
        // and team row. listener is a field initializer, so it already exists here.
        mydialog = new RepairPgDialog.Builder(context)
                .style(R.style.Dialog)
                .heightDimenRes(R.dimen.dilog_identitychange_height)
                .widthDimenRes(R.dimen.dilog_identitychange_width)
                .cancelTouchout(false)
                .view(R.layout.repair_pg_dialog)
                .addViewOnclick(R.id.redig_lin_team, listener)
                .addViewOnclick(R.id.redig_check1, listener)
                .addViewOnclick(R.id.redig_check2, listener)
                .addViewOnclick(R.id.redig_checkyes, listener)
                .addViewOnclick(R.id.redig_checkno, listener)
                .addViewOnclick(R.id.redig_tvyes, listener)
                .addViewOnclick(R.id.redig_tvno, listener)
                .build();
        // InitView runs before initDateTime, which writes to tv_start and tv_end; Get_RepairState
        // runs last and starts the chain that ends in the first GetData.
        InitView();
        initDateTime();
        Get_RepairState();
    }

    private void InitView() {
        ll_start = (LinearLayout) findViewById(R.id.reo_lin_startdate);
        ll_end = (LinearLayout) findViewById(R.id.reo_lin_enddate);
        ll_state = (LinearLayout) findViewById(R.id.reo_lin_state);
        tv_search = (TextView) findViewById(R.id.reo_tv_search);
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        ll_state.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        btn_yuyue = (Button) findViewById(R.id.reo_btn_yuyue);
        btn_yuyue.setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.reo_tv_startdate);
        tv_end = (TextView) findViewById(R.id.reo_tv_enddate);
        tv_state = (TextView) findViewById(R.id.reo_tv_state);
        tv_null = (TextView) findViewById(R.id.reo_tv_null);
        lv_data = (ListView) findViewById(R.id.lv_order);
        // Only role "53" sees the booking button.
        if (RoleId.equals("53")) {
            btn_yuyue.setVisibility(View.VISIBLE);
        } else {
            btn_yuyue.setVisibility(View.GONE);
        }
        // These views live inside the dispatch dialog, so they are read from mydialog rather than
        // found in the layout.
        tv_team = mydialog.gettv();
        ll_team = mydialog.getlin();
        cb1 = mydialog.getcb1();
        cb2 = mydialog.getcb2();
        cbyes = mydialog.getcbyes();
        cbno = mydialog.getcbno();
        et = mydialog.getet();
    }

    //更新维修状态
    public void Update_RepairState() {
        // Sends OrderId, State, RepairTeam, ActuallyHours and RepairType exactly as the fields
        // hold them when the thread runs. Only the reply "success" counts as success; a null reply
        // throws inside the try and posts UPDATE_E.
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    strmsg = service.Update_RepairState_Data(OrderId, State, RepairTeam, ActuallyHours, RepairType);
                    if (strmsg.equals("success")) {
                        handler.sendEmptyMessage(UPDATE_T);
                    } else {
                        handler.sendEmptyMessage(UPDATE_F);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(UPDATE_E);
                }
            }
        }.start();
        // The thread has only been started at this point, so this runs before the request ends;
        // the handler calls ShowWaitClose again after each result. GetData, Get_Team,
        // Del_RepairOrder and Get_RepairState follow the same pattern.
        ShowWaitClose();
    }

    //获取维修人员
    public void Get_Team() {
        // Teams are queried by CoachId. A null or empty list and any exception all post TEAM_F, so
        // the dialog only opens when at least one team exists.
        teamlist = new ArrayList<String>();
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    teamlist = service.Get_RepairTeamByAdres(CoachId);
                    if (teamlist == null || teamlist.size() <= 0) {
                        handler.sendEmptyMessage(TEAM_F);
                    } else {
                        handler.sendEmptyMessage(TEAM_T);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(TEAM_F);
                    e.printStackTrace();
                }
            }
        }.start();
        ShowWaitClose();
    }

    //获取数据
    public void GetData() {
        // The worker thread replaces list, and the handler builds a new AppAdapter from it on
        // GETDATA_TURE, so a search never reuses an old adapter.
        list = new ArrayList<RepairModel>();
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    // Every filter comes from a field: the two date strings and the RepairState
                    // chosen in the popup or picked by default.
                    list = service.Get_RepairOrder_Data(RoleId, CoachId, StartDate, EndDate, RepairState);
                    if (list == null || list.size() <= 0) {
                        handler.sendEmptyMessage(GETDATA_FALSE);
                    } else {
                        handler.sendEmptyMessage(GETDATA_TURE);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(GETDATA_ERROR);
                }
            }
        }.start();
        ShowWaitClose();
    }

    /**
     * Deletes the order in OrderId. Success is recognised only when the reply is exactly "删除成功";
     * any other reply is shown as is by DEL_F.
     */
    public void Del_RepairOrder() {
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    DeleteMsg = service.Del_RepairOrder_Data(OrderId);
                    if (DeleteMsg.equals("删除成功")) {
                        handler.sendEmptyMessage(DEL_T);
                    } else {
                        handler.sendEmptyMessage(DEL_F);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(DEL_E);
                    e.printStackTrace();
                }
            }
        }.start();
        ShowWaitClose();
    }


    //获取维修状态
    public void Get_RepairState() {
        // Fills slist for the state popup; on success the handler selects the first entry and
        // loads orders, and on failure no orders are loaded.
        slist = new ArrayList<String>();
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    slist = service.Get_RepairState_Data();
                    if (slist == null || slist.size() <= 0) {
                        handler.sendEmptyMessage(STATE_F);
                    } else {
                        handler.sendEmptyMessage(STATE_T);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(STATE_F);
                }
            }
        }.start();
        ShowWaitClose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reo_lin_startdate:
                // Starts the picker at the last chosen start date. The callback adds 1 to the
                // 0-based month and pads month and day to two digits: month index 2 with day 5
                // becomes year + "-03-05".
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        years = year;
                        months = month + 1;
                        days = dayOfMonth;
                        yStr = months < 10 ? "0" + months : months + "";
                        dStr = days < 10 ? "0" + days : days + "";
                        choosetime = years + "-" + yStr + "-" + dStr;
                        StartDate = choosetime;
                        tv_start.setText(choosetime);
                    }
                }, years, months - 1, days).show();
                break;
            case R.id.reo_lin_enddate:
                // Same as the start picker, but writes the end-date fields and EndDate.
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        tyears = year;
                        tmonths = month + 1;
                        tdays = dayOfMonth;
                        tyStr = tmonths < 10 ? "0" + tmonths : tmonths + "";
                        tdStr = tdays < 10 ? "0" + tdays : tdays + "";
                        tchoosetime = tyears + "-" + tyStr + "-" + tdStr;
                        EndDate = tchoosetime;
                        tv_end.setText(tchoosetime);
                    }
                }, tyears, tmonths - 1, tdays).show();
                break;
            case R.id.reo_lin_state:
                // Setting index before the popup opens tells setHero to read slist for the chosen
                // position.
                index = 1;
                showstatespiner();
                break;
            case R.id.reo_tv_search:
                // Runs the query with whatever StartDate, EndDate and RepairState hold now.
                GetData();
                break;
            case R.id.reo_btn_yuyue:
                Intent intent=new Intent();
                intent.setClass(RepairOrderNew.this, RepairYuyueNew.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }


    /**
     * Handles the dispatch dialog. Each pair of check boxes acts like a radio pair: a click checks
     * one, clears the other and sets RepairType or State.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.redig_lin_team:
                    // index 2 makes setHero read teamlist for the position picked.
                    index = 2;
                    showteamspiner();
                    break;
                case R.id.redig_check1:
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                    RepairType = "正常维修";
                    break;
                case R.id.redig_check2:
                    cb2.setChecked(true);
                    cb1.setChecked(false);
                    RepairType = "返修";
                    break;
                // "直接维修" is the default State sent from the dialog; "派工中" is the other choice.
                case R.id.redig_checkyes:
                    cbno.setChecked(false);
                    cbyes.setChecked(true);
                    State = "直接维修";
                    break;
                case R.id.redig_checkno:
                    cbno.setChecked(true);
                    cbyes.setChecked(false);
                    State = "派工中";
                    break;
                case R.id.redig_tvyes:
                    // Hours are accepted only when the text is not empty, not "0" and at least
                    // 0.5: "0.3" shows the error, "1.5" sets ActuallyHours and sends the update.
                    if ((!et.getText().toString().equals("")) && (!et.getText().toString().equals("0")) && !(Double.valueOf(et.getText().toString()) < 0.5)) {
                        ActuallyHours = Double.valueOf(et.getText().toString());
                        //更新维修状态
                        Update_RepairState();
                    } else {
                        ShowDialog("请输入正确的工时");
                    }
                    break;
                case R.id.redig_tvno:
                    // Cancelling only closes the dialog; no request is sent.
                    mydialog.dismiss();
                    break;
            }

        }
    };

    @Override
    public void onItemClick(int pos) {
        // The position goes to setHero, which uses index to choose the list.
        setHero(pos);
    }

    private void showteamspiner() {
        // Each popup is made as wide as the row it drops from.
        sp_team.setWidth(ll_team.getWidth());
        sp_team.showAsDropDown(ll_team);
    }

    private void showstatespiner() {
        sp_state.setWidth(ll_state.getWidth());
        sp_state.showAsDropDown(ll_state);
    }

    /**
     * Stores the picked entry and shows it. For a team, the label keeps the full text while
     * RepairTeam keeps only what comes before the first space, so "A01 North" is sent as "A01".
     */
    private void setHero(int pos) {
        if (index == 1) {
            if (pos >= 0 && pos <= slist.size()) {
                RepairState = slist.get(pos);
                tv_state.setText(RepairState);
            }
        } else if (index == 2) {
            if (pos >= 0 && pos <= teamlist.size()) {
                RepairTeam = teamlist.get(pos);
                tv_team.setText(RepairTeam);
                RepairTeam = RepairTeam.substring(0, RepairTeam.indexOf(" "));
            }
        }
    }

    /**
     * Sets the default range: start is today, end is two days later. Calendar rolls the month and
     * year over, so day 30 of a 31-day month gives day 1 of the next month.
     */
    public void initDateTime() {
        //初始化开始时间
        Calendar c = Calendar.getInstance();
        String timenow = sdfdate.format(c.getTime());
        tv_start.setText(timenow);
        StartDate = timenow;
        years = c.get(Calendar.YEAR);
        months = c.get(Calendar.MONTH) + 1;
        days = c.get(Calendar.DAY_OF_MONTH);
        y = years;
        m = months;
        d = days;
        //初始化两天后的那天的时间
        c.add(Calendar.DAY_OF_MONTH, 2);
        final String twoday = sdfdate.format(c.getTime());
        tv_end.setText(twoday);
        EndDate = twoday;
        tyears = c.get(Calendar.YEAR);
        tmonths = c.get(Calendar.MONTH) + 1;
        tdays = c.get(Calendar.DAY_OF_MONTH);
        ty = tyears;
        tm = tmonths;
        td = tdays;
    }

    /**
     * Shows the orders from one query; it keeps the list it was given, and OrderId is read from
     * that list when a row button is pressed.
     */
    class AppAdapter extends BaseAdapter {
        List<RepairModel> list;

        public AppAdapter(List<RepairModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Views are created only when convertView is null; recycled rows reuse the holder
            // stored in the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.ro_listitem_new, null);
                holder = new ViewHolder();
                holder.tv_date = (TextView) convertView.findViewById(R.id.roitem_tvdate);
                holder.tv_name = (TextView) convertView.findViewById(R.id.roitem_tvname);
                holder.tv_carno = (TextView) convertView.findViewById(R.id.roitem_tvcarno);
                holder.tv_team = (TextView) convertView.findViewById(R.id.roitem_tvteam);
                holder.tv_project = (TextView) convertView.findViewById(R.id.roitem_tvproject);
                holder.tv_adres = (TextView) convertView.findViewById(R.id.roitem_tvadres);
                holder.tv_state = (TextView) convertView.findViewById(R.id.roitem_tvstate);
                holder.tv_time = (TextView) convertView.findViewById(R.id.roitem_tvtime);
                holder.btn_jd = (Button) convertView.findViewById(R.id.roitem_btnjd);
                holder.btn_pg = (Button) convertView.findViewById(R.id.roitem_btnpg);
                holder.btn_wx = (Button) convertView.findViewById(R.id.roitem_btnwx);
                holder.btn_zj = (Button) convertView.findViewById(R.id.roitem_btnzj);
                holder.btn_wg = (Button) convertView.findViewById(R.id.roitem_btnwg);
                holder.btn_pj = (Button) convertView.findViewById(R.id.roitem_btnpj);
                holder.btn_del = (Button) convertView.findViewById(R.id.roitem_btndel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairModel bean = list.get(position);
            // A missing value may arrive as null, an empty string or the text "null", and all
            // three are treated as missing.
            if (bean.getRepairUseTime() == null || bean.getRepairUseTime().equals("") || bean.getRepairUseTime().equals("null")) {
                holder.tv_time.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText("(" + bean.getRepairUseTime() + ")");
            }
            if (bean.getMembername() == null || bean.getMembername().equals("") || bean.getMembername().equals("null")) {
                holder.tv_team.setText("暂无");
            } else {
                holder.tv_team.setText(bean.getMembername());
            }
            if (bean.getCoachName() == null || bean.getCoachName().equals("") || bean.getCoachName().equals("null")) {
                holder.tv_name.setText("无(现场预约)");
            } else {
                holder.tv_name.setText(bean.getCoachName());
            }
            holder.tv_carno.setText(bean.getCarNo());
            holder.tv_project.setText(bean.getRepairProject());
            holder.tv_adres.setText(bean.getRepairAdres());
            holder.tv_state.setText(bean.getRepairState());
            holder.tv_date.setText(bean.getRepairDate());

            // A new listener is attached on every bind so that each button holds the position of
            // the row it now shows.
            holder.btn_pj.setOnClickListener(new MyListener(position));
            holder.btn_pg.setOnClickListener(new MyListener(position));
            holder.btn_jd.setOnClickListener(new MyListener(position));
            holder.btn_wx.setOnClickListener(new MyListener(position));
            holder.btn_zj.setOnClickListener(new MyListener(position));
            holder.btn_wg.setOnClickListener(new MyListener(position));
            holder.btn_del.setOnClickListener(new MyListener(position));

            // Which button shows depends on the query's RepairState, not on the row's own state.
            // The visible button is del for role "1" and jd for "53" in "待接待", pg for "53" in
            // "接待中", wx for "53" in "派工中", zj for "54" in "维修中", wg for "54" in "质检中" and pj for
            // "1" in "完工"; every other role listed in a branch sees no buttons.
            if ("待接待".equals(RepairState)) {
                if (RoleId.equals("1")) {
                    holder.btn_del.setVisibility(View.VISIBLE);
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                } else if (RoleId.equals("54")) {
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                } else if (RoleId.equals("53")) {
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.VISIBLE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                }
            } else if ("接待中".equals(RepairState)) {
                if (RoleId.equals("1") || RoleId.equals("54")) {
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                } else if (RoleId.equals("53")) {
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.VISIBLE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                }
            } else if ("派工中".equals(RepairState)) {
                if (RoleId.equals("1") || RoleId.equals("54")) {
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                } else if (RoleId.equals("53")) {
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.VISIBLE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                }
            } else if ("维修中".equals(RepairState)) {
                if (RoleId.equals("1") || RoleId.equals("53")) {
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                } else if (RoleId.equals("54")) {
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.VISIBLE);
                    holder.btn_wg.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.GONE);
                }
            } else if ("质检中".equals(RepairState)) {
                if (RoleId.equals("1") || RoleId.equals("53")) {
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                } else if (RoleId.equals("54")) {
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.VISIBLE);
                    holder.btn_pj.setVisibility(View.GONE);
                }
            } else if ("完工".equals(RepairState)) {
                if (RoleId.equals("54") || RoleId.equals("53")) {
                    holder.btn_pj.setVisibility(View.GONE);
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                }
                if (RoleId.equals("1")) {
                    holder.btn_pg.setVisibility(View.GONE);
                    holder.btn_jd.setVisibility(View.GONE);
                    holder.btn_wx.setVisibility(View.GONE);
                    holder.btn_zj.setVisibility(View.GONE);
                    holder.btn_del.setVisibility(View.GONE);
                    holder.btn_wg.setVisibility(View.GONE);
                    holder.btn_pj.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Binds one row position to its buttons; onClick looks up the order at that position when
         * pressed.
         */
        class MyListener implements View.OnClickListener {
            Intent intent = null;
            int mposition;

            public MyListener(int pos) {
                mposition = pos;
            }

            @Override
            public void onClick(View v) {
                // OrderId is set before the switch because every action below reads it.
                OrderId = list.get(mposition).getId();
                switch (v.getId()) {
                    case R.id.roitem_btndel:
                        Del_RepairOrder();
                        break;
                    case R.id.roitem_btnjd:
                        // jd, wx, zj and wg set State and send the update right away, using
                        // whatever RepairTeam, ActuallyHours and RepairType hold at that time.
                        State = "接待中";
                        Update_RepairState();
                        break;
                    case R.id.roitem_btnpg:
                        // Dispatch does not update at once: Get_Team loads the teams, TEAM_T opens
                        // the dialog, and the dialog's confirm button sends the update with the
                        // State chosen there.
                        RepairAdres = list.get(mposition).getRepairAdres();
                        Get_Team();
                        break;
                    case R.id.roitem_btnwx:
                        State = "维修中";
                        Update_RepairState();
                        break;
                    case R.id.roitem_btnzj:
                        State = "质检中";
                        Update_RepairState();
                        break;
                    case R.id.roitem_btnwg:
                        State = "完工";
                        Update_RepairState();
                        break;
                    case R.id.roitem_btnpj:
                        // Opens the rating screen with the order id under the key "OrderId".
                        Intent intent = new Intent();
                        intent.setClass(mcontext, RepairEvaluate.class);
                        Bundle b = new Bundle();
                        b.putInt("OrderId", OrderId);
                        intent.putExtras(b);
                        mcontext.startActivity(intent);
                        break;
                }
            }
        }

        /**
         * Caches one row's views so findViewById runs once for each inflated row.
         */
        class ViewHolder {
            TextView tv_date, tv_name, tv_carno, tv_team, tv_project, tv_adres,
                    tv_state, tv_time;
            Button btn_del, btn_jd, btn_pg, btn_wx, btn_zj, btn_wg, btn_pj;
        }
    }

    /**
     * Created on the main thread, so it runs there and is the only place where worker results
     * touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETDATA_TURE:
                    lv_data.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                    // A new adapter is created from the list that the thread just wrote.
                    adapter = new AppAdapter(list);
                    lv_data.setAdapter(adapter);
                    break;
                case GETDATA_FALSE:
                    Toast("没有数据");
                    lv_data.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                    break;
                case GETDATA_ERROR:
                    ShowDialog("获取订单错误/网络错误");
                    break;
                // The first state becomes the default filter, and the first order query starts
                // only from here.
                case STATE_T:
                    sp_state.refreshData(slist, 0);
                    RepairState = slist.get(0);
                    tv_state.setText(RepairState);
                    GetData();
                    break;
                case STATE_F:
                    ShowDialog("获取维修状态下拉列表失败/网络错误");
                    break;
                case DEL_T:
                    ShowDialog("删除成功");
                    // Reloads the list so the deleted order disappears.
                    GetData();
                    break;
                case DEL_F:
                    ShowDialog(DeleteMsg);
                    break;
                case DEL_E:
                    ShowDialog("删除错误/网络错误,请联系管理人员");
                    break;
                case TEAM_T:
                    // Preselects the first team and trims it the same way setHero does, so
                    // confirming without opening the team popup still sends a team.
                    sp_team.refreshData(teamlist, 0);
                    RepairTeam = teamlist.get(0);
                    tv_team.setText(RepairTeam);
                    RepairTeam = RepairTeam.substring(0, RepairTeam.indexOf(" "));
                    mydialog.show();
                    break;
                case TEAM_F:
                    ShowDialog("获取维修厂下拉列表失败/网络错误");
                    break;

                // On success the dialog closes, the list reloads and the dialog inputs return to
                // their defaults.
                case UPDATE_T:
                    mydialog.dismiss();
                    ShowDialog("操作成功");
                    //更新列表
                    GetData();
                    et.setText("");
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                    cbyes.setChecked(true);
                    cbno.setChecked(false);
                    RepairType = "正常维修";
                    State = "直接维修";
                    break;
                case UPDATE_F:
                    // Shows the server's reply; the check boxes and State return to defaults,
                    // while the dialog and its hours text stay as they were.
                    ShowDialog(strmsg);
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                    cbyes.setChecked(true);
                    cbno.setChecked(false);
                    RepairType = "正常维修";
                    State = "直接维修";
                    break;
                case UPDATE_E:
                    ShowDialog("更新状态错误/网络错误");
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                    cbyes.setChecked(true);
                    cbno.setChecked(false);
                    RepairType = "正常维修";
                    State = "直接维修";
                    break;
            }
            // Closes the wait view after every message, whatever the result.
            ShowWaitClose();
            super.handleMessage(msg);
        }
    };
}
