package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultCallback;

import app.core2.ActivityLauncher;

import com.ixrilia.golfcount.activities.PreLoadActivity;
import com.ixrilia.golfcount.activities.ValidatorActivity;

/**
 * Answer to the notification permission request: whatever the user chose, the request is not
 * made again, and the app goes on to preloading.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final ValidatorActivity activity;

    /**
     * kind says which screen this callback answers; 3 is the validator's, the only one there is.
     */
    public PermissionResultCallback(int kind, ValidatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        SharedPreferences.Editor edit = ((SharedPreferences) ActivityLauncher.getInstance(activity).second).edit();
        // Set whether granted is true, false or null; the answer itself is never read here.
        edit.putBoolean("post_notifications_requested", true);
        edit.apply();
        activity.startActivity(new Intent(activity, PreLoadActivity.class));
        // Finishing after the start keeps back from returning to the validator.
        activity.finish();
    }
}
