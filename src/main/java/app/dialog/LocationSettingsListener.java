/*
 * Handles both buttons of LocationPromptDialog by the action code fixed at construction. Code 0
 * opens the system location source settings through the host activity. Any other code dismisses
 * the owner's dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ixrilia.golfcount.activities.HoleActivity;

public final class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final int action;
    public final LocationPromptDialog owner;

    public LocationSettingsListener(LocationPromptDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // The listener is cast to HoleActivity. It is null if the host activity did not
                // implement LocationPromptListener.
                Context context = (HoleActivity) owner.listener;
                // This action opens the platform screen where location providers are switched on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                break;
            }
            default:
                owner.getDialog().dismiss();
                break;
        }
    }
}
