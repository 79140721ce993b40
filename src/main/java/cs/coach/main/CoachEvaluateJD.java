/*
 * Lets a coach record, or view, the evaluation of one student's practice session. onCreate reads
 * the student, order, date, duration and mode from the launching intent. In mode "1" it loads the
 * evaluation items for BzKtypeName so the coach can tick and star-rate them; in any other mode it
 * hides the save area and loads the saved detail rows read-only. Worker threads call
 * CoachEvaluateService and post results to hanler, which swaps the shared list on the main thread
 * and refreshes AppAdapter. Saving joins the ticked items into comma-separated strings, asks for
 * confirmation, then calls the service on a worker thread.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.model.CoachEvaluateModel;
import cs.coach.pull.PullToRefreshListView;
import cs.coach.service.CoachEvaluateService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CoachEvaluateJD extends TopBaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    private static final int Getdate_Success = 0;// 后台保存数据成功

    private static final int Getdata_fail = -1;// 后台保存数据失败
    
    /**
     * The save codes and these load codes are all handled by one switch in hanler, so every value
     * must stay distinct.
     */
    public final static int GETDATA_TRUE = 1;// 展示列表

    public final static int GETDATA_FALSE = 2;// 暂无数据

    public final static int GETDATA_ERROR = 3;// 数据错误

    public final static int GETDATA_TRUEMX = 4;// 展示明细列表

    /**
     * Used by initDateTime; the date picker builds the same yyyy-MM-dd text by hand.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private PullToRefreshListView listview2 = null;

    private ListView lv_list2 = null;

    private LinearLayout layout_top,layout_none,layout_pj_save;

    private TextView tv_StartDate, tv_pj_stuname;

    private Button dec1, add1, btn_save;

    private EditText et_pj_xueshi;

    /**
     * start_m is held 1-based, so it is shifted back by one when handed to DatePickerDialog, which
     * takes a 0-based month.
     */
    private int start_y, start_m, start_d;

    private String str_loadtime, yStr, dStr;

    private RadioGroup rg_jlpj;

    private RadioButton rg_jlpj_A, rg_jlpj_B, rg_jlpj_C;

    /**
     * The mastery text sent by Save. The default equals the text set for rg_jlpj_A, and
     * OnCheckedChangeListenerImp replaces it when the radio choice changes.
     */
    private String temp = "熟练掌握";

    public Context context;

    // 列表
    private AppAdapter mAdapter;

    // ***************BZKtypeName控制字段******************
    private String BzKtypeName = "科目二5项";

    private String StuID = "", StuName = "", OrderID = "", Type = "";

    private String PlanDate = "", Duration = "", strNum1 = "1";

    CoachEvaluateService service = new CoachEvaluateService();

    /**
     * Shared by the loaders, the adapter and the save loop. Its contents are only replaced inside
     * hanler, on the main thread.
     */
    public List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();

    //添加时用
    private String CodeID = "",ID = "",NumStar = "";// 打星的个数

    /**
     * Formats the session length in hours to one decimal place.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present; every getString call below reads from this bundle.
        Bundle bundle = getIntent().getExtras();
        bundle.getString("titleText");
        setContentView(R.layout.coachevaluatejd_list, "教练评价");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;

        BzKtypeName = bundle.getString("BzKtypeName");
        StuID = bundle.getString("StuID");
        StuName = bundle.getString("StuName");
        OrderID = bundle.getString("OrderID");
        Type = bundle.getString("Type");
        PlanDate = bundle.getString("PlanDate");
        Duration = bundle.getString("Duration");

        tv_StartDate = (TextView) findViewById(R.id.tv_pj_date);
        tv_StartDate.setText(PlanDate);

        layout_none = (LinearLayout) findViewById(R.id.layout_coachpjd_none);
        layout_top = (LinearLayout) findViewById(R.id.layout_coachpjd_top);
        layout_pj_save = (LinearLayout) findViewById(R.id.layout_pj_save);

        rg_jlpj = (RadioGroup) findViewById(R.id.rg_jlpjd);
        rg_jlpj_A = (RadioButton) findViewById(R.id.rg_jlpjd_A);
        rg_jlpj_B = (RadioButton) findViewById(R.id.rg_jlpjd_B);
        rg_jlpj_C = (RadioButton) findViewById(R.id.rg_jlpjd_C);
        rg_jlpj.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

        tv_pj_stuname = (TextView) findViewById(R.id.tv_pj_stuname);
        tv_pj_stuname.setText(StuName);

        et_pj_xueshi = (EditText) findViewById(R.id.et_pj_xueshi);
        // Duration is whole minutes as text, converted to hours. For example, "90" gives 1.5 and
        // "100" gives 1.666…, which df shows as "1.7". Non-numeric text throws
        // NumberFormatException here.
        float min = (float) (Integer.parseInt(Duration) / 60.0);
       
        et_pj_xueshi.setText(df.format(min));

        mAdapter = new AppAdapter();
        listview2 = (PullToRefreshListView) findViewById(R.id.pull_wdpj_toresultjd);

        lv_list2 = listview2.getRefreshableView();
        lv_list2.setAdapter(mAdapter);

        btn_save = (Button) findViewById(R.id.btn_coachpj_save);
        btn_save.setOnClickListener(this);
        
        // Mode "1" is the editable live evaluation. Any other value gives the read-only detail
        // view, where the save button area is removed.
        if (Type.equals("1")) {
            GetData();
        } else {
            layout_pj_save.setVisibility(View.GONE);
            GetDataMX();
        }
    }

    /**
     * Shows today's date and sets the picker's starting fields to match it.
     */
    public void initDateTime() {
        Calendar c = Calendar.getInstance();
        str_loadtime = sdf.format(c.getTime());
        tv_StartDate.setText(str_loadtime);

        start_y = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to keep start_m 1-based.
        start_m = c.get(Calendar.MONTH) + 1;
        start_d = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Required by AbstractSpinerAdapter.IOnItemSelectListener; selecting an item has no effect.
     */
    public void onItemClick(int pos) {
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_pj_date:// 日期
            // The picker opens on the stored date and writes the chosen one back zero-padded. For
            // example, month parameter 2 and day 5 give start_m 3, yStr "03" and dStr "05".
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker, int year,
                        int month, int dayOfMonth) {
                    start_y = year;
                    start_m = month + 1;
                    start_d = dayOfMonth;
                    yStr = start_m < 10 ? "0" + start_m : start_m + "";
                    dStr = start_d < 10 ? "0" + start_d : start_d + "";
                    tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);
                }
            }, start_y, start_m - 1, start_d).show();
            break;

        case R.id.btn_coachpj_save:// 保存评价

            try {
                CodeID = "";
                ID = "";
                NumStar = "";
                // Each ticked item appends its code, id and stars followed by a comma. For
                // example, two ticked items with codes K1 and K2 build "K1,K2,". Save strips the
                // last character of each string, so it relies on that trailing comma.
                for (CoachEvaluateModel tp:list) {
                    if (tp.isIsSel()) {
                        CodeID += tp.getCodeID() + ",";
                        ID += tp.getCid() + ",";
                        NumStar += tp.getFuDong() + ",";

                        String codeidc = tp.getCodeID();
                        String numstarc = tp.getFuDong();
                        // A ticked item with a code but no star rating stops the save. The three
                        // accumulators are cleared first so that no partial lists are left behind.
                        if (!codeidc.equals("") && numstarc == null) {
                            Toast("未选择星级练车情况!");
                            CodeID = "";
                            ID = "";
                            NumStar = "";
                            return;
                        }
                    }
                }
                
                // Nothing is sent until the user confirms; SavePingJia then runs Save off the main
                // thread.
                ShowDialog("提示","确定要录入该学员的评价吗？","确定","取消",new SavePingJia());
            } catch (Exception e) {
                e.printStackTrace();
                // Sent without a list, so the handler keeps the rows on screen and only shows the
                // error toast.
                hanler.sendEmptyMessage(GETDATA_ERROR);
            }

           
            break;
        default:
            break;
        }
    }

    // 保存评价
    public void Save(){
        // The substring calls drop the trailing comma left by the collection loop in onClick. temp
        // carries the current radio choice, and the date and hours are read from the views as the
        // user left them.
        String result = service.JwTeachingJournalAdd2(StuID, BzKtypeName, tv_StartDate.getText().toString(), et_pj_xueshi.getText().toString(), users.getCoachId(), ID.substring(0,ID.length()-1), CodeID.substring(0,CodeID.length()-1), temp, OrderID, "0",NumStar.substring(0,NumStar.length()-1));
        
        // The service answers with text. The literal "null" means the save failed, a positive
        // number means success, and anything else counts as an error. Text that is not a number
        // throws, and SavePingJia turns that exception into GETDATA_ERROR.
        if(result.equals("null")){
            hanler.sendEmptyMessage(Getdata_fail);
        } else {
            if(Integer.parseInt(result) > 0){
                // Sets the refresh flag on CoachOrders; the success branch in hanler also sets the
                // flag on CoachOrderNew.
                CoachOrders.RefreshData = 2;//刷新数据
                hanler.sendEmptyMessage(Getdate_Success);
            } else {
                hanler.sendEmptyMessage(GETDATA_ERROR);
            }
        }
    }
    
    /**
     * Worker thread that collects the rows and posts one message carrying them. obj[0] is the row
     * count and obj[1] the rows.
     */
    public void GetDataMX() {
        ShowWaitOpen();
        new  Thread(){
            public void run(){
                try {
                    Object[] obj = service.Get_JwTeachingJournalMX(OrderID, StuID);
                    // The rows replace the shared list on the main thread, so a failed or empty
                    // load never keeps rows from an earlier load.
                    List<CoachEvaluateModel> rows = new ArrayList<CoachEvaluateModel>();
                    if (obj != null) {
                        // A wrong type in obj[0] or obj[1] throws, and the catch below reports it
                        // as GETDATA_ERROR.
                        int count = (Integer) obj[0];
                        if (count > 0) {
                            List<CoachEvaluateModel> mlist = (List<CoachEvaluateModel>) obj[1];
                            for (CoachEvaluateModel c : mlist) {
                                rows.add(c);
                            }
                            hanler.obtainMessage(GETDATA_TRUEMX, rows).sendToTarget();
                        } else {
                            hanler.obtainMessage(GETDATA_FALSE, rows).sendToTarget();
                        }
                    } else {
                        hanler.obtainMessage(GETDATA_FALSE, rows).sendToTarget();
                    }
                } catch (Exception e) {
                    hanler.sendEmptyMessage(GETDATA_ERROR);
                }
               
            }
        }.start();
    }

    /**
     * Follows the same pattern as GetDataMX, but loads the selectable item names for BzKtypeName
     * and posts GETDATA_TRUE.
     */
    public void GetData() {
        ShowWaitOpen();
        new Thread(){
            public void run(){
                try {
                    Object[] obj = service.Get_PJ_CodeName(BzKtypeName);
                    // A fresh list is built on every load. Even an empty one is attached to
                    // GETDATA_FALSE, so the handler clears any earlier rows.
                    List<CoachEvaluateModel> rows = new ArrayList<CoachEvaluateModel>();
                    if (obj != null) {
                        int count = (Integer) obj[0];
                        if (count > 0) {
                            List<CoachEvaluateModel> mlist = (List<CoachEvaluateModel>) obj[1];
                            for (CoachEvaluateModel c : mlist) {
                                rows.add(c);
                            }
                            hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
                        } else {
                            hanler.obtainMessage(GETDATA_FALSE, rows).sendToTarget();
                        }
                    } else {
                        hanler.obtainMessage(GETDATA_FALSE, rows).sendToTarget();
                    }
                } catch (Exception e) {
                    hanler.sendEmptyMessage(GETDATA_ERROR);
                }
                

            }
        }.start();
    }

    /**
     * Reads the shared list directly, so the item count changes only when hanler replaces the list
     * and then calls notifyDataSetChanged.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // New row views get a ViewHolder, which stores itself as the view's tag. Recycled
            // views reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.coachevaluatejd_item, null);
                new ViewHolder(convertView);
            }

            try {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                final CoachEvaluateModel ac = list.get(position);
                holder.tv_pj_name.setText(ac.getName());
                holder.tv_pj_codeid.setText(ac.getCodeID());
                holder.img.setImageResource(ac.isIsSel()?R.drawable.teachiniingremark_sel:R.drawable.teachiniingremark_nosel);
                // The star bar is shown only for ticked items.
                holder.rb_five.setVisibility(ac.isIsSel()?View.VISIBLE:View.GONE);
                if (Type.equals("1")) {// 实时评价
                    // The recycled bar may still hold the listener for an earlier position.
                    // Removing it first stops setRating from writing this row's stars into another
                    // row's model.
                    holder.rb_five.setOnRatingBarChangeListener(null);
                    String stars = ac.getFuDong();
                    // A missing or empty star value shows as zero stars.
                    holder.rb_five.setRating(stars == null || stars.equals("") ? 0 : Float.parseFloat(stars));
                    holder.rb_five.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
        
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
                            // The rating is cut down to a whole number, so 3.5 is stored as "3".
                            list.get(position).setFuDong((int) rating + "");
                        }
                    });
                    // Tapping the row toggles the tick, and the redraw swaps the icon and shows or
                    // hides the bar.
                    convertView.setOnClickListener(new View.OnClickListener() {
                       
                        @Override
                        public void onClick(View view) {
                            ac.setIsSel(!ac.isIsSel());
                            mAdapter.notifyDataSetChanged();
        
                        }
                    });
                } else {
                    // In read-only mode the saved star count (StarCount) must parse as a float.
                    float aa = Float.parseFloat(ac.getStarCount());
                    holder.rb_five.setRating(aa);
                    // Disabled so the saved stars cannot be changed in the detail view.
                    holder.rb_five.setEnabled(false);
                }
            } catch (Exception e) {
                // Any binding error shows a toast, and the row is returned only partly filled.
                Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
            }
            
            return convertView;
        }
        
        class ViewHolder {
            TextView tv_pj_name,tv_pj_codeid;
            ImageView img;
            RatingBar rb_five;
            public ViewHolder(View view){
                tv_pj_name = (TextView) view.findViewById(R.id.tv_pj_name);
                tv_pj_codeid = (TextView) view.findViewById(R.id.tv_pj_codeid);
                img = (ImageView) view.findViewById(R.id.iv_pj_img);
                rb_five = (RatingBar) view.findViewById(R.id.rb_five);
                view.setTag(this);
            }
        }
    }

    /**
     * Runs on the main thread. Every message ends by stopping the pull and wait indicators and
     * redrawing the list from its current contents.
     */
    Handler hanler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only load messages carry a List. Save results and errors leave the current rows as
            // they are.
            if (msg.obj instanceof List) {
                list.clear();
                list.addAll((List<CoachEvaluateModel>) msg.obj);
            }
            switch (msg.what) {
                case Getdate_Success:
                    CoachOrderNew.RefreshData = 2;// 刷新数据
                    Toast("保存成功");
                    // Closes the screen after a successful save.
                    finish();
                    break;
                case Getdata_fail:
                    Toast("保存失败,请重试!");
                    break;
                case GETDATA_TRUE:
                    layout_top.setVisibility(View.VISIBLE);
                    layout_none.setVisibility(View.GONE);
                    // Pull-to-refresh is switched off once data has loaded.
                    listview2.setPullToRefreshEnabled(false);
                    break;
                case GETDATA_TRUEMX:
                    layout_top.setVisibility(View.VISIBLE);
                    layout_none.setVisibility(View.GONE);
                    listview2.setPullToRefreshEnabled(false);
                    rg_jlpj_A.setEnabled(false);
                    rg_jlpj_B.setEnabled(false);
                    rg_jlpj_C.setEnabled(false);
                    // The saved mastery level is taken from the first row only; GETDATA_TRUEMX is
                    // posted only when the count was positive. Any text other than the first two
                    // options selects option C.
                    if(list.get(0).getMasterdegree().equals("熟练掌握")){
                        rg_jlpj_A.setChecked(true);
                    } else if (list.get(0).getMasterdegree().equals("仍需加强练习")) {
                        rg_jlpj_B.setChecked(true);
                    } else {
                        rg_jlpj_C.setChecked(true);
                    }
                    break;
                case GETDATA_FALSE:
                    layout_none.setVisibility(View.VISIBLE);
                    layout_top.setVisibility(View.GONE);
                    break;
                case GETDATA_ERROR:
                    Toast("数据异常，请重新操作!");
                    break;
                default:
                    break;
            }
            if(listview2 != null)
                listview2.onRefreshComplete();
            mAdapter.notifyDataSetChanged();
            ShowWaitClose();
            super.handleMessage(msg);
        }
    };

    /**
     * Maps the checked radio id to the mastery text stored in temp. Any other id leaves temp
     * unchanged.
     */
    private class OnCheckedChangeListenerImp implements
            RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            if (rg_jlpj_A.getId() == checkId) {
                temp = "熟练掌握";
            } else if (rg_jlpj_B.getId() == checkId) {
                temp = "仍需加强练习";
            } else if (rg_jlpj_C.getId() == checkId) {
                temp = "练车情况不理想";
            }
        }

    }
    
    /**
     * Handles the confirm button of the save dialog. It closes the dialog and runs Save on a new
     * thread so the service call stays off the main thread.
     */
    class SavePingJia implements View.OnClickListener{

        @Override
        public void onClick(View arg0) {
            CloseDialog();

            new Thread(){
                public void run(){
                    try {
                        Save();
                    } catch (Exception e) {
                        // Any exception from Save, including a bad number in the reply, ends up as
                        // the generic data error toast.
                        hanler.sendEmptyMessage(GETDATA_ERROR);
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        
    }
}
