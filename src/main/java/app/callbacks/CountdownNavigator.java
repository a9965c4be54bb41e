/*
 * Wraps a CountDownTimer with two uses chosen by the constructor. The PreLoadActivity form waits
 * one second, then starts MainActivity and finishes the preload screen. The AdDialogFragment form
 * runs for the given time and then dismisses the dialog if it is still visible. Ticks do nothing
 * in either form.
 */
package app.callbacks;

import android.content.Intent;
import android.os.CountDownTimer;

import com.ixrilia.golfcount.activities.MainActivity;
import com.ixrilia.golfcount.activities.PreLoadActivity;

import app.dialog.AdDialogFragment;

public final class CountdownNavigator extends CountDownTimer {
    /**
     * Set to 0 by the preload constructor and to 1 by the ad-dialog constructor, and onFinish
     * casts target according to it.
     */
    public final int kind;

    public final Object target;

    public CountdownNavigator(PreLoadActivity activity) {
        // The duration and the tick interval are both 1000 ms, so onFinish fires after about one
        // second.
        super(1000L, 1000L);
        this.target = activity;
        this.kind = 0;
    }

    public CountdownNavigator(long millisInFuture, AdDialogFragment instance) {
        super(millisInFuture, 1000L);
        this.target = instance;
        this.kind = 1;
    }

    private final void pauseTicks(long millisLeft) {
    }

    private final void resumeTicks(long startTime) {
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0: {
                PreLoadActivity activity = (PreLoadActivity) target;
                // The intent is built from the activity's own activity field, and the
                // PreLoadActivity is finished right after so it leaves the back stack.
                activity.startActivity(new Intent(activity.activity, MainActivity.class));
                activity.finish();
                return;
            }
            default: {
                AdDialogFragment instance = (AdDialogFragment) target;
                // dismiss is called only while the dialog is visible, so a dialog that is already
                // closed is left alone.
                if (instance.isVisible()) {
                    instance.dismiss();
                }
                return;
            }
        }
    }

    @Override
    public final void onTick(long j) {
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
