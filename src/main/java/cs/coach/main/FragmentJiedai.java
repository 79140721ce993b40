/*
 * Shows a list of menu entries that stays empty until a broadcast with the action
 * "cs.coach.main.FragmentJiedai" arrives. On that broadcast it copies the rows from
 * MainFragmentActivityNew.mainList and binds them to a new AppAdapter. Each row shows the menu
 * name and an icon looked up by that name. Tapping a row passes the name and
 * MainFragmentActivityNew.users to JumpActivity. The receiver is registered on the constructor's
 * context in onCreateView and removed in onDestroyView, so that context must stay valid for the
 * life of the view.
 */
package cs.coach.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.model.MenuManager;
import cs.coach.model.Users;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentJiedai extends Fragment {


    /**
     * Maps each menu name to a drawable resource id; rebuilt on every broadcast before the adapter
     * is attached, so getView can look up icons.
     */
    Map<String,Integer> menuImage;
    /**
     * Backs AppAdapter; the same list instance is cleared and refilled on each broadcast.
     */
    List<MenuManager> mlist;
    AppAdapter adapter;

    /**
     * The context given here registers the receiver and inflates rows, so it must be non-null
     * before onCreateView runs.
     */
    public FragmentJiedai(Context context, Handler handler){

        this.handler = handler;
        this.context = context;

    }

    private ListView lv_menu;
    private Context context;

    MenuManager mm;
    private View view;
    private Handler handler;
    /**
     * Non-null only while registered; set to null after unregistering so a second onDestroyView
     * does not unregister it again.
     */
    private BroadcastReceiver initFiveMune;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_jiedai, container, false);

        // A fresh empty list for each created view, so no rows show until the first broadcast.
        mlist = new ArrayList<MenuManager>();
        mm = new MenuManager();

        //显示视图
        lv_menu = (ListView)view.findViewById(R.id.lv_menu);

        // 收到广播后加载菜单数据
        initFiveMune = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Registered without a Handler, so onReceive runs on the main thread and may touch
                // the ListView directly.
                initMainData(MainFragmentActivityNew.users);
            }
        };
        // The sender's intent action must equal this string exactly or the menu never loads.
        IntentFilter inter = new IntentFilter("cs.coach.main.FragmentJiedai");
        context.registerReceiver(initFiveMune, inter);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (initFiveMune != null) {
            context.unregisterReceiver(initFiveMune);
            initFiveMune = null;
        }
    }


    private void initMainData(Users user){

        // For example, a mainList of three entries yields three rows, each needing its name as a
        // key here.
        menuImage = new MenuManager().initMenuMapNew();

        // mlist is cleared here, so each received broadcast replaces the rows with mainList.
        mlist.clear();
        int size =  MainFragmentActivityNew.mainList.size();
        for (int i = 0 ; i < size ; i ++) {

            mlist.add(MainFragmentActivityNew.mainList.get(i));
        }

        // A new adapter is set on each load instead of notifying the old one, so the list redraws
        // from the refilled mlist.
        adapter = new AppAdapter();

        lv_menu.setAdapter(adapter);

    }

    public class AppAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled; the ViewHolder kept in the tag avoids repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.jiedai_menulist_item, null);
                holder = new ViewHolder();
                holder.tv = (TextView)convertView.findViewById(R.id.jiedai_tv);
                holder.iv = (ImageView)convertView.findViewById(R.id.jiedai_iv);
                holder.lin = (LinearLayout)convertView.findViewById(R.id.jiedai_lin);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MenuManager mmm = mlist.get(position);

            holder.tv.setText(mmm.getMenuName());
            // The menu name must be a key in menuImage for the icon lookup to yield a resource id.
            holder.iv.setImageResource(menuImage.get(mmm.getMenuName()));
            // A fresh listener is bound on every call so a recycled row opens the item it now
            // shows, not an earlier one.
            holder.lin.setOnClickListener(new menuClick(mmm.getMenuName()));

            return convertView;
        }


        class ViewHolder {
            ImageView iv;
            TextView tv;
            LinearLayout lin;

        }

    }

    /**
     * Holds the menu name of one row so the click can tell JumpActivity which entry was chosen.
     */
    public class menuClick implements View.OnClickListener{
        public String mName;

        public menuClick(String menuName){
            mName = menuName;
        }


        @Override
        public void onClick(View v) {

            // The constant 53 is passed through as-is together with the fragment's context and
            // handler.
            JumpActivity ja = new JumpActivity(context,handler,53);
            ja.Jump(mName, MainFragmentActivityNew.users);


        }
    }

}
