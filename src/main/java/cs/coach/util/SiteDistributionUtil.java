/*
 * Shows the details of one training site chosen by the "TID" extra. onCreate binds sixteen
 * TextViews and starts a worker thread that asks the service for that site. The worker copies the
 * returned records into list and signals the handler with a result code. On success the handler,
 * running on the main thread, fills every view from the first record; an empty list, a null result
 * or an exception leaves the views as the layout set them.
 */
package cs.coach.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.TrainSiteInfo;
import cs.coach.service.SiteDistributionService;

import java.util.ArrayList;
import java.util.List;

public class SiteDistributionUtil extends TopBaseActivity {
    public TextView tv_TrainingName;
    public TextView tv_Address;
    public TextView tv_Stake;
    public TextView tv_StakeCar;
    public TextView tv_Barrier;
    public TextView tv_Bridge;
    public TextView tv_RightTurn;
    public TextView tv_SideParking;
    public TextView tv_BanpoParking;
    public TextView tv_GateLimit;
    public TextView tv_Modified;
    public TextView tv_RoughRoad;
    public TextView tv_CurveDriving;
    public TextView tv_NineChooseCar;
    public TextView tv_Restkiosk;
    public TextView tv_LampLight;
    /**
     * Site id from the launching extras, passed to the service as a string.
     */
    String TID;
    /**
     * Written by the worker and read by the handler after the message arrives; cleared before each
     * refill.
     */
    List<TrainSiteInfo> list = new ArrayList<TrainSiteInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras bundle supplies both the title and the site id.
        Bundle bundle = getIntent().getExtras();
        String titleText = bundle.getString("titleText");
        TID = bundle.getString("TID");
        setContentView(R.layout.sitedistribution_dateil, titleText);
        tv_TrainingName = (TextView) findViewById(R.id.tv_TrainingName);
        tv_Address = (TextView) findViewById(R.id.tv_Address);
        tv_Stake = (TextView) findViewById(R.id.tv_Stake);
        tv_StakeCar = (TextView) findViewById(R.id.tv_StakeCar);
        tv_Barrier = (TextView) findViewById(R.id.tv_Barrier);
        tv_Bridge = (TextView) findViewById(R.id.tv_Bridge);
        tv_RightTurn = (TextView) findViewById(R.id.tv_RightTurn);
        tv_SideParking = (TextView) findViewById(R.id.tv_SideParking);
        tv_BanpoParking = (TextView) findViewById(R.id.tv_BanpoParking);
        tv_GateLimit = (TextView) findViewById(R.id.tv_GateLimit);
        tv_Modified = (TextView) findViewById(R.id.tv_Modified);
        tv_RoughRoad = (TextView) findViewById(R.id.tv_RoughRoad);
        tv_CurveDriving = (TextView) findViewById(R.id.tv_CurveDriving);
        tv_NineChooseCar = (TextView) findViewById(R.id.tv_NineChooseCar);
        tv_Restkiosk = (TextView) findViewById(R.id.tv_Restkiosk);
        tv_LampLight = (TextView) findViewById(R.id.tv_LampLight);
        // The fetch may start after the views are bound or before; the handler that fills them
        // cannot run until onCreate returns.
        getData();
    }

    /**
     * The service result carries the site records at index 0; an empty list sends GETDATA_FALSE,
     * while a null result or any exception sends GETDATA_ERROR.
     */
    private void getData() {

        new Thread() {
            @Override
            public void run() {
                try {
                    SiteDistributionService service = new SiteDistributionService();
                    Object[] obj = service.GettainsiteBySubdeail(TID);
                    if (obj != null) {
                        List<TrainSiteInfo> listnew = (List) obj[0];
                        list.clear();
                        if (listnew.size() > 0) {
                            for (TrainSiteInfo traininfo : listnew) {
                                list.add(traininfo);
                            }
                            handler.sendEmptyMessage(GETDATA_TRUE);
                        } else {
                            handler.sendEmptyMessage(GETDATA_FALSE);
                        }
                    } else {
                        handler.sendEmptyMessage(GETDATA_ERROR);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    handler.sendEmptyMessage(GETDATA_ERROR);
                }
            }

        }.start();
    }

    /**
     * These codes only need to differ from each other within this handler.
     */
    private static final int GETDATA_TRUE = 2001;
    private static final int GETDATA_FALSE = 2002;

    private static final int GETDATA_ERROR = 2003;
    /**
     * Only GETDATA_TRUE changes views, and only the first record is shown even if the service
     * returns several.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETDATA_TRUE:
                    // The size check also guards against the list having been cleared by a later
                    // fetch before this message is handled.
                    if (list.size() > 0) {
                        tv_TrainingName.setText(list.get(0).TrainingName);
                        // Appending "" converts each field to text whatever its type; TrainingName
                        // and Lamplight are passed without conversion.
                        tv_Address.setText(list.get(0).Address + "");
                        tv_Stake.setText(list.get(0).Stake + "");

                        tv_StakeCar.setText(list.get(0).StakeCar + "");

                        tv_Barrier.setText(list.get(0).Barrier + "");

                        tv_Bridge.setText(list.get(0).Bridge + "");
                        tv_RightTurn.setText(list.get(0).RightTurn + "");
                        tv_SideParking.setText(list.get(0).SideParking + "");
                        tv_BanpoParking.setText(list.get(0).BanpoParking + "");
                        tv_GateLimit.setText(list.get(0).GateLimit + "");
                        tv_Modified.setText(list.get(0).Modified + "");
                        tv_RoughRoad.setText(list.get(0).RoughRoad + "");

                        tv_CurveDriving.setText(list.get(0).CurveDriving + "");

                        tv_NineChooseCar.setText(list.get(0).NineChooseCar + "");

                        tv_Restkiosk.setText(list.get(0).RestKiosk + "");
                        tv_LampLight.setText(list.get(0).Lamplight);
                    }
                    break;
                case GETDATA_FALSE:
                    // The count is read here but nothing on screen changes for an empty result.
                    int count = list.size();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
}
