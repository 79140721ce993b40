/*
 * Background service that TimerConfig starts to watch a user's orders. Each start command
 * registers a broadcast receiver once, then asks OrderService for the saved user's in-progress
 * order. If one comes back, it posts a notification and opens TimerActivity. The receiver handles
 * "newmsg" broadcasts: a few order states stop the service, and every other state posts a
 * notification that opens TimerActivity for that order. onDestroy unregisters the receiver.
 * playTip maps an order state to a raw sound clip and plays it once loading finishes.
 */
package com.galtenix.cocah.library;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.galtenix.cocah.library.model.UserModel;
import com.galtenix.cocah.library.service.IServiceCallBack;
import com.galtenix.cocah.library.service.OrderService;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerService extends Service {
    /**
     * Created in onCreate with the daemon flag true, so its thread does not keep the process
     * alive.
     */
    private Timer mTimerControl;
    private TimerTask mTimerTask;
    private OrderService mOrderService;
    public static final String EXTRA_MSG_CONTENT = "msg_content";
    public static final String EXTRA_ORDER_STATE = "order_state";
    private SoundPool mSoundPool;
    private boolean mIsLoadComplete = false;
    /**
     * Null until the first start command; non-null means registered, which both
     * registerMessageReceiver and onDestroy check.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint({"NewApi"})
    public void onCreate() {
        super.onCreate();
        this.mTimerControl = new Timer(true);
        this.mOrderService = new OrderService(this);
    }

    /**
     * Runs on every startService call. The user is re-read from preferences each time, so a user
     * saved after the service was created is picked up.
     */
    public void onStart(android.content.Intent intent, int startId) {
        super.onStart(intent, startId);
        registerMessageReceiver(intent);
        UserModel mUser = TimerConfig.getUser(getApplicationContext());
        if (mUser != null) {
            // Any type other than 2 goes to getStudentBusyOrder, which queries only for type 1;
            // every other type fetches nothing.
            if (mUser.getUserType() == 2) {
                getCoachBusyOrder();
            } else {
                getStudentBusyOrder();
            }
        }
    }

    private void registerMessageReceiver(Intent intent) {
        // Each start command comes here; the receiver is registered on the first one only.
        if (this.mReceiver != null) {
            return;
        }
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent2) {
                // Missing int extras read as 0, and a missing message becomes an empty string
                // below.
                String mOrderCode = intent2.getExtras().getString("order");
                int userID = intent2.getExtras().getInt("user_id");
                String msgContent = intent2.getExtras().getString(TimerService.EXTRA_MSG_CONTENT);
                if (msgContent == null) {
                    msgContent = "";
                }
                UserModel mUser = TimerConfig.getUser(TimerService.this.getApplicationContext());
                // With no saved user, for example after clearConfig, the broadcast is ignored.
                if (mUser == null) {
                    return;
                }
                int mOrderState = intent2.getExtras().getInt(TimerService.EXTRA_ORDER_STATE);
                // These five states stop the service, which leads to onDestroy unregistering this
                // receiver. An absent state reads as 0 and falls through to a notification.
                if (mOrderState == 1001 || mOrderState == 1008 || mOrderState == 1011 || mOrderState == 1012 || mOrderState == 1015) {
                    TimerService.this.stopService(new Intent(TimerService.this, TimerService.class));
                    return;
                }
                TimerService.this.notification(mOrderCode, userID, msgContent);
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.galtenix.cocah.library.newmsg");
        // On API 33 and later the receiver takes only this app's own broadcasts; on older versions
        // a sender must hold the package-scoped INTERNAL_BROADCAST permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
        }
    }

    /**
     * Every notification uses ID 1, so a new one replaces the one shown rather than adding
     * another.
     */
    private void notification(String orderCode, int userID, String content) {
        Notification.Builder builder = new Notification.Builder(this);
        // From Android 8 a notification is shown only through a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("order", "订单通知", NotificationManager.IMPORTANCE_DEFAULT));
            // The ID has to match the channel created just above, or nothing is shown on Android 8
            // and later.
            builder.setChannelId("order");
        }
        Intent mIntent = new Intent(this, TimerActivity.class);
        mIntent.putExtra("order", orderCode);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent whose "order" extra
        // is replaced with the latest order code.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(R.drawable.ic_launcher);
        // The notification is dismissed when the user taps it.
        builder.setAutoCancel(true);
        builder.setContentTitle("订单编号:[" + orderCode + "]");
        builder.setContentText(content);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, builder.build());
    }

    private void openTimerActvity(String orderCode, int userID) {
        Intent mIntent2 = new Intent(this, TimerActivity.class);
        mIntent2.putExtra("order", orderCode);
        // NEW_TASK is required because the activity is started from a Service context rather than
        // from an activity.
        mIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent2);
    }

    private void getCoachBusyOrder() {
        UserModel mUser = TimerConfig.getUser(getApplicationContext());
        if (mUser != null && mUser.getUserType() == 2) {
            // On state 1 it reads result.Order, shows the fixed in-progress text in the
            // notification, then brings up TimerActivity for that order code.
            this.mOrderService.getCoachBusyOrder(mUser.getUserID(), new IServiceCallBack() {
                @Override
                public void onLoading(long suc, long fail, boolean load) {
                }

                @Override
                public void onComplete(int state, JSONObject jsonObject) {
                    if (state == 1) {
                        try {
                            JSONObject jsonOrder = jsonObject.getJSONObject("result").getJSONObject("Order");
                            String oc = jsonOrder.getString("OrderCode");
                            int coachID = jsonOrder.getInt("CoachID");
                            String msg = "正在学车当中...";
                            TimerService.this.notification(oc, coachID, msg);
                            TimerService.this.openTimerActvity(oc, coachID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as getCoachBusyOrder, but for type 1 users, and it still reads CoachID from the
     * returned order.
     */
    private void getStudentBusyOrder() {
        UserModel mUser = TimerConfig.getUser(getApplicationContext());
        if (mUser != null && mUser.getUserType() == 1) {
            this.mOrderService.getStudentBusyOrder(mUser.getUserID(), new IServiceCallBack() {
                @Override
                public void onLoading(long suc, long fail, boolean load) {
                }

                @Override
                public void onComplete(int state, JSONObject jsonObject) {
                    if (state == 1) {
                        try {
                            JSONObject jsonOrder = jsonObject.getJSONObject("result").getJSONObject("Order");
                            String oc = jsonOrder.getString("OrderCode");
                            int coachID = jsonOrder.getInt("CoachID");
                            String msg = "正在学车当中...";
                            TimerService.this.notification(oc, coachID, msg);
                            TimerService.this.openTimerActvity(oc, coachID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Any earlier pool is released first, so only one exists at a time. Sample-rate quality 5 is
     * passed to the SoundPool constructor.
     */
    private void playTip(int state) {
        try {
            if (this.mSoundPool != null) {
                this.mSoundPool.release();
                this.mSoundPool = null;
            }
            // 10 simultaneous streams.
            this.mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            this.mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                // load is asynchronous, so playback starts here once status 0 reports success. It
                // plays once at full volume on both sides, with priority 0, no loop and normal
                // rate.
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        TimerService.this.mSoundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            });
            // Only states 1002, 1004, 1005, 1007, 1008 and 1009 load a clip; any other state
            // builds the pool but plays nothing.
            if (state == 1002) {
                this.mSoundPool.load(this, R.raw.start, 1);
            } else if (state == 1004) {
                this.mSoundPool.load(this, R.raw.agreestart, 1);
            } else if (state == 1005) {
                this.mSoundPool.load(this, R.raw.noagreestart, 1);
            } else if (state == 1007) {
                this.mSoundPool.load(this, R.raw.pausestudy, 1);
            } else if (state == 1008) {
                this.mSoundPool.load(this, R.raw.agreepause, 1);
            } else if (state == 1009) {
                this.mSoundPool.load(this, R.raw.continuestudy, 1);
            }
        } catch (Exception ex) {
            // Any failure while building the pool or loading a clip is swallowed, so no sound
            // plays.
            ex.toString();
        }
    }

    /**
     * Runs playTip off the main thread with the first parameter as the state; for example,
     * execute(1004) loads and plays agreestart.
     */
    class PlayTipTask extends AsyncTask<Integer, Void, Void> {
        PlayTipTask() {
        }

        @Override
        protected Void doInBackground(Integer... params) {
            TimerService.this.playTip(params[0].intValue());
            return null;
        }
    }

    public void onDestroy() {
        // The guard covers a service destroyed before any start command registered the receiver.
        if (this.mReceiver != null) {
            unregisterReceiver(this.mReceiver);
        }
        super.onDestroy();
    }

    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the most recent task. The result is true only when
        // that activity's package equals this app's.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        return (TextUtils.isEmpty(currentPackageName) || !currentPackageName.equals(getPackageName())) ? false : true;
    }
}
