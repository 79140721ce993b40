/*
 * Returns the telephony device ID, falls back to the Wi-Fi MAC address when the ID is null or
 * empty, and returns "" when neither is available.
 */
package cs.coach.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**  
 * @ClassName: DeviceUtil  
 * @Description: 获取手机标识码
 *   
 */
public class DeviceUtil {

	public static String getDeviceId(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        // The fallback runs only for a null or empty device ID, so any other ID is returned as is.
        if(imei==null||"".equals(imei))
        {
        	WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
            WifiInfo info = wifi.getConnectionInfo();  
            String wifiMac = info.getMacAddress();  
            if(wifiMac==null|| "".equals(wifiMac))
            {
            	wifiMac = "";
            }
            return wifiMac;
        }return imei;
	}
}
