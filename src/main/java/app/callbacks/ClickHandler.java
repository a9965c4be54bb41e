/*
 * Serves as one click listener for several screens, where kind picks the action and target is the
 * activity it acts on. Two kinds close an image or map screen, three start a phone dial through
 * ActivityLauncher, and one checks an entered code and hands it to a BackgroundTask for
 * redemption.
 */
package app.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixrilia.golfcount.activities.HoleImageActivity;
import com.ixrilia.golfcount.activities.HoleMapActivity;
import com.ixrilia.golfcount.activities.MenuDiaActivity;
import com.ixrilia.golfcount.activities.NotificationActivity;
import com.ixrilia.golfcount.activities.PremiosActivity;
import com.ixrilia.golfcount.activities.ValidatorActivity;

import app.core2.ActivityLauncher;
import app.dialog.InfoDialogFragment;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * The caller must pass a target whose type matches kind, or the cast in onClick fails.
     */
    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 to 5 handle their own target and return.
     */
    public final void onClick(final View view) {
        Object obj = target;
        // A kind outside 0 to 5 matches no case and the click does nothing.
        switch (this.kind) {
            case 0:
                ((HoleImageActivity) obj).finish();
                return;
            case 1:
                ((HoleMapActivity) obj).finish();
                return;
            case 2:
                MenuDiaActivity menuDiaActivity = (MenuDiaActivity) obj;
                // getClass only forces a null check on the target before dialing.
                menuDiaActivity.getClass();
                ActivityLauncher.dialNumber(menuDiaActivity);
                return;
            case 3:
                NotificationActivity notificationActivity = (NotificationActivity) obj;
                notificationActivity.getClass();
                ActivityLauncher.dialNumber(notificationActivity);
                return;
            case 4:
                PremiosActivity premiosActivity = (PremiosActivity) obj;
                premiosActivity.getClass();
                ActivityLauncher.dialNumber(premiosActivity);
                return;
            case 5:
                ValidatorActivity validatorActivity = (ValidatorActivity) obj;
                // The text is stored on the activity because BackgroundTask reads pendingText from
                // there when it builds the request.
                validatorActivity.pendingText = validatorActivity.codeInput.getText().toString();
                if (!TextUtils.isEmpty(validatorActivity.pendingText)) {
                    // Length is checked after trimming, so 50 characters plus surrounding spaces
                    // is still accepted, while empty input is caught earlier by isEmpty.
                    if (validatorActivity.pendingText.trim().length() > 50) {
                        InfoDialogFragment newInstance = new InfoDialogFragment();

                        Bundle args = new Bundle();
                        args.putInt("TYPE", 34);
                        newInstance.setArguments(args);
                        newInstance.show(validatorActivity.getSupportFragmentManager(), "max");
                    } else {
                        // A fresh task each time, since an AsyncTask can run only once; the Void
                        // array matches the cast in doInBackground.
                        new BackgroundTask(validatorActivity).execute(new Void[0]);
                    }
                } else {
                    InfoDialogFragment newInstance = new InfoDialogFragment();

                    Bundle args = new Bundle();
                    args.putInt("TYPE", 33);
                    newInstance.setArguments(args);
                    newInstance.show(validatorActivity.getSupportFragmentManager(), "empty");
                }
                return;
        }
    }
}
