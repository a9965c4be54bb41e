package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import app.callbacks.DialogOkListener;

/**
 * Asks whether to delete the saved game. A host activity that does not implement
 * DeleteDialogListener leaves the listener null instead of failing.
 */
public class MessageDialogFragment extends DialogFragment {
    public DeleteDialogListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (DeleteDialogListener) getActivity();
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.send));
        // Action 6 of DialogOkListener handles the positive answer for this fragment.
        builder.setPositiveButton(R.string.yes, new DialogOkListener(6, this));
        return builder.create();
    }
}
