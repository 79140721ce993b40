/*
 * Shows a list of driving-test students for one coach and one test type, and lets the user tick
 * rows and submit them to a back-end service. The extra "fName" picks one of five modes, and
 * almost every method branches on it: which CheckClassService call loads the list, which controls
 * initView hides, how each row is bound, and what submitData sends. Each service call runs on a
 * new worker thread and reports back through hanler with one of the GETDATA_* codes, so list,
 * visibility and toast updates all happen in handleMessage. Ticks live in select_list and the flag
 * field. The query action either confirms a cancel or first runs GetTypeData; its success opens
 * dialog(), whose submit calls submitData, and a successful submit clears the selection and
 * reloads the list.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.CheckClass;
import cs.coach.service.CheckClassService;
import cs.coach.util.CalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Receives clicks for the search button, both date fields, the query text and the select-all
 * button through onClick, which dispatches on the view id.
 */
public class CKStudentInfo extends TopBaseActivity implements OnClickListener {
    /**
     * layout_top and layout_none are switched as a pair by hanler: the list header shows when rows
     * arrive, and the empty panel with tv_mes shows otherwise.
     */
    private LinearLayout layout_none, layout_top, layout_name, layout_time,
            layout_query;
    private EditText et_name;
    private TextView tv_mes, tv_query, tv_StartDate, tv_EndDate;
    /**
     * btn_meiyouyong is the select-all toggle. onClick reads its label, "全选" or "取消全选", to decide
     * which way to toggle, so the label and flag must always be changed together.
     */
    private Button btn_stu_search, btn_meiyouyong;
    private SwipeMenuListView mListView;
    private AppAdapter mAdapter;

    /**
     * Rows currently shown. AppAdapter reads this list directly, and hanler replaces its contents
     * only on the handler's thread.
     */
    public List<CheckClass> list = new ArrayList<CheckClass>();

    // 从界面传过来的值
    private String coachId, bzkTypeName, roleId, coachName;
    // 头部要展示的数据
    private String fName;

    // 全选取消全选标识
    private int flag = 0;
    /**
     * Labels for the dialog's drop-down. GetTypeData fills this list in the same order as
     * dialog_list, so the label at index i belongs to dialog_list entry i.
     */
    List<String> type_list = new ArrayList<String>();
    /**
     * Full records behind type_list. The submit button of dialog() searches them for the chosen
     * leader name to recover the leader id.
     */
    List<CheckClass> dialog_list = new ArrayList<CheckClass>();
    /**
     * Rows the user has ticked, in tick order. submitData joins their ids, and the query action
     * refuses to go on while the list is empty. The field flag works alongside it: 0 means
     * untouched, 1 means select all and 2 means clear all, and getView applies it on top of each
     * row's own select state.
     */
    List<CheckClass> select_list = new ArrayList<CheckClass>();

    /**
     * Default range for the date filter: initDateTime sets the start to seven days before today
     * and the end to today. The y/m/d fields hold a 1-based month so they can be shown directly,
     * and the pickers get month − 1 back.
     */
    private String str_loadtime;
    /**
     * These start fields are shared with dialog(), which overwrites them with tomorrow and with
     * its own picker's choice. After that, the filter's start picker opens on that date rather
     * than on the text in tv_StartDate.
     */
    private int start_y, start_m, start_d;
    private String end_loadtime;
    private int end_y, end_m, end_d;
    /**
     * Assigned each time dialog() runs. hanler's submit-success branch cancels it in the two modes
     * that submit through it.
     */
    private Dialog dialog;
    /**
     * yStr holds the zero-padded month and dStr the zero-padded day. Every date picker in this
     * class reuses both.
     */
    private String yStr, dStr;
    /**
     * Formats day-only dates for the filter fields and for the dialog's default date. changeTime
     * uses its own local formatters instead.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * onRestart reloads the list only when this static equals 2.
     */
    public static int CKInfoData = 0;
    /**
     * Message codes posted from the worker threads to hanler: 1–3 answer the list load, 4–6 the
     * GetTypeData lookup, and 7–8 a submit.
     */
    public static final int GETDATA_TRUE = 1;
    public static final int GETDATA_FALSE = 2;
    public static final int GETDATA_ERROR = 3;
    public static final int GETDATA_DIALOG_TRUE = 4;
    public static final int GETDATA_DIALOG_FALSE = 5;
    public static final int GETDATA_DIALOG_ERROR = 6;
    public static final int GETDATA_SUBMIT_TRUE = 7;
    public static final int GETDATA_SUBMIT_FALSE = 8;

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity and
     * runs handleMessage there. Every view update triggered by a worker thread goes through it,
     * and each case closes the wait indicator that the matching request opened.
     */
    Handler hanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Replaces list with the fetched rows. It then sets the adapter again instead of
                // only notifying it, which rebuilds every row so that flag and the checkbox state
                // are applied again.
                case GETDATA_TRUE:
                    ShowWaitClose();
                    list.clear();
                    list.addAll((List<CheckClass>) msg.obj);
                    mListView.setAdapter(mAdapter);
                    layout_top.setVisibility(View.VISIBLE);
                    layout_none.setVisibility(View.GONE);
                    break;
                // The service returned a count of 0. The empty panel's text depends on the mode,
                // because only "已查课学员" filters by the date range.
                case GETDATA_FALSE:

