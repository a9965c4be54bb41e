/*
 * Holds an integer mode that WorkQueue checks to count blocking work, and reports it through the
 * IVersions interface: zza returns the mode for any arguments, and zzb always returns 0.
 */
package dispatch;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class TaskMode implements DynamiteModule.VersionPolicy.IVersions {

    // 1 marks a blocking task.
    public final int mode;

    public TaskMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int zza(Context context, String packageName)
    {
        return mode;
    }

    @Override
    public int zzb(Context context, String packageName, boolean isModule) {
        return 0;
    }
}
