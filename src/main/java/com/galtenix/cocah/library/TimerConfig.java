/*
 * Keeps the signed-in user's identity in the private preferences file "timer_config_user",
 * switches push delivery on or off to match, and starts TimerService, which reads the same
 * preferences to decide what to fetch. initConfig has to run before the other members that depend
 * on state: it sets the shared context and creates the OrderService that getCoachBusyOrder relies
 * on. clearConfig undoes initConfig by wiping the stored user and asking UserService to unregister
 * the push client ID held in GTCID. The user type is never stored; it always comes from the
 * manifest meta-data key MAP_CLIENT_TYPE.
 */
package com.galtenix.cocah.library;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.PushManager;
import com.galtenix.cocah.library.model.UserModel;
import com.galtenix.cocah.library.service.IServiceCallBack;
import com.galtenix.cocah.library.service.OrderService;
import com.galtenix.cocah.library.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerConfig {
    /**
     * Shared by every static method and overwritten by each call that takes a context; the
     * busy-order callback broadcasts through whichever context was set last.
     */
    private static Context mContext;
    /**
     * Held only in memory and starts empty, so clearConfig sends whatever setGTCID last stored, or
     * an empty string if it was never called.
     */
    private static String GTCID = "";
    /**
     * Created only in initConfig; getCoachBusyOrder dereferences it, so initConfig must run first.
     */
    private static OrderService mOrderService;

    /**
     * A null user leaves any previously saved user in place; the push SDK is initialized and the
     * service started either way.
     */
    public static void initConfig(UserModel user, Context context) {
        mContext = context;
        mOrderService = new OrderService(context);
        if (user != null) {
            setUser(user, context);
        }
        PushManager.getInstance().initialize(context);
        startService();
    }

    private static void startService() {
        Intent serviceIntent = new Intent(mContext, TimerService.class);
        mContext.startService(serviceIntent);
    }

    public static void clearConfig(Context context, IServiceCallBack callBack) {
        mContext = context;
        // The old user is read before setUser(null) wipes the preferences, because its ID and type
        // are needed for the unregister request.
        UserModel oldUser = getUser(context);
        setUser(null, context);
        String clientID = getGTCID();
        UserService userService = new UserService(context);
        if (oldUser != null) {
            userService.clearGTService(clientID, oldUser.getUserID(), oldUser.getUserType(), callBack);
        } else if (callBack != null) {
            callBack.onComplete(1, null);
        }
    }

    public static UserModel getUser(Context context) {
        mContext = context;
        try {
            SharedPreferences preference = mContext.getSharedPreferences("timer_config_user", Context.MODE_PRIVATE);
            UserModel mUser = null;
            // An absent key reads as the default 0, so a stored ID of zero or below counts as no
            // user and the method returns null.
            if (preference.getInt("userid", 0) > 0) {
                mUser = new UserModel();
                mUser.setUserID(preference.getInt("userid", 0));
                mUser.setCompanyID(preference.getInt("companyid", 0));
                mUser.setDataFlag(preference.getInt("dataflag", 0));
                // A missing or non-numeric MAP_CLIENT_TYPE throws here and is caught below, so
                // getUser returns null even when a user ID is stored.
                mUser.setUserType(Integer.valueOf(getMetaDataValue("MAP_CLIENT_TYPE", mContext)));
            }
            return mUser;
        } catch (Exception e) {
            return null;
        }
    }

    private static void setUser(UserModel user, Context context) {
        mContext = context;
        SharedPreferences preference = mContext.getSharedPreferences("timer_config_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // A null user clears every key in the file and turns push off; commit writes synchronously
        // before returning.
        if (user == null) {
            PushManager.getInstance().turnOffPush(context);
            editor.clear();
            editor.commit();
            return;
        }
        PushManager.getInstance().turnOnPush(context);
        editor.putInt("userid", user.getUserID());
        editor.putInt("companyid", user.getCompanyID());
        editor.putInt("dataflag", user.getDataFlag());
        editor.commit();
    }

    public static String getGTCID() {
        return GTCID;
    }

    public static void setGTCID(String gTCID) {
        GTCID = gTCID;
    }

    public static String getMetaDataValue(String name, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would be null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            Object value = null;
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(name);
            }
            // Both a missing meta-data bundle and a missing key end here, with the key name in the
            // exception message.
            if (value == null) {
                throw new RuntimeException("未定义'" + name + "'配置节点");
            }
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("无法读取manifest文件", e);
        }
    }

    /**
     * Acts only for user type 2. On state 1 it broadcasts the busyorder action carrying the order
     * code, order state, CoachID and auto_state 0.
     */
    private static void getCoachBusyOrder(UserModel mUser) {
        if (mUser != null && mUser.getUserType() == 2) {
            mOrderService.getCoachBusyOrder(mUser.getUserID(), new IServiceCallBack() {
                @Override
                public void onLoading(long suc, long fail, boolean load) {
                }

                @Override
                public void onComplete(int state, JSONObject jsonObject) {
                    if (state == 1) {
                        try {
                            // If result.Order or any of its fields is missing, the JSONException
                            // is printed and no broadcast is sent.
                            JSONObject jsonOrder = jsonObject.getJSONObject("result").getJSONObject("Order");
                            Intent msgIntent = new Intent("com.galtenix.cocah.library.busyorder");
                            msgIntent.putExtra("order", jsonOrder.getString("OrderCode"));
                            msgIntent.putExtra("order_state", jsonOrder.getString("OrderState"));
                            msgIntent.putExtra("user_id", jsonOrder.getInt("CoachID"));
                            msgIntent.putExtra("auto_state", 0);
                            TimerConfig.mContext.sendBroadcast(msgIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