                    ShowWaitClose();
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    layout_top.setVisibility(View.GONE);
                    layout_none.setVisibility(View.VISIBLE);
                    String mes = "";
                    if ("已查课学员".equals(fName)) {
                        mes = "该段时间内没有该类型的学员";
                    } else {
                        mes = "目前没有该类型的学员";
                    }
                    tv_mes.setText(mes);

                    break;
                // A null reply, an fName that matches no mode, or an exception in GetMyStudentData
                // all end here, with the old rows cleared.
                case GETDATA_ERROR:
                    ShowWaitClose();
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    layout_top.setVisibility(View.GONE);
                    layout_none.setVisibility(View.VISIBLE);
                    tv_mes.setText("没有获取数据，请重新操作");
                    break;
                // GetTypeData has filled type_list and dialog_list by now, so the dialog can be
                // built from them.
                case GETDATA_DIALOG_TRUE:
                    ShowWaitClose();
                    dialog();

                    break;
                case GETDATA_DIALOG_FALSE:

                    ShowWaitClose();
                    Toast("提交失败，请重新操作");
                    break;
                case GETDATA_DIALOG_ERROR:

                    ShowWaitClose();
                    Toast("提交失败，请重新操作");
                    break;
                // Resets the selection state (select_list, flag and the button label) before
                // reloading, so the reloaded rows start unticked. It also sets
                // CKStuManager.CKRefreshData to 2.
                case GETDATA_SUBMIT_TRUE:
                    ShowWaitClose();
                    select_list.clear();
                    flag = 0;
                    btn_meiyouyong.setText("全选");
                    GetMyStudentData();
                    CKStuManager.CKRefreshData = 2;
                    Toast("提交成功");
                    // Which dialog to close depends on where the submit came from. The two modes
                    // named here submit from dialog(); the other modes submit from a ShowDialog
                    // confirmation, which CloseDialog closes. For example, cancelling a test in
                    // "待查课学员" came from the row's confirmation, so CloseDialog runs.
                    if (!"我的学员".equals(fName) && !"待确认学员".equals(fName)) {
                        CloseDialog();
                    } else {
                        dialog.cancel();
                    }

                    break;
                // The dialog stays open on failure, so the user can submit again without choosing
                // again.
                case GETDATA_SUBMIT_FALSE:
                    Toast("提交失败，请重新操作");
                    ShowWaitClose();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read from the starting intent. fName must be one of the five mode strings
        // for any list to load; otherwise GetMyStudentData makes no call and shows the error text.
        Bundle bundle = this.getIntent().getExtras();
        bundle.getString("titleText");
        coachId = bundle.getString("coachId");
        bzkTypeName = bundle.getString("bzkTypeName");
        fName = bundle.getString("fName");
        roleId = bundle.getString("roleId");
        coachName = bundle.getString("coachName");
        // Passes TopBaseActivity's two-argument setContentView a string built as
        // fName(bzkTypeName), for example "我的学员(路考)".
        setContentView(R.layout.ck_student_info, fName + "(" + bzkTypeName + ")");
        et_name = (EditText) findViewById(R.id.et_name);

        mListView = (SwipeMenuListView) findViewById(R.id.sw_stu_listView);
        mAdapter = new AppAdapter();
        // The adapter is attached before any data arrives. It reads list, which stays empty until
        // the first load succeeds.
        mListView.setAdapter(mAdapter);
        layout_none = (LinearLayout) findViewById(R.id.layout_none);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        layout_name = (LinearLayout) findViewById(R.id.layout_name);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        layout_query = (LinearLayout) findViewById(R.id.layout_query);
        btn_meiyouyong = (Button) findViewById(R.id.btn_meiyouyong);
        btn_meiyouyong.setText("全选");
        btn_meiyouyong.setVisibility(View.VISIBLE);
        btn_meiyouyong.setOnClickListener(this);

        tv_query = (TextView) findViewById(R.id.tv_query);
        tv_query.setOnClickListener(this);

        tv_StartDate = (TextView) findViewById(R.id.tv_startdate);
        tv_StartDate.setOnClickListener(this);

        tv_EndDate = (TextView) findViewById(R.id.tv_enddate);
        tv_EndDate.setOnClickListener(this);

        // Must run before GetMyStudentData, because the "已查课学员" query reads its start and end
        // dates from these text views.
        initDateTime();

