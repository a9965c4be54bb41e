/*
 * Handles a click with a target stored as a plain Object. In mode 0 it treats the target as a
 * WhatsNewActivity, starts MainActivity from it and finishes it, so the what's-new screen leaves
 * the back stack. Clicks in any other mode do nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ixrilia.golfcount.activities.MainActivity;
import com.ixrilia.golfcount.activities.WhatsNewActivity;

public final class WhatsNewClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public WhatsNewClickListener(int i, Object obj) {
        super();
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Only mode 0 opens WhatsNew.
            case 0:
                // The cast throws ClassCastException if a mode-0 listener was built with a target
                // that is not a WhatsNewActivity.
                WhatsNewActivity activity = (WhatsNewActivity) target;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
        }
    }
}
