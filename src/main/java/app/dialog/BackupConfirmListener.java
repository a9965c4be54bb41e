/*
 * Handles both buttons of the backup confirmation dialog, and picks its behaviour from the action
 * code fixed at construction, not from the clicked button. Action 0 deletes the recovery file,
 * clears the "backup_flag" preference and dismisses the dialog. Any other code restores matches
 * from the backup store through MainActivity and reports the outcome in an InfoDialogFragment.
 * When the owner's listener is null, action 0 only dismisses and any other code does nothing.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrilia.golfcount.activities.MainActivity;

import app.errors.BackupException;
import app.storage.RecoveryStore;
import app.util.BackupCallback;

public final class BackupConfirmListener implements DialogInterface.OnClickListener {

    public final int action;
    public final BackupConfirmDialogFragment owner;

    public BackupConfirmListener(BackupConfirmDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackupConfirmDialogFragment fragment = this.owner;
        switch (action) {
            case 0: {
                BackupCallback listener = fragment.listener;
                if (listener != null) {
                    RecoveryStore recoveryStore = (RecoveryStore) listener.store;
                    recoveryStore.recoveryFile.delete();
                    // commit() writes the cleared flag synchronously, unlike apply().
                    MainActivity parent = (MainActivity) listener.activity;
                    ((SharedPreferences) parent.settings.preferences).edit().putBoolean("backup_flag", false).commit();
                }
                fragment.getDialog().dismiss();
                break;
            }
            default: {
                BackupCallback listener = fragment.listener;
                if (listener != null) {
                    MainActivity parent = (MainActivity) listener.activity;
                    try {
                        // The loaded matches go to saveGames first. The flag is cleared and the
                        // type 48 info is shown under the tag "success" only if neither call
                        // throws a BackupException. Otherwise the type 49 info is shown under the
                        // tag "error", and "backup_flag" keeps its current value.
                        parent.saveGames(parent.savedGamesBackupStore.loadMatches());
                        ((SharedPreferences) parent.settings.preferences).edit().putBoolean("backup_flag", false).commit();
                        InfoDialogFragment info = new InfoDialogFragment();
                        Bundle args = new Bundle();
                        args.putInt("TYPE", 48);
                        info.setArguments(args);
                        info.show(parent.getSupportFragmentManager(), "success");
                    } catch (BackupException e) {
                        InfoDialogFragment info2 = new InfoDialogFragment();
                        Bundle args2 = new Bundle();
                        args2.putInt("TYPE", 49);
                        info2.setArguments(args2);
                        info2.show(parent.getSupportFragmentManager(), "error");
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