        btn_stu_search = (Button) findViewById(R.id.btn_stu_search);
        btn_stu_search.setOnClickListener(this);
        tv_mes = (TextView) findViewById(R.id.tv_mes);
        // initView hides controls according to the mode, so it needs the views found above.
        initView();
        GetMyStudentData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stu_search:
                GetMyStudentData();
                break;
            case R.id.tv_startdate:
                // DatePickerDialog months are 0-based. The callback's month is stored +1, and the
                // stored month is passed back −1 when the picker opens. Example: month index 2 and
                // day 5 become start_m 3 and the text year + "-03-05".
                new DatePickerDialog(context, new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int month,
                                          int dayOfMonth) {
                        start_y = year;
                        start_m = month + 1;
                        start_d = dayOfMonth;
                        yStr = start_m < 10 ? "0" + start_m : start_m + "";
                        dStr = start_d < 10 ? "0" + start_d : start_d + "";
                        tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);
                    }
                }, start_y, start_m - 1, start_d).show();

                break;
            case R.id.tv_enddate:
                // Same handling for the end of the range, writing the end_* fields and tv_EndDate.
                new DatePickerDialog(context, new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int month,
                                          int dayOfMonth) {
                        end_y = year;
                        end_m = month + 1;
                        end_d = dayOfMonth;
                        yStr = end_m < 10 ? "0" + end_m : end_m + "";
                        dStr = end_d < 10 ? "0" + end_d : end_d + "";
                        tv_EndDate.setText(end_y + "-" + yStr + "-" + dStr);
                    }
                }, end_y, end_m - 1, end_d).show();
                break;
            // With nothing ticked there is nothing to submit. "已取消测试" goes straight to a
            // confirmation, while the other modes first load the dialog's options through
            // GetTypeData.
            case R.id.tv_query:
                if (select_list.size() == 0) {
                    Toast("请先选择学员");
                    break;
                }
                if ("已取消测试".equals(fName)) {
                    queryCancelStu();
                } else {
                    GetTypeData();
                }
                break;
            case R.id.btn_meiyouyong:
                // The button's current label decides the direction. Selecting all copies every
                // loaded row into select_list and sets flag to 1, and resetting the adapter
                // redraws all rows so getView ticks them. The items' own select state is not
                // changed, because getView applies flag while the checkbox listener is detached.
                if ("全选".equals(btn_meiyouyong.getText().toString())) {
                    flag = 1;
                    select_list.clear();
                    for (int i = 0; i < list.size(); i++) {
                        select_list.add(list.get(i));
                    }
                    mListView.setAdapter(mAdapter);
                    btn_meiyouyong.setText("取消全选");
                } else {
                    // Clearing empties select_list and sets flag to 2, which makes getView untick
                    // every row when it redraws.
                    flag = 2;
                    select_list.clear();
                    mListView.setAdapter(mAdapter);
                    btn_meiyouyong.setText("全选");
                }

                break;
        }

    }

    /**
     * Hides the controls a mode doesn't use. The date filter (layout_time) is left visible only
     * for "已查课学員". The select-all button and the query area are hidden for both "待查课学员" and
     * "已查课学员", where each row carries its own action on tv_3_3 instead.
     */
    private void initView() {
        if ("我的学员".equals(fName) || "待确认学员".equals(fName)) {
            layout_time.setVisibility(View.GONE);
        }
        if ("待查课学员".equals(fName)) {
            layout_time.setVisibility(View.GONE);
            btn_meiyouyong.setVisibility(View.GONE);
            layout_query.setVisibility(View.GONE);
        }

        if ("已查课学员".equals(fName)) {
            btn_meiyouyong.setVisibility(View.GONE);
            layout_query.setVisibility(View.GONE);
        }

        if ("已取消测试".equals(fName)) {
            layout_time.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wait indicator and loads the list on a new thread. At most one service call
     * matches fName, and its reply is an Object[] whose slot 0 is an Integer count and whose slot
     * 1 holds the rows. Every path, including an exception, ends in exactly one hanler message.
     */
    public void GetMyStudentData() {
        ShowWaitOpen();

        new Thread() {

            @Override
            public void run() {
                try {
                    CheckClassService ms = new CheckClassService();
                    Object[] obj = null;
                    if ("我的学员".equals(fName)) {
                        obj = ms.CK_coachStudent(coachId, bzkTypeName, et_name
                                .getText().toString());
                    }
                    if ("待确认学员".equals(fName)) {
                        obj = ms.CK_Leader_QueryStu(coachId, bzkTypeName,
                                et_name.getText().toString());
                    }
                    if ("已取消测试".equals(fName)) {
                        // This mode ignores the name filter in et_name.
                        obj = ms.CK_Leader_cancelStu(coachId, bzkTypeName);
                    }
                    if ("待查课学员".equals(fName)) {
                        obj = ms.CK_GetCheckStu(coachId, bzkTypeName, et_name
                                .getText().toString(), roleId);
                    }
                    if ("已查课学员".equals(fName)) {
                        // Only this mode sends the date range, taken as the text shown in the two
                        // date fields.
                        obj = ms.CK_getIsCheckStu(coachId, bzkTypeName,
                                tv_StartDate.getText().toString(),
                                tv_EndDate.getText().toString(), et_name
                                        .getText().toString(), roleId);
                    }

                    // Rows are collected here and the shown list is replaced on the main thread. A
                    // reply with a count of 0 or an error leaves no rows behind.
                    List<CheckClass> rows = new ArrayList<CheckClass>();
                    if (obj != null) {
                        // A count of 0 is treated as empty without reading slot 1.
                        int maxCount = (Integer) obj[0];
                        if (maxCount != 0) {
                            List<CheckClass> mlist = (List<CheckClass>) obj[1];
                            for (CheckClass stu : mlist) {
                                rows.add(stu);
                            }
                            hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
                        } else {
                            // 没有数据
                            hanler.sendEmptyMessage(GETDATA_FALSE);
                        }
                    } else {
                        // 没有数据
                        hanler.sendEmptyMessage(GETDATA_ERROR);
                    }

                } catch (Exception e) {
                    hanler.sendEmptyMessage(GETDATA_ERROR);
                }
            }

        }.start();
    }

    /**
     * Loads the drop-down options for dialog(): leader names for "我的学员" and checkAddress values
     * for "待确认学员". Other modes make no call, so obj stays null and the user gets the failure
     * toast. Only slot 1 of the reply is read.
     */
    public void GetTypeData() {
        ShowWaitOpen();

        new Thread() {

            @Override
            public void run() {
                try {
                    CheckClassService ms = new CheckClassService();
                    Object[] obj = null;
                    if ("我的学员".equals(fName)) {
                        obj = ms.CK_Get_PQjxzzName(coachId);
                    }
                    if ("待确认学员".equals(fName)) {
                        obj = ms.CK_Leader_getXLC(coachId);
                    }
                    // Both lists are cleared and refilled on the worker thread before
                    // GETDATA_DIALOG_TRUE is posted, so dialog() always sees the latest reply.
                    dialog_list.clear();
                    type_list.clear();
                    if (obj != null) {
                        List<CheckClass> mlist = (List<CheckClass>) obj[1];
                        for (CheckClass stu : mlist) {
                            dialog_list.add(stu);
                            if ("我的学员".equals(fName)) {
                                type_list.add(stu.getLeaderName());
                            }
                            if ("待确认学员".equals(fName)) {
                                type_list.add(stu.checkAddress);
                            }
                        }
                        hanler.sendEmptyMessage(GETDATA_DIALOG_TRUE);
                    } else {
                        hanler.sendEmptyMessage(GETDATA_DIALOG_FALSE);
                    }

                } catch (Exception e) {
                    hanler.sendEmptyMessage(GETDATA_DIALOG_ERROR);
                }
            }

        }.start();
    }

    /**
     * Sends the current selection for the mode, and what one and two mean depends on the caller.
     * From dialog() in "我的学员" they are the leader id and leader name; from dialog() in "待确认学员"
     * they are the date-time and address. From a row in "待查课学员" they are coachId and a checkId,
     * and from queryCancelStu they are two empty strings. Only a reply equal to "1" counts as
     * success; null, any other text or an exception posts GETDATA_SUBMIT_FALSE.
     */
    public void submitData(final String one, final String two) {
        ShowWaitOpen();

        new Thread() {

            @Override
            public void run() {
                try {
                    CheckClassService ms = new CheckClassService();
                    String obj = null;

                    if ("我的学员".equals(fName)) {
                        // Ids, names and test dates are comma-joined in select_list order, so the
                        // three strings line up by position. Example: ids 11 and 12 give "11,12,",
                        // and the trailing comma is then cut to give "11,12".
                        String stuids = "";
                        String stuNames = "";
                        String testDates = "";
                        for (int i = 0; i < select_list.size(); i++) {
                            stuids += select_list.get(i).getStuId() + ",";
                            stuNames += select_list.get(i).getStuName() + ",";
                            testDates += select_list.get(i).getTestDate() + ",";
                        }
                        // The length check skips trimming when nothing was appended. The check on
                        // stuids alone also governs the other two strings.
                        if (stuids.length() > 1) {
                            stuids = stuids.substring(0, stuids.length() - 1);
                            stuNames = stuNames.substring(0,
                                    stuNames.length() - 1);
                            testDates = testDates.substring(0,
                                    testDates.length() - 1);
                        }

                        obj = ms.CK_CoachSubmitInfo(stuids, stuNames,
                                bzkTypeName, testDates, coachId, coachName,
                                one, two);
                    }

                    if ("待确认学员".equals(fName)) {
                        String checkIds = "";
                        for (int i = 0; i < select_list.size(); i++) {
                            checkIds += select_list.get(i).getCheckId() + ",";
                        }
                        if (checkIds.length() > 1) {
                            checkIds = checkIds.substring(0,
                                    checkIds.length() - 1);
                        }
                        obj = ms.CK_Leader_sumbitQueryStu(checkIds, one, two);
                    }

                    // Only role "1" cancels a test here. With any other role obj stays null, and
                    // the submit reports failure.
                    if ("待查课学员".equals(fName) && "1".equals(roleId)) {
                        obj = ms.CK_Coach_cancalTest(one, two);
                    }

                    // The ticked rows' checkIds are all that is sent; one and two are not used in
                    // this mode.
                    if ("已取消测试".equals(fName)) {
                        String checkIds = "";
                        for (int i = 0; i < select_list.size(); i++) {
                            checkIds += select_list.get(i).getCheckId() + ",";
                        }
                        if (checkIds.length() > 1) {
                            checkIds = checkIds.substring(0,
                                    checkIds.length() - 1);
                        }
                        obj = ms.CK_Leader_submitCancel(checkIds);
                    }

                    if (obj != null) {
                        if ("1".equals(obj)) {
                            hanler.sendEmptyMessage(GETDATA_SUBMIT_TRUE);
                        } else {
                            hanler.sendEmptyMessage(GETDATA_SUBMIT_FALSE);
                        }

                    } else {
                        hanler.sendEmptyMessage(GETDATA_SUBMIT_FALSE);
                    }

                } catch (Exception e) {
                    hanler.sendEmptyMessage(GETDATA_SUBMIT_FALSE);
                }
            }

        }.start();
    }

    /**
     * Asks for confirmation through TopBaseActivity's ShowDialog. Confirming submits with empty
     * arguments, and hanler closes that dialog once the submit succeeds.
     */
    private void queryCancelStu() {
        ShowDialog("提示", "您确定要取消这些学员测试吗？", "确认", "取消",
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        submitData("", "");
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        CloseDialog();
                    }
                });
    }

    /**
     * Reloads before calling super.onRestart when CKInfoData is 2; otherwise the previous list
     * stays on screen.
     */
    @Override
    protected void onRestart() {
        if (CKInfoData == 2) {
            GetMyStudentData();
        }
        super.onRestart();
    }

    /**
     * Calendar.add with −7 days rolls back across month and year boundaries, so the start is
     * always one week before today.
     */
    public void initDateTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        str_loadtime = sdf.format(c.getTime());
        tv_StartDate.setText(str_loadtime);
        start_y = c.get(Calendar.YEAR);
        start_m = c.get(Calendar.MONTH) + 1;
        start_d = c.get(Calendar.DAY_OF_MONTH);
        Calendar ca = Calendar.getInstance();
        end_loadtime = sdf.format(ca.getTime());
        tv_EndDate.setText(end_loadtime);
        end_y = ca.get(Calendar.YEAR);
        end_m = ca.get(Calendar.MONTH) + 1;
        end_d = ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds a new submission dialog on each call. "我的学员" hides layout_one. "待确认学员" shows
     * layout_one and hides layout_jxzzName only for the "路考" type. The chosen values go to
     * submitData when the user presses submit.
     */
    private void dialog() {
        dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.ck_student_dialog, null);
        dialog.setContentView(view);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) dialog.findViewById(R.id.tv_select_title);
        LinearLayout layout_one = (LinearLayout) dialog
                .findViewById(R.id.layout_one);
        LinearLayout layout_two = (LinearLayout) dialog
                .findViewById(R.id.layout_jxzzName);

        if ("我的学员".equals(fName)) {
            tv_title.setText("申请测试");
            tv_tip.setText("教学组长：");
            layout_one.setVisibility(View.GONE);
        }

        if ("待确认学员".equals(fName)) {
            tv_title.setText("确认申请");
            tv_tip.setText("测试地点：");
            layout_one.setVisibility(View.VISIBLE);

            // For "路考" the address row is hidden, and the submit handler sends an empty second
            // value to match.
            if ("路考".equals(bzkTypeName)) {
                layout_two.setVisibility(View.GONE);
            } else {
                layout_two.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout layout_date = (LinearLayout) dialog
                .findViewById(R.id.layout_date);
        LinearLayout layout1 = (LinearLayout) dialog
                .findViewById(R.id.layout_time);
        final TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
        final EditText tv_time = (EditText) dialog.findViewById(R.id.tv_time);
        // The time field is disabled, so it changes only through the ± buttons, in 30-minute steps
        // starting from 09:00.
        tv_time.setText("09:00");
        tv_time.setEnabled(false);
        // The default test date is tomorrow. It is also written into start_* so that the dialog's
        // date picker opens on it.
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_MONTH, 1);
        start_y = ca.get(Calendar.YEAR);
        start_m = ca.get(Calendar.MONTH) + 1;
        start_d = ca.get(Calendar.DAY_OF_MONTH);
        tv_date.setText(sdf.format(ca.getTime()));

        Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
        Button btn_minus = (Button) dialog.findViewById(R.id.btn_minus);
        btn_add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String temp = changeTime(1, tv_time.getText().toString());
                tv_time.setText(temp);

            }
        });
        btn_minus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String temp = changeTime(-1, tv_time.getText().toString());
                tv_time.setText(temp);

            }
        });

        // Same 0-based month handling as the filter pickers, but the chosen date goes to the
        // dialog's tv_date and to start_*.
        layout_date.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int month,
                                          int dayOfMonth) {
                        start_y = year;
                        start_m = month + 1;
                        start_d = dayOfMonth;
                        yStr = start_m < 10 ? "0" + start_m : start_m + "";
                        dStr = start_d < 10 ? "0" + start_d : start_d + "";
                        tv_date.setText(start_y + "-" + yStr + "-" + dStr);
                    }
                }, start_y, start_m - 1, start_d).show();

            }
        });

        final TextView tv = (TextView) dialog.findViewById(R.id.tv_select_value);
        // dialog() is only reached after GetTypeData succeeded. When type_list holds entries, the
        // first entry is preselected.
        if (!type_list.isEmpty()) {
            tv.setText(type_list.get(0));
        }

        final SpinerPopWindow mSpinerPopWindowType = new SpinerPopWindow(this);
        // The pop-up gets the same type_list, so a picked position indexes both type_list and
        // dialog_list.
        mSpinerPopWindowType.refreshData(type_list, 0);
        mSpinerPopWindowType
                .setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

                    @Override
                    public void onItemClick(int pos) {
                        if (pos >= 0 && pos <= type_list.size()) {
                            tv.setText(type_list.get(pos));
                        }
                    }
                });

        final LinearLayout layout2 = (LinearLayout) dialog
                .findViewById(R.id.layout_select);
        layout2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Matches the pop-up's width to the row before anchoring the pop-up below it.
                mSpinerPopWindowType.setWidth(layout2.getWidth());
                mSpinerPopWindowType.showAsDropDown(layout2);
            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling leaves select_list untouched, so the user can reopen the dialog with
                // the same selection.
                dialog.cancel();
            }
        });
        btn_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The leader id is found by matching the shown label against the leader names in
                // dialog_list. The first match wins, and if nothing matches an empty id is sent.
                if ("我的学员".equals(fName)) {
                    String leaderId = "";
                    for (int i = 0; i < dialog_list.size(); i++) {
                        if (tv.getText().toString().equals(dialog_list.get(i).getLeaderName())) {
                            leaderId = dialog_list.get(i).getLeaderId();
                            break;
                        }
                    }
                    submitData(leaderId, tv.getText().toString());

                }

                // Sends the date and time joined by a space as "date HH:mm", for example the
                // default tomorrow followed by " 09:00".
                if ("待确认学员".equals(fName)) {
                    String two = tv.getText().toString();
                    if ("路考".equals(bzkTypeName)) {
                        two = "";
                    }
                    submitData(tv_date.getText().toString() + " "
                            + tv_time.getText().toString(), two);
                }
            }
        });

        dialog.show();

    }

    /**
     * Shifts an "HH:mm" string by type × 30 minutes. A fixed date is put in front only so the full
     * pattern can parse the text, and the result keeps just the time of day. Examples: "09:00"
     * with 1 gives "09:30", "23:30" with 1 wraps to "00:00", and "00:00" with −1 gives "23:30".
     * Text that doesn't parse yields an empty string.
     */
    private String changeTime(int type, String time) {
        String temp = "";
        String timeStr = "2017-12-06 " + time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        long timeLong;
        try {
            timeLong = sdf.parse(timeStr).getTime();
            // type × 1,800,000 ms; this int product fits easily before it is widened to long.
            timeLong += type * 30 * 60 * 1000;
            Date date = new Date(timeLong);
            temp = sdf2.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return temp;

    }

    /**
     * Reads list directly, and getItemId is just the position. Rows are bound by mode, and the
     * mode never changes within the activity. So the visibility changes made on a recycled row are
     * the same ones every row would get.
     */
    class AppAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row's ViewHolder tags itself onto the view in its constructor, so the getTag
            // below works for new and recycled rows alike.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.ck_info_item_mystudent, null);
                new ViewHolder(convertView);

            }

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final CheckClass cc = list.get(position);

            // "我的学员" shows the name, the DDZ value and the test date, with "未批复" when the date is
            // empty. It also shows a state remark in blue, but only when the remark is present.
            // The second and third lines are hidden.
            if ("我的学员".equals(fName)) {
                holder.tv_1_1.setText(cc.getStuName());
                holder.tv_1_2.setText(cc.getDDZ());
                String testDate = cc.getTestDate();
                testDate = "".equals(testDate) ? "未批复" : testDate;
                holder.tv_1_3.setText(testDate);
                String stateRemark = cc.getStateRemark();
                if ("".equals(stateRemark)) {
                    holder.tv_1_4.setVisibility(View.GONE);
                } else {
                    holder.tv_1_4.setVisibility(View.VISIBLE);
                    holder.tv_1_4.setText(stateRemark);
                    holder.tv_1_4.setTextColor(getResources().getColor(
                            R.color.titleblue));
                }

                holder.layout_two.setVisibility(View.GONE);
                holder.layout_three.setVisibility(View.GONE);
            }
            // "待确认学员" fills two lines with the type, car type, coach, test date and test site; the
            // third line is hidden.
            if ("待确认学员".equals(fName)) {
                holder.tv_1_1.setText(cc.getStuName());
                holder.tv_1_2.setText(cc.getBzkTypeName());

                holder.tv_1_3.setText(cc.getCarType());

                holder.tv_1_4.setText(cc.getCoachName());

                String testDate = cc.getTestDate();
                testDate = "".equals(testDate) ? "未批复" : testDate;
                holder.tv_2_1.setText(testDate);

                holder.tv_2_2.setText(cc.getTestSite());

                holder.layout_three.setVisibility(View.GONE);
            }
            // "已取消测试" shows the test date on line one, and the check date and coach on line two.
            if ("已取消测试".equals(fName)) {
                holder.tv_1_1.setText(cc.getStuName());
                holder.tv_1_2.setText(cc.getBzkTypeName());

                String testDate = cc.getTestDate();
                testDate = "".equals(testDate) ? "未批复" : testDate;
                holder.tv_1_3.setText(testDate);

                holder.tv_1_4.setVisibility(View.GONE);

                holder.tv_2_1.setText(cc.getCheckDate());
                holder.tv_2_2.setText(cc.getCoachName());
                holder.layout_three.setVisibility(View.GONE);
            }

            // In "待查课学员", role "16" gets the phone icon, which dials the student's mobile, and a
            // "点评" action. Role "1" below gets "取消测试" instead. The tv_3_3 label is what its click
            // handler branches on.
            if ("待查课学员".equals(fName) && "16".equals(roleId)) {
                holder.tv_1_1.setText(cc.getStuName());
                holder.tv_1_2.setText(cc.getBzkTypeName());

                holder.tv_1_3.setText(cc.getCarType());
                holder.tv_1_4.setText(cc.getCoachName());

                holder.image_mobile.setVisibility(View.VISIBLE);
                String testDate = cc.getTestDate();
                testDate = "".equals(testDate) ? "未批复" : testDate;
                holder.tv_2_1.setText(cc.getCheckDate());

                holder.tv_2_2.setText(cc.getCheckAddress());

                holder.tv_3_1.setText(testDate);
                String testSite = cc.getTestSite();
                testSite = "".equals(testSite) ? "暂无考点" : testSite;
                holder.tv_3_2.setText(testSite);
                holder.tv_3_3.setText("点评");
                holder.layout_select.setVisibility(View.GONE);
                // 为这个imageview绑定拨打电话的onclick监听器
                Onclics mobilecolick = new Onclics(cc.getMobile());
                holder.image_mobile.setOnClickListener(mobilecolick);
            }

            if ("待查课学员".equals(fName) && "1".equals(roleId)) {
                holder.tv_1_1.setText(cc.getStuName());
                holder.tv_1_2.setText("等待值:" + cc.getDDZ());
                String testDate = cc.getTestDate();
                testDate = "".equals(testDate) ? "未批复" : testDate;
                holder.tv_1_3.setText(testDate);
                holder.tv_1_4.setVisibility(View.GONE);

                holder.tv_2_1.setText("测试组长:" + cc.getLeaderName());
                holder.tv_2_2.setText(cc.getCheckAddress());
                holder.tv_3_1.setText("测试日期:" + cc.getCheckDate());
                holder.tv_3_2.setVisibility(View.GONE);
                holder.tv_3_3.setText("取消测试");
                holder.layout_select.setVisibility(View.GONE);

            }

            // In "已查课学员" both roles get only a "查看点评" action. Role "16" keeps lines two and three,
            // and role "1" keeps only line three.
            if ("已查课学员".equals(fName) && "16".equals(roleId)) {
                holder.layout_one.setVisibility(View.GONE);
                holder.tv_2_1.setText(cc.getStuName());
                holder.tv_2_2.setText("教练姓名:" + cc.getCoachName());
                holder.tv_3_1.setText("测试时间:" + cc.getCheckDate());
                holder.tv_3_2.setVisibility(View.GONE);
                holder.tv_3_3.setText("查看点评");
                holder.layout_select.setVisibility(View.GONE);

            }

            if ("已查课学员".equals(fName) && "1".equals(roleId)) {
                holder.layout_one.setVisibility(View.GONE);
                holder.layout_two.setVisibility(View.GONE);
                holder.tv_3_1.setText(cc.getStuName());
                holder.tv_3_2.setText(cc.getCheckDate());

                holder.tv_3_3.setText("查看点评");
                holder.layout_select.setVisibility(View.GONE);
            }

            // Detaches the previous listener before setting the checked state. This way, binding a
            // recycled row changes neither select_list nor the select state of the item the row
            // showed before.
            holder.cb_select.setOnCheckedChangeListener(null);
            if (cc.isSelect()) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }

            // flag overrides the item's own state: 1 ticks and 2 unticks every row. This lasts
            // until the button toggles again or a submit succeeds and resets flag to 0.
            if (flag == 1) {
                holder.cb_select.setChecked(true);
            }
            if (flag == 2) {
                holder.cb_select.setChecked(false);
            }

            // This is the action on the third line. "取消测试" asks for confirmation and submits with
            // coachId and the row's checkId; any other label opens CKLeaderEvaluate for the row.
            holder.tv_3_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("取消测试".equals(holder.tv_3_3.getText().toString())) {
                        ShowDialog("提示", "您确定要取消这次测试吗？", "确认", "取消",
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        submitData(coachId, cc.getCheckId());

                                    }
                                }, new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        CloseDialog();

                                    }
                                });
                    } else {

                        if ("待查课学员".equals(fName)) {
                            // If CalendarUtil.betweenTwoTime returns false for the check date, the
                            // code stops here with a toast. This local flag shadows the selection
                            // field of the same name, which stays untouched.
                            boolean flag = CalendarUtil.betweenTwoTime(cc
                                    .getCheckDate());
                            if (!flag) {
                                Toast("还没有进行测试，不能点评");
                                return;
                            }
                        }

                        Bundle bundle = new Bundle();
                        Intent i = new Intent(CKStudentInfo.this,
                                CKLeaderEvaluate.class);
                        bundle.putString("stuName", cc.getStuName());
                        bundle.putString("bzkTypeName", cc.getBzkTypeName());
                        bundle.putString("checkDate", cc.getCheckDate());
                        bundle.putString("jxzzName", cc.getLeaderName());
                        bundle.putString("checkId", cc.getCheckId());

                        // The "type" extra marks where CKLeaderEvaluate was opened from: "1" for
                        // "待查课学员" and "2" for anywhere else.
                        if ("待查课学员".equals(fName)) {
                            bundle.putString("type", "1");
                        } else {

                            bundle.putString("type", "2");
                        }

                        bundle.putString("checkId", cc.getCheckId());
                        i.putExtras(bundle);
                        startActivity(i);
                    }

                }
            });

            // Keeps select_list and the item's select state in step with what the user ticks.
            holder.cb_select
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton arg0,
                                                     boolean isChecked) {
                            if (!isChecked) {
                                // Scans from the end so that a removal doesn't shift an entry
                                // still to be checked. It drops every entry whose stuId compares
                                // equal to the row's.
                                for (int i = select_list.size() - 1; i >= 0; i--) {
                                    if (cc.getStuId() == select_list.get(i)
                                            .getStuId()) {
                                        select_list.remove(i);
                                    }
                                }
                                cc.setSelect(false);
                            } else {
                                select_list.add(cc);
                                cc.setSelect(true);
                            }

                        }
                    });

            return convertView;
        }

    }

    // 要想拨打电话，一般在点击按钮才调用这个方法。调用方法是，三个步骤：
    // 第一步：设置action为ACTION_DIAL
    // 第二步：设置data，形式为：tel:xxx ;(xxx就是我们读出的电话号）
    // 第三步：调用startActivity()方法。
    class Onclics implements OnClickListener {
        /**
         * The number bound to one row's phone icon when getView created this listener.
         */
        private String mobiles = "";

        public Onclics(String mobile) {
            mobiles = mobile;
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in. An empty number after
         * trimming does nothing, and FLAG_ACTIVITY_NEW_TASK starts the dialer in a new task.
         */
        public void onClick(View arg0) {
            String phone_number = mobiles;

            phone_number = phone_number.trim();
            if ((phone_number == null) || (phone_number.equals(""))) {
                return;
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phone_number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Holds the views of one inflated row, found once. The constructor stores the holder as the
     * view's tag, which getView relies on.
     */
    class ViewHolder {
        private TextView tv_1_1, tv_1_2, tv_1_3, tv_1_4, tv_2_1, tv_2_2, tv_3_1,
                tv_3_2, tv_3_3;
        private CheckBox cb_select;
        private LinearLayout layout_select, layout_three, layout_one,
                layout_two;
        private ImageView image_mobile;

        public ViewHolder(View view) {
            this.tv_1_1 = (TextView) view.findViewById(R.id.tv_1_1);
            this.tv_1_2 = (TextView) view.findViewById(R.id.tv_1_2);
            this.tv_1_3 = (TextView) view.findViewById(R.id.tv_1_3);
            this.tv_1_4 = (TextView) view.findViewById(R.id.tv_1_4);
            this.tv_2_1 = (TextView) view.findViewById(R.id.tv_2_1);
            this.tv_2_2 = (TextView) view.findViewById(R.id.tv_2_2);
            this.tv_3_1 = (TextView) view.findViewById(R.id.tv_3_1);
            this.tv_3_2 = (TextView) view.findViewById(R.id.tv_3_2);
            this.tv_3_3 = (TextView) view.findViewById(R.id.tv_3_3);
            this.layout_one = (LinearLayout) view.findViewById(R.id.layout_one);
            this.layout_two = (LinearLayout) view.findViewById(R.id.layout_two);
            this.cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            this.layout_select = (LinearLayout) view
                    .findViewById(R.id.layout_select);
            this.layout_three = (LinearLayout) view
                    .findViewById(R.id.layout_three);
            this.image_mobile = (ImageView) view
                    .findViewById(R.id.image_mobile);
            view.setTag(this);
        }
    }

}
