/*
 * Sends taps on the club main menu to other screens, one listener instance per button, chosen by
 * the action code given to the constructor. Codes 0 to 4 start local screens directly. Codes 5 and
 * 6 open a club web page in the in-app web viewer, and any other code opens the kiosk screen.
 * These last three check connectivity first and show the same error dialog when offline.
 */
package app.callbacks;

import com.ixrilia.golfcount.R;
import android.content.Intent;
import android.view.View;

import app.dialog.InfoDialogFragment;
import app.util.NetworkState;

import com.ixrilia.golfcount.activities.DatosClubActivity;
import com.ixrilia.golfcount.activities.HandicapCheckActivity;
import com.ixrilia.golfcount.activities.KioskActivity;
import com.ixrilia.golfcount.activities.MainClubActivity;
import com.ixrilia.golfcount.activities.MenuDiaActivity;
import com.ixrilia.golfcount.activities.NotificationActivity;
import com.ixrilia.golfcount.activities.PremiosActivity;
import com.ixrilia.golfcount.activities.WebViewerActivity;

public final class MainClubClickListener implements View.OnClickListener {
    public final MainClubActivity activity;
    public final int action;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainClubActivity mainClubActivity = this.activity;
        switch (action) {
            // Codes 0 to 4 need no network check before starting their screen, since they open
            // local activities.
            case 0:
                mainClubActivity.getClass();
                mainClubActivity.startActivity(new Intent(mainClubActivity, DatosClubActivity.class));
                return;
            case 1:
                mainClubActivity.getClass();
                mainClubActivity.startActivity(new Intent(mainClubActivity, HandicapCheckActivity.class));
                return;
            case 2:
                mainClubActivity.getClass();
                mainClubActivity.startActivity(new Intent(mainClubActivity, MenuDiaActivity.class));
                return;
            case 3:
                mainClubActivity.getClass();
                mainClubActivity.startActivity(new Intent(mainClubActivity, NotificationActivity.class));
                return;
            case 4:
                mainClubActivity.getClass();
                mainClubActivity.startActivity(new Intent(mainClubActivity, PremiosActivity.class));
                return;
            case 5:
                // The page address comes from a string resource and reaches the viewer through the
                // "url" extra; offline, the error dialog is shown under the tag "error" instead.
                if (NetworkState.isOnline(mainClubActivity)) {
                    Intent intent = new Intent(mainClubActivity, WebViewerActivity.class);
                    intent.putExtra("url", mainClubActivity.getString(R.string.club_web_url_5));
                    mainClubActivity.startActivity(intent);
                    return;
                }
                InfoDialogFragment.newInstanceTypeFour().show(mainClubActivity.getSupportFragmentManager(), "error");
                return;
            case 6:
                if (NetworkState.isOnline(mainClubActivity)) {
                    Intent intent2 = new Intent(mainClubActivity, WebViewerActivity.class);
                    intent2.putExtra("url", mainClubActivity.getString(R.string.club_web_url_6));
                    mainClubActivity.startActivity(intent2);
                    return;
                }
                InfoDialogFragment.newInstanceTypeFour().show(mainClubActivity.getSupportFragmentManager(), "error");
                return;
            // Any code other than 0 to 6 lands here, so an unknown code opens the kiosk screen
            // rather than failing.
            default:
                if (NetworkState.isOnline(mainClubActivity)) {
                    mainClubActivity.startActivity(new Intent(mainClubActivity, KioskActivity.class));
                    return;
                }
                InfoDialogFragment.newInstanceTypeFour().show(mainClubActivity.getSupportFragmentManager(), "error");
                return;
        }
    }

    /**
     * The activity serves both as the launch context and as the owner of the fragment manager that
     * shows the error dialog.
     */
    public MainClubClickListener(MainClubActivity mainClubActivity, int action) {
        this.action = action;
        this.activity = mainClubActivity;
    }
}
