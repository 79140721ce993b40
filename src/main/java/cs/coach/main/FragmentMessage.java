/*
 * Shows a coach's system push messages page by page, loading each page on a worker thread from
 * PushMessageService. The reply is a total count, a comma, then JSON; it is parsed into
 * PushMessage objects and posted to hanler on the main thread. hanler appends each page to list
 * and advances PageIndex until list holds MaxCount items, then turns off pull-to-refresh. getData
 * opens a wait dialog and hanler closes it for every reply, including errors. Each row splits
 * AddTime into a date and a time. Tapping a row shows or hides its content, and the choice is
 * stored in the model so recycled rows keep it.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.common.ShowMessge;
import cs.coach.model.PushMessage;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshListView;
import cs.coach.service.PushMessageService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表页面
 */
@SuppressLint("ValidFragment")
public class FragmentMessage extends Fragment {

    /**
     * Pulling this list calls getData, which fetches the next page and does not reload from the
     * start.
     */
    private PullToRefreshListView listview;

    public Handler handler;
    public Context context;
    /**
     * Worked case with PageSize 20 and MaxCount 45: after pages 1 and 2 the list holds 20, then
     * 40, so PageIndex goes to 2, then 3; page 3 brings it to 45 and refresh is disabled.
     */
    private int PageIndex = 1 ;//分页下标
    private int PageSize = 20 ; //每页显示数据条数
    /**
     * Taken from the count prefix of each server reply.
     */
    private int MaxCount = 0; //最大数据条数
    public ListView  lv;

    private String CoachID="";

    /**
     * Fragments need a public no-argument constructor for re-creation; context is then filled in
     * by onAttach.
     */
    public FragmentMessage() {
    }

    @SuppressLint("ValidFragment")
    public FragmentMessage(Context context, Handler hanler) {
        this.context = context;
        this.handler = hanler;

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private AppAdapter mAdapter;

    /**
     * Grows across pages and is only changed on the main thread, in hanler.
     */
    private List<PushMessage> list = new ArrayList<PushMessage>();

    public static ShowMessge msg;

    /**
     * Advanced once per bound row and wrapped so it stays within 1 to 3; starting from 1 it runs
     * 2, 3, 1, 2.
     */
    private int index_mes = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message, container, false);
        listview = (PullToRefreshListView) view.findViewById(R.id.lv_aff);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        lv = listview.getRefreshableView();

        mAdapter = new AppAdapter();
        lv.setAdapter(mAdapter);

        CoachID = MainFragmentActivity.users.getCoachId();

