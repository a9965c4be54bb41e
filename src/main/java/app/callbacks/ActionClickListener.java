/*
 * Handles clicks from several screens with one listener class. The action code picks a branch, and
 * that branch casts target and payload to the types it expects, so a mismatched pair fails with
 * ClassCastException on click. The branches dial a kiosk phone, open a PDF in an external viewer,
 * pick a tee colour, open a notification link, or run a wrapped listener and then dismiss a
 * Snackbar.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.core2.ActivityLauncher;
import app.kiosk.KioskInfo;
import app.model.NotificationItem;
import app.util.NetworkState;

import com.ixrilia.golfcount.activities.KioskActivity;
import com.ixrilia.golfcount.activities.NotificationActivity;
import com.ixrilia.golfcount.activities.UserInfoActivity;
import com.ixrilia.golfcount.clases.game.Tee;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target, payload;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = payload;
        Object obj2 = target;
        switch (action) {
            case 0:
                KioskActivity kioskActivity = (KioskActivity) obj2;
                kioskActivity.getClass();
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                kioskActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + ((KioskInfo) obj).phone)));
                return;
            case 1:
                KioskActivity kioskActivity2 = (KioskActivity) obj2;
                kioskActivity2.getClass();
                Intent intent = new Intent("android.intent.action.VIEW");
                // The authority passed is the package name, so it must match a FileProvider set up
                // for the app under that authority; the read-permission flag lets the receiving
                // viewer open the content URI.
                Uri uri = FileProvider.getUriForFile(kioskActivity2, kioskActivity2.getApplicationContext().getPackageName(), (File) obj);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/pdf");
                kioskActivity2.startActivity(intent);
                return;
            case 2:
                UserInfoActivity userInfoActivity = (UserInfoActivity) obj2;
                userInfoActivity.getClass();
                userInfoActivity.selectedTeeType = ((Tee) obj).color;
                userInfoActivity.refreshCheckedView(view);
                return;
            case 3:
                // Here target is the notification ItemAdapter, whose items field holds the
                // controller that owns the activity; when offline, an error dialog is shown
                // instead of opening the link.
                NotificationController controller = (NotificationController) ((ItemAdapter) obj2).items;
                controller.getClass();
                NotificationActivity notificationActivity = (NotificationActivity) controller.activity;
                if (NetworkState.isOnline(notificationActivity)) {
                    ActivityLauncher.openLink(notificationActivity, (NotificationItem) obj);
                    return;
                } else {
                    NotificationActivity.MessageDialogFragment.newInstance(1).show(notificationActivity.getSupportFragmentManager(), "error");
                    return;
                }
            default:
                ((View.OnClickListener) obj).onClick(view);
                ((Snackbar) obj2).dismiss();
                return;
        }
    }

    public ActionClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
