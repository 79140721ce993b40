/*
 * Hosts two pages in a swipeable pager, SendTestStu at index 0 and ReplaceTestStu at index 1, with
 * two tab labels that switch pages and are restyled by changeView. onCreate copies the intent
 * extras into the static NewCoachPB pb, then opens the page that matches its project. When
 * CoachpaibanNew.select_stuList already holds students, the tabs are disabled and sliding is
 * turned off, which locks the pager on the opening page.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cs.coach.adapter.FragmentAdapter;
import cs.coach.common.InsideViewPager;
import cs.coach.model.NewCoachPB;
import cs.coach.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

public class PbTestMainFragment extends FragmentActivity implements View.OnClickListener {

    public Context context;
    /**
     * Static, so the values copied from the intent stay reachable by class name after onCreate.
     */
    public static NewCoachPB pb;
    private ArrayList<Fragment> views = new ArrayList<Fragment>();
    public InsideViewPager vp_report;
    private FragmentAdapter vadapter;
    private TextView tv_sendTest, tv_replaceTest;
    private Button btn_gohome;
    private TextView tv_title;
    private List<StudentInfo> list_select = new ArrayList<StudentInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_test_main_fragment);
        context = this;
        // The starting intent must carry extras, because getExtras returns null when there are
        // none.
        Bundle bundle = getIntent().getExtras();
        pb = new NewCoachPB();
        pb.setSubject(bundle.getString("subject"));
        pb.setProject(bundle.getString("project"));
        pb.setCoachId(bundle.getString("coachId"));
        pb.setPlanDate(bundle.getString("planDate"));
        pb.setOrderNumber(bundle.getString("orderNumber"));
        pb.setType(bundle.getString("type"));
        pb.setPlanId(bundle.getString("planId"));

        tv_sendTest = (TextView) findViewById(R.id.tv_sendTest);
        tv_replaceTest = (TextView) findViewById(R.id.tv_replaceTest);
        tv_sendTest.setOnClickListener(this);
        tv_replaceTest.setOnClickListener(this);
        btn_gohome = (Button) findViewById(R.id.btn_gohome);
        btn_gohome.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.titleText);

        views.add(new SendTestStu(context));
        views.add(new ReplaceTestStu(context));
        vp_report = (InsideViewPager) this.findViewById(R.id.vp_pb_report);
        vadapter = new FragmentAdapter(getSupportFragmentManager(), views);
        vp_report.setAdapter(vadapter);
        vp_report.setCurrentItem(0);

        String project = pb.getProject();
        // The project decides the opening page: "代送考" opens page 1, and any other value, including
        // null, opens page 0.
        if ("代送考".equals(project)) {
            changeView(R.id.tv_replaceTest);
            vp_report.setCurrentItem(1);
        } else {
            changeView(R.id.tv_sendTest);
            vp_report.setCurrentItem(0);
        }

        // Takes the same list object held by CoachpaibanNew, not a copy; it must not be null for
        // the size check below.
        list_select = CoachpaibanNew.select_stuList;
        if (list_select.size() > 0) {
            tv_sendTest.setEnabled(false);
            tv_replaceTest.setEnabled(false);
            vp_report.setSlide(false);
        }

        // Registered after the first setCurrentItem, so the title is set only by later page
        // changes: "考场预约" for page 0 and "代送考" for page 1.
        vp_report.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        changeView(R.id.tv_sendTest);
                        tv_title.setText("考场预约");
                        break;
                    case 1:
                        changeView(R.id.tv_replaceTest);
                        tv_title.setText("代送考");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gohome:
                finish();
                break;
            // Tab clicks set the label style and the pager page together; the page listener then
            // applies the same style.
            case R.id.tv_sendTest:
                changeView(R.id.tv_sendTest);
                vp_report.setCurrentItem(0);
                break;
            case R.id.tv_replaceTest:
                changeView(R.id.tv_replaceTest);
                vp_report.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 修改界面样式（考场预约、代送考）
     */
    private void changeView(int id) {
        // The two ids follow the pager order. The matching label gets white text on blue, and the
        // other gets grey text on a grey background.
        int[] ids = new int[]{R.id.tv_sendTest, R.id.tv_replaceTest};
        TextView tv;
        for (int i = 0; i < ids.length; i++) {
            tv = (TextView) this.findViewById(ids[i]);
            if (id == ids[i]) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundColor(getResources().getColor(R.color.titleblue));
            } else {
                tv.setTextColor(getResources().getColor(R.color.commo_text_color));
                tv.setBackgroundResource(R.drawable.layout_background_grey);
            }
        }
    }
}
