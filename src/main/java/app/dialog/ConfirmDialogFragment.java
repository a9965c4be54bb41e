/*
 * Asks whether to finish the match and passes a yes answer to the host activity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

/**
 * Asks whether to finish the match.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public ConfirmDialogListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ConfirmDialogListener or this cast throws; the yes button later
        // casts the same listener to HoleActivity.
        this.listener = (ConfirmDialogListener) context;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.reset_hole);
        // ButtonClickListener with 0 finishes the match, and with 1 it only dismisses the dialog.
        builder.setPositiveButton(R.string.yes, new ButtonClickListener(this, 0));
        builder.setNegativeButton(R.string.no, new ButtonClickListener(this, 1));
        return builder.create();
    }
}
