package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

public class LocationPromptDialog extends DialogFragment {

    public LocationPromptListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // If the host is not a LocationPromptListener, the cast fails before the message and buttons
        // are set, and an empty dialog is returned.
        try {
            listener = (LocationPromptListener) getActivity();
            builder.setMessage(R.string.dialog_location_prompt);
            LocationSettingsListener clickListener = new LocationSettingsListener(this
                    , 0);
            builder.setPositiveButton(R.string.ok, clickListener);
            builder.setNegativeButton(R.string.cancel, new LocationSettingsListener(this
                    , 1));

        } catch (ClassCastException ex) {

        }
        return builder.create();

    }
}
