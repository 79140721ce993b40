/*
 * Shows a coach's driving-lesson orders, filtered by booking type, student name and date range,
 * and opens edit or review screens for a chosen order. onCreate wires the views, the type popup,
 * the default dates and a swipe menu. GetData reads the filters on the UI thread, runs
 * CoachOrderService on a worker thread and posts a result code to handler. The handler refills the
 * shared list and tells ListAdapter to redraw. That list is the single data source for the adapter
 * and for swipe-menu positions, so it is changed only inside handler.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.CoachOrder;
import cs.coach.service.CoachOrderService;
import cs.coach.util.OrderEditUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单管理
 */
@SuppressLint("ResourceAsColor")
public class OrderManager extends TopBaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * Static, so it outlives this instance; onRestart reruns the query only when it equals 2.
     */
    public static int RefreshData = 0;//为2时返回本界面会重新查询订单数据

    private ListAdapter mAdapter;
    private LinearLayout linear_selectSubject;
    private SpinerPopWindow mSpinerPopWindow;
    private TextView tv_type;//约类型(全部、教练约、学员约)
    private EditText dt_StuName;//学员姓名
    private TextView tv_StartDate;//开始时间
    private TextView tv_EndDate;//结束时间
    private Button btn_search;//查询
    private SwipeMenuListView mListView;

    /**
     * The date pickers rebuild this same pattern by zero-padding, so both ways of setting a date
     * field give one text format.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private List<String> subList;//约类型列表
    private String str_loadtime;
    private String end_loadtime;
    /**
     * Picker state with 1-based months; the dialogs subtract 1 because DatePickerDialog expects a
     * zero-based month.
     */
    private int start_y = 0;
    private int start_m = 0;
    private int start_d = 0;

    private int end_y = 0;
    private int end_m = 0;
    private int end_d = 0;
    private String yStr;
    private String dStr;

    /**
     * Filled by GetData just before the worker thread starts; that thread then reads these fields
     * rather than the views.
     */
    public String type;//约类型:0:全部,1教练约,2学员约
    public String stuName;//学员名字
    public String startDate;//开始时间
    public String endDate;//结束时间
    /**
     * Backing data for ListAdapter and for swipe-menu positions; it is cleared and refilled only
     * in handler.
     */
    private List<CoachOrder> list = new ArrayList<CoachOrder>();

    public static final int GETDATA_ERROR = 2001;//查询出错
    public static final int GETDATA_TRUE = 2002;//查询有数据
    public static final int GETDATA_NODATA = 2003;//查询没数据

    /**
     * Built while the activity is constructed on the main thread, so its messages run there and
     * may touch views; every result code first closes the wait view opened by GetData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //隐藏等待界面
            ShowWaitClose();
            switch (msg.what) {
                case GETDATA_ERROR:
                    Toast("查询出错");
                    break;
                case GETDATA_TRUE:
                    list.clear();
                    // msg.obj is the non-empty list sent with GETDATA_TRUE; copying it into the
                    // existing list keeps the adapter bound to the same object.
                    list.addAll((List<CoachOrder>) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                case GETDATA_NODATA:
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    Toast("没有数据~");
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ordermanager_list, "约车订单");
        linear_selectSubject = (LinearLayout) this.findViewById(R.id.lin_om_sub);
        tv_type = (TextView) this.findViewById(R.id.tv_om_type);
        tv_type.setOnClickListener(this);
        InitSubject();
        mSpinerPopWindow = new SpinerPopWindow(this.context);
        // The popup entries come from subList, so InitSubject must run before this call.
        mSpinerPopWindow.refreshData(subList, 0);
        mSpinerPopWindow.setItemListener(this);

        tv_StartDate = (TextView) this.findViewById(R.id.tv_om_startdate);
        tv_StartDate.setOnClickListener(this);
        tv_EndDate = (TextView) this.findViewById(R.id.tv_om_enddate);
        tv_EndDate.setOnClickListener(this);

        dt_StuName = (EditText) this.findViewById(R.id.et_om_stuname);
        btn_search = (Button) this.findViewById(R.id.btn_om_search);
        btn_search.setOnClickListener(this);
        // Needs tv_StartDate and tv_EndDate already found, because it writes the default dates
        // into them.
        initDateTime();
        mListView = (SwipeMenuListView) findViewById(R.id.sw_om_orderlist);
        mListView.setEmptyView(findViewById(R.id.tv_om_mes));
        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);

        // 定义创建菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // 创建第一个item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());

                // 设置item的背景色
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));

                // 设置item宽度
                openItem.setWidth(dp2px(90));

                // 设置标题
                openItem.setTitle("修改订单");

                // 设置标题字体的大小
                openItem.setTitleSize(18);

                // 设置item的标题颜色
                openItem.setTitleColor(Color.WHITE);

                // 加入第一个item(label and color)
                menu.addMenuItem(openItem);

            }
        };
        // 设置菜单创建者
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position matches the adapter row because getItem reads the same list.
                CoachOrder item = list.get(position);
                switch (index) {
                    case 0:
                        // Only orders in the not-started state may be edited; any other state gets
                        // a toast instead.
                        if (item.getOrderState().equals("未开始")) {
                            open(item);
                        } else {
                            Toast("只能修改未开始练车学员的订单!");
                        }
                        break;
                }
            }
        });

        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    /**
     * dp转px
     */
    private int dp2px(int dp) {
        // Converts using the screen density and truncates; for example, 90 dp at density 2.0 gives
        // 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 跳转订单内容编辑界面
     */
    private void open(CoachOrder item) {
        // The edit screen receives the student id, order code, student name and plan date as
        // string extras.
        Intent i = new Intent(this, OrderEditUtil.class);
        Bundle bundle = new Bundle();
        bundle.putString("StuID", item.getStuids());
        bundle.putString("OrderCode", item.getOrderCode());
        bundle.putString("StuName", item.getStuName());
        bundle.putString("PlanDate", item.getPlandate());
        i.putExtras(bundle);
        this.startActivity(i);
    }

    /**
     * 初始化课程类型
     */
    private void InitSubject() {
        // Order matters: indexes 0, 1 and 2 line up with the type codes "0", "1" and "2" that
        // GetData derives from the chosen text.
        subList = new ArrayList<String>();
        subList.add("全部");
        subList.add("教练约");
        subList.add("学员约");

    }

    /**
     * 初始化日期时间控件，设置默认时间
     */
    public void initDateTime() {
        Calendar c = Calendar.getInstance();
        str_loadtime = sdf.format(c.getTime());
        tv_StartDate.setText(str_loadtime);
        start_y = c.get(Calendar.YEAR);
        start_m = c.get(Calendar.MONTH) + 1;
        start_d = c.get(Calendar.DAY_OF_MONTH);

        //默认时间往后两天
        c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so 31 December plus two days becomes 2 January
        // of the next year.
        c.add(Calendar.DATE, 2);
        end_loadtime = sdf.format(c.getTime());
        tv_EndDate.setText(end_loadtime);
        end_y = c.get(Calendar.YEAR);
        end_m = c.get(Calendar.MONTH) + 1;
        end_d = c.get(Calendar.DAY_OF_MONTH);
    }

    //回调的时候执行
    @Override
    protected void onRestart() {

        // Only the value 2 reruns the query when the activity returns to the foreground.
        if (RefreshData == 2) {
            GetData();//查询数据
        }
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_om_search://查询
                GetData();
                break;
            case R.id.tv_om_type://约类型
                showSpinWindow();
                break;
            case R.id.tv_om_startdate://开始日期
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month,
                                          int dayOfMonth) {
                        // month arrives zero-based: picking 5 March gives month 2, stored as 3,
                        // and the text becomes yyyy-03-05. yStr and dStr hold the padded month and
                        // day.
                        OrderManager.this.start_y = year;
                        OrderManager.this.start_m = month + 1;
                        OrderManager.this.start_d = dayOfMonth;
                        yStr = start_m < 10 ? "0" + start_m : start_m + "";
                        dStr = start_d < 10 ? "0" + start_d : start_d + "";
                        tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);
                    }
                }, start_y, start_m - 1, start_d).show();
                break;
            case R.id.tv_om_enddate://结束日期
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month,
                                          int dayOfMonth) {
                        // Same conversion as for the start date, written into the end-date fields.
                        OrderManager.this.end_y = year;
                        OrderManager.this.end_m = month + 1;
                        OrderManager.this.end_d = dayOfMonth;
                        yStr = end_m < 10 ? "0" + end_m : end_m + "";
                        dStr = end_d < 10 ? "0" + end_d : end_d + "";
                        tv_EndDate.setText(end_y + "-" + yStr + "-" + dStr);
                    }
                }, end_y, end_m - 1, end_d).show();
                break;
            default:
                break;
        }

    }

    private void showSpinWindow() {
        // Matching the popup width to the type row keeps the dropdown aligned under it.
        mSpinerPopWindow.setWidth(linear_selectSubject.getWidth());
        mSpinerPopWindow.showAsDropDown(linear_selectSubject);
    }

    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }

    private void setHero(int pos) {
        // Positions outside subList are ignored, leaving the current type text unchanged.
        if (pos >= 0 && pos < subList.size()) {
            String value = subList.get(pos);
            tv_type.setText(value);
        }
    }

    /**
     * 查询数据
     */
    public void GetData() {
        // All filters are copied into fields on the UI thread, because the worker thread below
        // must not read views.
        stuName = dt_StuName.getText() == null ? "" : dt_StuName.getText().toString();
        startDate = tv_StartDate.getText().toString();
        endDate = tv_EndDate.getText().toString();
        type = tv_type.getText().toString();
        // The displayed label is turned into the code sent to the service; for example, "教练约"
        // becomes "1". Text that matches none of the three labels is passed as it is.
        if (type.equals("全部"))
            type = "0";
        else if (type.equals("教练约"))
            type = "1";
        else if (type.equals("学员约"))
            type = "2";
        //显示等待界面
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {

                    // Element 1 of the service result is taken as the order list. Any exception
                    // here, including a failed cast or a null list, ends in GETDATA_ERROR.
                    List<CoachOrder> listnew = (List<CoachOrder>) new CoachOrderService().OrderManagerList("1", users.getCoachId(), stuName, startDate, endDate, type)[1];
                    // An empty list is reported as GETDATA_NODATA, so the handler clears stale
                    // rows and shows a toast.
                    if (listnew.size() > 0) {
                        handler.obtainMessage(GETDATA_TRUE, listnew).sendToTarget();
                    } else
                        handler.sendEmptyMessage(GETDATA_NODATA);
                } catch (Exception E) {

                    handler.sendEmptyMessage(GETDATA_ERROR);
                }
            }
        }.start();
    }

    /**
     * Reads the outer list directly, so it shows whatever handler last put there.
     */
    class ListAdapter extends BaseAdapter {

        public ListAdapter() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final CoachOrder order = (CoachOrder) getItem(position);
            // getJid must be numeric text. A value of 0 hides the review button; any other value
            // shows it, labelled for viewing the review.
            int jid = Integer.parseInt(order.getJid());
            ViewHolder holder = null;
            // Rows are recycled: a new row inflates the layout and caches its views in a
            // ViewHolder tag, while a reused row takes the holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.coachorder_item, null);
                holder.tv_ID2 = (TextView) convertView.findViewById(R.id.tv_ID2);
                holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.tv_student = (TextView) convertView.findViewById(R.id.tv_student);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
                holder.tv_planDate = (TextView) convertView.findViewById(R.id.tv_planDate);
                holder.tv_inhour = (TextView) convertView.findViewById(R.id.tv_inhour);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.btn_dp = (Button) convertView.findViewById(R.id.btn_dp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_ID2.setText(order.getId());
            holder.tv_order.setText(order.getOrderCode());
            holder.tv_student.setText(order.getStuName());
            // Order codes starting with "J" are shown as coach-booked, and all others as
            // student-booked.
            holder.tv_type.setText(order.getOrderCode().startsWith("J") ? "(教练约)" : "(学员约)");
            holder.tv_subject.setText(order.getSubjectType());
            holder.tv_planDate.setText(order.getPlandate());
            holder.tv_inhour.setText(order.getInHours() + "点");
            holder.tv_state.setText(order.getSign() + "   " + order.getOrderState());
            if (jid == 0)
                holder.btn_dp.setVisibility(View.GONE);
            else {
                holder.btn_dp.setText("查看点评");
                holder.btn_dp.setVisibility(View.VISIBLE);
            }
            // Set again on every bind, so a recycled row's button acts on the order now shown,
            // which is captured as final.
            holder.btn_dp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order.getJid().equals("0")) {//未点评
                        // A review can be started only after the lesson is finished or ended;
                        // other states show a dialog instead.
                        if (order.getOrderState().equals("完成学车") || order.getOrderState().equals("结束学车")) {
                            Bundle b = new Bundle();//点评跳转传递的参数
                            b.putString("BzKtypeName", order.getSubjectType());
                            b.putString("StuID", order.getStuids());
                            b.putString("StuName", order.getStuName());
                            b.putString("OrderID", order.getOrderCode());
                            Intent i;
                            // The last two characters of the subject choose the screen, so the
                            // subject needs at least two characters. A subject ending in "强化" goes
                            // to CoachEvaluate; others go to CoachEvaluateJD with Type "1", plan
                            // date and duration.
                            if (order.getSubjectType().substring(order.getSubjectType().length() - 2, order.getSubjectType().length()).equals("强化")) {
                                i = new Intent(context, CoachEvaluate.class);
                            } else {
                                b.putString("Type", "1");
                                b.putString("PlanDate", order.getPlandate());
                                b.putString("Duration", order.getDuration());
                                i = new Intent(context, CoachEvaluateJD.class);
                            }
                            i.putExtras(b);
                            startActivity(i);
                        } else {
                            ShowDialog("状态为'完成学车’或‘结束学车’，才可以点评");
                        }
                    } else {//已点评跳转到点评查看页面
                        // Viewing an existing review follows the same subject rule: "强化" subjects
                        // open TeachingJournal with the order and student id, and others open
                        // CoachEvaluateJD with Type "2" and the full set of extras.
                        Bundle c = new Bundle();
                        c.putString("OrderID", order.getOrderCode());
                        c.putString("StuID", order.getStuids());
                        Intent i;
                        if (order.getSubjectType().substring(order.getSubjectType().length() - 2, order.getSubjectType().length()).equals("强化")) {
                            i = new Intent(context, TeachingJournal.class);
                        } else {
                            c.putString("BzKtypeName", order.getSubjectType());
                            c.putString("StuID", order.getStuids());
                            c.putString("StuName", order.getStuName());
                            c.putString("OrderID", order.getOrderCode());
                            c.putString("PlanDate", order.getPlandate());
                            c.putString("Duration", order.getDuration());
                            c.putString("Type", "2");
                            i = new Intent(context, CoachEvaluateJD.class);
                        }
                        i.putExtras(c);
                        startActivity(i);
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views, so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        TextView tv_ID2;
        TextView tv_order;
        TextView tv_student;
        TextView tv_type;//(学生约、教练约)
        TextView tv_subject;//课程项目
        TextView tv_planDate;//计划练车时间
        TextView tv_state;//学员状态
        TextView tv_inhour;
        Button btn_dp;
        TextView tv;
    }
}
