package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

/**
 * Answers package and instant-app questions through the context it keeps.
 */
public final class AppDependencies {

    public Context context;

    /**
     * Mode 2 keeps the application context, so an activity is not held by this object; every other
     * mode keeps the given context as it is.
     */
    public AppDependencies(Context context, int mode) {
        switch (mode) {
            case 2:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(packageName, flags);
    }

    /**
     * When the caller is this process, the answer comes from InstantApps.isInstantApp. Another
     * caller is looked up by package name, and only on API levels that support instant apps.
     */
    public boolean isCallerInstantApp() {
        int uid = Binder.getCallingUid();
        if (uid == Process.myUid()) {
            return InstantApps.isInstantApp(context);
        } else if (PlatformVersion.isAtLeastO()) {
            PackageManager pm = context.getPackageManager();
            String callingPackage = pm.getNameForUid(uid);
            // A uid with no package name is treated as not being an instant app.
            if (callingPackage != null) {
                return pm.isInstantApp(callingPackage);
            }
        }

        return false;
    }

    public AppDependencies() {
    }
}