        // With an empty coach id no page is loaded until the user pulls to refresh.
        if(!CoachID.equals("")){
            getData();
        }


        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainFragmentActivity.
        MainFragmentActivity mainActivity = (MainFragmentActivity) activity;
        // Keeps a context passed to the constructor and only falls back to the activity when none
        // was given.
        if (context == null) {
            context = activity;
        }
    }

    public static final int GETDATA_TRUE = 1;
    public static final int GETDATA_FALSE = 2;
    public static final int GETDATA_ERROR = 3;
    public static final int GETDATA_GO = 1004;
    /**
     * Created on the thread that builds the fragment, normally the main thread, so handleMessage
     * may update views.
     */
    public Handler hanler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GETDATA_TRUE:
                    // obj carries the parsed page and arg1 carries the server's total count.
                    list.addAll((List<PushMessage>) msg.obj);
                    MaxCount = msg.arg1;
                    // An empty list after the append means the coach has no messages at all; break
                    // skips showing the list but still closes the wait dialog.
                    if(list.size() == 0){
                        MainFragmentActivity.msg.ShowDialog("没有数据......");
                        break;
                    }
                    if(list.size() >= MaxCount){
                        listview.setPullToRefreshEnabled(false);
                    }else{
                        PageIndex ++;
                    }
                    lv.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    lv.setAdapter(mAdapter);

                    break;
                case GETDATA_FALSE:
                    MainFragmentActivity.msg.ShowDialog("没有数据......");
                    break;
            }
            // Reached for every message, including GETDATA_ERROR, which has no case of its own, so
            // the wait dialog never stays open.
            MainFragmentActivity.msg.ShowWaitClose();
            super.handleMessage(msg);
        }
    };

    private void getData(){
        MainFragmentActivity.msg.ShowWaitOpen();
        new Thread(){
            @Override
            public void run() {
                try {
                    PushMessageService ms = new PushMessageService();
                    // Requests the page given by the current PageIndex, which changes only after a
                    // successful page reaches hanler.
                    String json = ms.GetSystemMessage(CoachID, PageIndex, PageSize);
                    if(json != null){
                        try {

                            // 返回格式: 总条数,JSON数据
                            int count = Integer.parseInt(json.substring(0,json.indexOf(",")));
                            // For a reply such as "45,{...}", count becomes 45 and json keeps only
                            // the part after the first comma; a reply without a comma makes
                            // substring throw, which is reported as an error.
                            json = json.substring(json.indexOf(",") + 1);
                            // The JSON must be an object whose "PushMessage" array holds items
                            // with keys I (numeric id text), T, C and A.
                            JSONArray jsonArray = new JSONObject(json).getJSONArray("PushMessage");
                            List<PushMessage> page = new ArrayList<PushMessage>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                PushMessage msg = new PushMessage();
                                JSONObject j = (JSONObject) jsonArray.opt(i);
                                // An id that is not numeric fails the whole page, not just this
                                // item.
                                msg.setId(Integer.parseInt(j.getString("I")));
                                msg.setTitle(j.getString("T"));
                                msg.setContent(j.getString("C"));
                                msg.setAddTime(j.getString("A"));
                                page.add(msg);
                            }
                            // The handler tests the accumulated list, so an empty later page
                            // still reports GETDATA_TRUE.
                            hanler.obtainMessage(GETDATA_TRUE, count, 0, page).sendToTarget();

                        }catch (Exception e){
                            // A failure while parsing is reported as GETDATA_ERROR, so no rows are
                            // added.
                            hanler.sendEmptyMessage(GETDATA_ERROR);
                        }
                    }else{
                        // A null reply is treated the same as a parse failure.
                        hanler.sendEmptyMessage(GETDATA_ERROR);
                    }


                }
                catch (Exception e){
                    // Covers failures thrown by the service call itself.
                    hanler.sendEmptyMessage(GETDATA_ERROR);
                }

            }
        }.start();
    }

    class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(final int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The ViewHolder constructor stores itself in the new view's tag, so the getTag below
            // works for new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.fragment_message_item, null);
                new ViewHolder(convertView);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final PushMessage mes = list.get(position);
            holder.tv_messagetitle.setText(mes.getTitle());
            // AddTime must be at least 11 characters long: the first ten show as the date, the
            // character at index 10 is skipped, and the rest shows as the time.
            holder.tv_messagedate.setText(mes.getAddTime().substring(0,10));
            holder.tv_messagecontext.setText(mes.getContent());
            holder.tv_messagetime.setText(mes.getAddTime().substring(11));
            // The expanded state is restored from the model because a recycled view may still show
            // an earlier row's state.
            holder.layout_messagecontext.setVisibility(mes.isSel() ? View.VISIBLE : View.GONE);

            index_mes ++ ;
            if(index_mes == 4){
                index_mes = 1;
            }

            // Rebound on each call so the listener captures this row's message and holder.
            holder.layout_meassage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the view and the model flag together so the state survives recycling.
                    if(mes.isSel()){
                        holder.layout_messagecontext.setVisibility(View.GONE);
                        mes.setSel(false);
                    }else{
                        holder.layout_messagecontext.setVisibility(View.VISIBLE);
                        mes.setSel(true);
                    }

                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tv_messagetitle;
            TextView tv_messagedate;
            TextView tv_messagetime;
            TextView tv_messagecontext;
            ImageView iv_mesageimg;
            LinearLayout layout_meassage;
            LinearLayout layout_messagecontext;
            Button btn_drop;

            /**
             * Looks up the row's child views once and attaches itself to the row as its tag.
             */
            public ViewHolder(View view) {

                tv_messagetitle = (TextView) view.findViewById(R.id.tv_messagetitle);
                tv_messagedate = (TextView) view.findViewById(R.id.tv_messagedate);
                tv_messagetime = (TextView) view.findViewById(R.id.tv_messagetime);
                tv_messagecontext = (TextView) view.findViewById(R.id.tv_messagecontext);
                layout_meassage = (LinearLayout) view.findViewById(R. id.layout_mes_clik);
                layout_messagecontext = (LinearLayout) view.findViewById(R.id.layout_messagecontext);
                btn_drop = (Button) view.findViewById(R.id.btn_messagedrop);

                view.setTag(this);
            }
        }
    }
}
