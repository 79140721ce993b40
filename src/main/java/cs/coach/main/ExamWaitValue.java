/*
 * Shows exam wait values for one Monday-to-Sunday week at a time. Creation starts a background
 * fetch of the max PF date; pfhandler turns that date into week bounds, writes them into the two
 * date fields and calls GetData. GetData queries the service on another thread with whatever text
 * the fields hold. Results come back through handler, the only code that replaces the shared list,
 * on the main thread before the adapter redraws. The previous and next buttons step one day
 * outside the current bounds and reload the week containing that day.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.common.DateTimePickDialogUtil;
import cs.coach.model.ExamWaitValueInfo;
import cs.coach.service.ExamWaitValueService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import sct.ht.common.tool.Util;

public class ExamWaitValue extends TopBaseActivity {
    /**
     * Rows the adapter draws; only handler changes it, on the main thread, together with
     * notifyDataSetChanged.
     */
    public List<ExamWaitValueInfo> list = new ArrayList<ExamWaitValueInfo>();
    /**
     * Filled by the GetPFData worker and read by pfhandler only after the worker's message
     * arrives; its first entry supplies the max PF date.
     */
    public List<ExamWaitValueInfo> pflist = new ArrayList<ExamWaitValueInfo>();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String pfdate = "";
    /**
     * Fallback for the first week: the moment this activity object was built, kept when the
     * fetched date is missing or fails to parse.
     */
    Date c = new Date();
    private SwipeMenuListView mListView;
    private AppAdapter mAdapter;
    /**
     * Current week's Monday as yyyy-MM-dd, with end_loadtime its Sunday; both stay null until
     * pfhandler first runs case 1, and the previous and next buttons step from them.
     */
    private String str_loadtime;
    private EditText tv_wait_startdate;
    private EditText tv_wait_enddate;
    private String end_loadtime;
    private Button btn_wait_select;
    private Button btn_wait_first;
    private Button btn_wait_last;
    private LinearLayout layout_none;
    private LinearLayout layout_top;

    /**
     * Runs on the thread that built the activity. A non-null obj replaces the list, so an empty
     * list from GetData's null-response path clears old rows and, under case 2, swaps in the empty
     * layout. Case 1 shows the results layout. The wait dialog is closed for every message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                list.clear();
                list.addAll((List<ExamWaitValueInfo>) msg.obj);
                mAdapter.notifyDataSetChanged();
            }
            switch (msg.what) {
                case 1:
                    mListView.setAdapter(mAdapter);
                    layout_top.setVisibility(View.VISIBLE);
                    layout_none.setVisibility(View.GONE);
                    break;
                case 2:
                    if (list.size() <= 0) {
                        layout_none.setVisibility(View.VISIBLE);
                        layout_top.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    finish();
                    break;
            }
            ShowWaitClose();
            super.handleMessage(msg);
        }
    };


    /**
     * Case 1 parses the first pflist entry; if pflist is empty or the text will not parse, the
     * exception is printed and c keeps its earlier value, so a week is still computed. Any other
     * code only closes the wait dialog.
     */
    private Handler pfhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ShowWaitClose();
            switch (msg.what) {
                case 1:
                    try {
                        pfdate = pflist.get(0).getMaxPFDate();
                        c = sdf.parse(pfdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    str_loadtime = sdf.format(getFirstDayOfWeek(c));
                    end_loadtime = sdf.format(getLastDayOfWeek(c));
                    tv_wait_startdate.setText(str_loadtime);
                    tv_wait_enddate.setText(end_loadtime);
                    GetData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Extras must be present and carry titleText, or getString is called on null and creation
        // fails.
        Bundle b = getIntent().getExtras();
        String str = b.getString("titleText");
        setContentView(R.layout.examwaitvalue_list, str);
        this.tv_wait_startdate = (EditText) findViewById(R.id.tv_wait_startdate);
        this.tv_wait_enddate = (EditText) findViewById(R.id.tv_wait_enddate);
        // Started before the list view, adapter and buttons are looked up; this still works
        // because pfhandler's message can only be handled on the main thread after onCreate
        // returns.
        GetPFData();
        this.tv_wait_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with str_loadtime, but editing the field does not update
                // str_loadtime, so the query button uses the picked dates while the step buttons
                // still move from the last computed week.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        ExamWaitValue.this, str_loadtime);
                dateTimePicKDialog.dateTimePicKDialog(tv_wait_startdate);
            }
        });
        this.tv_wait_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        ExamWaitValue.this, end_loadtime);
                dateTimePicKDialog.dateTimePicKDialog(tv_wait_enddate);
            }
        });
        btn_wait_select = (Button) findViewById(R.id.btn_wait_select);
        btn_wait_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
            }
        });
        btn_wait_first = (Button) findViewById(R.id.btn_wait_first);
        btn_wait_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One day before the Monday start is the previous Sunday, which lies in the week
                // before. Example: a week of day 8 to day 14 steps to day 7, giving day 1 to day
                // 7. Day 1 minus one becomes 0, which the lenient calendar rolls to the previous
                // month's last day.
                try {
                    Calendar date = Calendar.getInstance();
                    Date nn = sdf.parse(str_loadtime);
                    date.setTime(nn);
                    date.set(Calendar.DATE, date.get(Calendar.DATE) - 1);
                    tv_wait_startdate.setText(sdf.format((getFirstDayOfWeek(date.getTime()))));
                    tv_wait_enddate.setText(sdf.format((getLastDayOfWeek(date.getTime()))));
                    str_loadtime = sdf.format((getFirstDayOfWeek(date.getTime())));
                    end_loadtime = sdf.format((getLastDayOfWeek(date.getTime())));
                    GetData();
                } catch (Exception e) {
                    // Reached if str_loadtime is still null or unparsable; pfhandler treats 2 as
                    // only closing the wait dialog, and the button colours below still change.
                    pfhandler.sendEmptyMessage(2);
                }
                // The pressed button turns red with white text, the other blue with light-blue
                // text.
                btn_wait_first.setBackgroundResource(R.drawable.layout_background_red);
                btn_wait_first.setTextColor(Util.ConvertColorToInt("#FFFFFF"));
                btn_wait_last.setBackgroundResource(R.drawable.layout_background_blue);
                btn_wait_last.setTextColor(Util.ConvertColorToInt("#63B8FF"));
            }
        });
        btn_wait_last = (Button) findViewById(R.id.btn_wait_last);
        btn_wait_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the previous-week step: end_loadtime is a Sunday, so one day later is
                // the next Monday and its week follows.
                try {
                    Calendar date = Calendar.getInstance();
                    Date nn = sdf.parse(end_loadtime);
                    date.setTime(nn);
                    date.set(Calendar.DATE, date.get(Calendar.DATE) + 1);
                    tv_wait_startdate.setText(sdf.format((getFirstDayOfWeek(date.getTime()))));
                    tv_wait_enddate.setText(sdf.format((getLastDayOfWeek(date.getTime()))));
                    str_loadtime = sdf.format((getFirstDayOfWeek(date.getTime())));
                    end_loadtime = sdf.format((getLastDayOfWeek(date.getTime())));
                    GetData();
                } catch (Exception e) {
                    pfhandler.sendEmptyMessage(2);
                }
                btn_wait_first.setBackgroundResource(R.drawable.layout_background_blue);
                btn_wait_first.setTextColor(Util.ConvertColorToInt("#63B8FF"));
                btn_wait_last.setBackgroundResource(R.drawable.layout_background_red);
                btn_wait_last.setTextColor(Util.ConvertColorToInt("#FFFFFF"));
            }
        });
        layout_none = (LinearLayout) findViewById(R.id.layout_wait_none);
        layout_top = (LinearLayout) findViewById(R.id.layout_wait_top);
        mListView = (SwipeMenuListView) findViewById(R.id.sw_wait_listView);
        mAdapter = new AppAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * 获得本周第一天
     */
    public static Date getFirstDayOfWeek(Date date) {
        // Calendar resolves DAY_OF_WEEK inside a week that begins on firstDayOfWeek, so setting
        // Monday first is what makes a Sunday map to the Monday six days earlier rather than the
        // next one. The time of day is kept but dropped by the date format.
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    /**
     * 获得本周最后一天
     */
    public static Date getLastDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // MONDAY plus 6 is 8, past SATURDAY (7); the lenient calendar counts it as six days after
        // the week's Monday, which is that week's Sunday.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        return c.getTime();
    }

    /**
     * Posts 1 to pfhandler when the service returns an array, whose element 1 must be a list of
     * ExamWaitValueInfo, and 2 on null or any exception.
     */
    public void GetPFData() {
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    ExamWaitValueService ms = new ExamWaitValueService();
                    Object[] obj = ms.JwKCDDZ_MaxPFDate();
                    // Cleared on the worker thread; pfhandler reads it only after message 1.
                    pflist.clear();
                    if (obj != null) {
                        @SuppressWarnings("unchecked")
                        List<ExamWaitValueInfo> mlist = (List<ExamWaitValueInfo>) obj[1];
                        for (ExamWaitValueInfo stu : mlist) {
                            pflist.add(stu);
                        }
                        pfhandler.sendEmptyMessage(1);
                        return;
                    } else {
                        pfhandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    pfhandler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    /*
     *同步数据
     */
    public void GetData() {
        // Each call starts a new thread, so results of overlapping calls reach handler in
        // completion order and the last one processed decides what is shown.
        ShowWaitOpen();
        new Thread() {
            public void run() {
                try {
                    ExamWaitValueService ms = new ExamWaitValueService();
                    Object[] obj = ms.Get_ExamWaitValueList(tv_wait_startdate.getText().toString(), tv_wait_enddate.getText().toString());
                    // The list is replaced on the main thread only after the service call returns. If the call throws,
                    // the previous rows stay and case 2 leaves them visible.
                    List<ExamWaitValueInfo> rows = new ArrayList<ExamWaitValueInfo>();
                    if (obj != null) {
                        @SuppressWarnings("unchecked")
                        List<ExamWaitValueInfo> mlist = (List<ExamWaitValueInfo>) obj[1];
                        for (ExamWaitValueInfo stu : mlist) {
                            rows.add(stu);
                        }
                        handler.obtainMessage(1, rows).sendToTarget();
                        return;
                    } else {
                        // A null response sends an empty list rather than null, so case 2 clears
                        // stale rows and shows the empty layout.
                        handler.obtainMessage(2, rows).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    /**
     * Reads list directly; getCount and getView agree because handler changes list and notifies in
     * the same main-thread step.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.examwaitvalue_item, null);
                // The constructor stores itself as the view's tag, so its result need not be kept;
                // the next step reads it back for fresh and recycled views alike.
                new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            ExamWaitValueInfo ts = list.get(position);
            holder.tv_bzktypename.setText(ts.getBZKtypeName());
            holder.tv_testsite.setText(ts.getTestSite());
            holder.tv_cartype.setText(ts.getCarType());
            holder.tv_minvalue.setText(ts.getMinValue());
            holder.tv_avgvalue.setText(ts.getAvgValue());
            holder.tv_mindate.setText(ts.getMinDate());
            return convertView;
        }

        /**
         * Caches the six text views of one row so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            TextView tv_bzktypename;
            TextView tv_testsite;
            TextView tv_cartype;
            TextView tv_minvalue;
            TextView tv_avgvalue;
            TextView tv_mindate;

            public ViewHolder(View view) {
                tv_bzktypename = (TextView) view.findViewById(R.id.tv_wait_bzktypename);
                tv_testsite = (TextView) view.findViewById(R.id.tv_wait_testsite);
                tv_cartype = (TextView) view.findViewById(R.id.tv_wait_cartype);
                tv_minvalue = (TextView) view.findViewById(R.id.tv_wait_minvalue);
                tv_avgvalue = (TextView) view.findViewById(R.id.tv_wait_avgvalue);
                tv_mindate = (TextView) view.findViewById(R.id.tv_wait_mindate);
                view.setTag(this);
            }
        }
    }
}
