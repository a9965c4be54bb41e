/*
 * Builds a two-button confirmation dialog whose message and button labels come from the fragment
 * arguments on first creation and from the saved state after recreation. Each button gets a
 * BackupConfirmListener that holds this fragment and an action code. That listener then acts
 * through the public listener field, which is assigned from outside.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.BackupCallback;

/**
 * Asks for user confirmation
 */
public class BackupConfirmDialogFragment extends DialogFragment {

    /**
     * These are kept in fields so that onSaveInstanceState can write them back under the same keys
     * they were read from.
     */
    public String message, okLabel, cancelLabel;
    public BackupCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The saved-state branch reads the keys "message", "ok" and "cancel" that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            okLabel = savedInstanceState.getString("ok");
            cancelLabel = savedInstanceState.getString("cancel");
        } else {
            Bundle args = getArguments();
            message = args.getString("message");
            okLabel = args.getString("ok");
            cancelLabel = args.getString("cancel");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        // Action 1 reaches the listener's default branch, which restores the backup. Action 0
        // reaches its discard branch.
        builder.setPositiveButton(okLabel, new BackupConfirmListener(this, 1));
        builder.setNegativeButton(cancelLabel, new BackupConfirmListener(this, 0));

        return builder.create();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("ok", okLabel);
        outState.putString("cancel", cancelLabel);
    }
}
