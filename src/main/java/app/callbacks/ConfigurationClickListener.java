/*
 * Handles clicks on the configuration screen, and the mode fixed at construction picks the action.
 * Mode 0 sets a group of flags in the "preferences" file back to true and shows an info dialog.
 * Mode 1 opens a support email filled in with the Android release, app version and device model.
 * Mode 3 closes the activity. Modes 2, 4 and 5, and any value outside 0 to 5, open a URL through
 * the activity's openUrl.
 */
package app.callbacks;

import com.ixrilia.golfcount.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixrilia.golfcount.activities.ConfigurationActivity;

import app.core2.ActivityLauncher;
import app.dialog.InfoDialogFragment;
import app.info.AppInfo;

public final class ConfigurationClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and read on every click. Values outside 0 to 5 fall through to
     * the help-URL default.
     */
    public final int mode;
    public final ConfigurationActivity activity;

    public ConfigurationClickListener(ConfigurationActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The preferences are reached through the object that ActivityLauncher.getInstance
                // returns, whose first field is cast to Context, rather than through the activity
                // itself.
                SharedPreferences.Editor edit = ((Context) ActivityLauncher.getInstance(this.activity).first).getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
                // Each listed key is set to true, and keys not named here keep whatever value they
                // already had.
                edit.putBoolean("main", true);
                edit.putBoolean("field", true);
                edit.putBoolean("game_card", true);
                edit.putBoolean("game_list", true);
                edit.putBoolean("hole", true);
                edit.putBoolean("lobby", true);
                edit.putBoolean("new_match", true);
                edit.putBoolean("password", true);
                edit.putBoolean("score_table", true);
                edit.putBoolean("premios", true);
                edit.putBoolean("saved_games", true);
                // apply writes to disk asynchronously, so the dialog below is shown without
                // waiting for the write.
                edit.apply();
                InfoDialogFragment ncDialog = new InfoDialogFragment();
                Bundle arguments = new Bundle();
                // TYPE 22 selects which message InfoDialogFragment shows, and the "Reset Help" tag
                // names the fragment in the manager.
                arguments.putInt("TYPE", 22);
                ncDialog.setArguments(arguments);
                ncDialog.show(this.activity.getSupportFragmentManager(), "Reset Help");
                return;
            case 1:
                Resources resources = this.activity.getResources();
                String emailAddress = resources.getString(R.string.support_mail_address);
                // The subject resource is a format string, and its placeholder receives the app
                // name.
                String emailSubject = String.format(resources.getString(R.string.support_mail_subject), resources.getString(R.string.app_name));
                // The address, subject and body are joined after "mailto:" without encoding. The
                // body is the intro and four line breaks, then "Android" plus the release, the app
                // version and the device model, each on its own line labelled by a resource
                // string. ACTION_SENDTO with a mailto URI limits the handlers to email apps.
                Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + (emailAddress + "?subject=" + emailSubject + "&body=" + (resources.getString(R.string.support_mail_intro) + "\n\n\n\n" + resources.getString(R.string.support_mail_os) + " Android " + Build.VERSION.RELEASE + "\n" + resources.getString(R.string.support_mail_version) + " " + AppInfo.versionName(this.activity) + "\n" + resources.getString(R.string.support_mail_device) + " " + AppInfo.deviceModel()))));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // mailto intent.
                this.activity.startActivity(emailIntent);
                return;
            case 2:
                // Modes 2 and 4 open the same web URL.
                this.activity.openUrl(this.activity.getString(R.string.url_web));
                return;
            case 3:
                this.activity.finish();
                return;
            case 4:
                this.activity.openUrl(this.activity.getString(R.string.url_web));
                return;
            case 5:
                this.activity.openUrl(this.activity.getString(R.string.url_privacy));
                return;

            default:
                // Any mode other than 0 to 5 ends here and opens the help URL.
                this.activity.openUrl(this.activity.getString(R.string.url_help));
        }
    }
}
