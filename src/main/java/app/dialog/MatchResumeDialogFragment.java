package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

/**
 * Asks for user confirmation for resuming of an unfinished game
 */
public class MatchResumeDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, which runs before onCreateDialog builds the buttons.
     */
    public ConfirmListener listener;

    @Override
    public void onAttach(Context context) {
        // Fragment requires the super call; leaving it out throws.
        super.onAttach(context);

        try {
            // The listener is taken from the hosting activity rather than from the context
            // argument. If the host is not a ConfirmListener, listener stays null and the buttons
            // later fail.
            listener = (ConfirmListener) getActivity();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the dialog
     *
     * @param savedInstanceState holds the state information
     * @return the newly built dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getResources needs the fragment attached, which onAttach has done by now.
        String message = getResources().getString(R.string.match_restore_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        // Action 0 resumes the saved match, and action 1 deletes it.
        builder.setPositiveButton(R.string.ok, new MatchResumeListener(this, 0));
        builder.setNegativeButton(R.string.cancel, new MatchResumeListener(this, 1));

        return builder.create();
    }
}
