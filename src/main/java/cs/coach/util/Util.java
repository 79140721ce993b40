package cs.coach.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;

/**
 * Checks for other installed apps and opens an app's page in a market app.
 */
public class Util {

	/**
	 * Whether the package is installed. limit is the user's LimitApp flag: "1" means the user is
	 * exempt from the check and gives false; any other value ("0") checks the installed packages.
	 */
	public static boolean isAvilible(Context context, String packageName, String limit) {
		if ("1".equals(limit)) {
			return false;
		}
		List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : infos) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the detail page of appPkg in the market app marketPkg (or any market when marketPkg is
	 * empty).
	 */
	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
		if (marketPkg != null && !marketPkg.equals("")) {
			intent.setPackage(marketPkg);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
