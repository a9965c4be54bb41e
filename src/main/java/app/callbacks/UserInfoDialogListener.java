/*
 * When a dialog button is pressed, opens the user info screen for a result, passing the stored
 * player and the tees of the given field.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.storage.PreferencesStore;

import com.ixrilia.golfcount.activities.MainActivity;
import com.ixrilia.golfcount.activities.UserInfoActivity;
import com.ixrilia.golfcount.clases.game.Field;

public final class UserInfoDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final PreferencesStore provider;
    public final Field field;

    public UserInfoDialogListener(MainActivity mainActivity, PreferencesStore preferencesStoreInstance, Field field) {
        this.activity = mainActivity;
        this.provider = preferencesStoreInstance;
        this.field = field;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button does the same; MainActivity's result
        // handling must check request code 20.
        this.activity.startActivityForResult(UserInfoActivity.createIntent(this.activity, this.provider.loadPlayer(), this.field.tees), 20);
    }
}
