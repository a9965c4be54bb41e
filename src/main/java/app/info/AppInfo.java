package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's version and the device it runs on, as the server requests and the support e-mail
 * report them. The version name and code come from the installed package; null and 0 when it
 * cannot be read.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    /** The version name under the name the settings screen uses. */
    public static String versionName(Context context) {
        return getAppVersion(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The version code under the name the token worker uses. */
    public static int getAppVersionCode(Context context) {
        // Both names read the package anew on every call; nothing is cached.
        return getVersionCode(context);
    }

    /** The platform name the server is told, as device_type. */
    public static String getDeviceType() {
        return "Android";
    }

    public static String deviceModel() {
        // Manufacturer M and model X give "M X". A model that already starts with the manufacturer
        // shows it twice.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask for no extra data. The basic fields, including versionName and
            // versionCode, are still filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
