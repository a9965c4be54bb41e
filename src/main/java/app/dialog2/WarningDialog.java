/*
 * Dialog fragment that shows one warning and passes its button clicks to DialogClickListener. The
 * WarningType comes from the arguments on first creation and from saved state afterwards, both
 * under TAG, and the host context becomes the listener on attach. onCreateDialog picks the message
 * and button labels by the type's ordinal; SUCCESS gets only a positive button.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

public class WarningDialog extends DialogFragment {

    /**
     * Derived from WarningType's class name and used as the bundle key for the type.
     */
    public static final String TAG = WarningType.class.getSimpleName();

    public WarningType type;
    public WarningDialogListener listener;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TAG, this.type);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener is only logged, leaving listener null.
            this.listener = (WarningDialogListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            this.type = (WarningType) getArguments().getSerializable(TAG);
        } else {
            this.type = (WarningType) savedInstanceState.getSerializable(TAG);
        }
        setStyle(STYLE_NORMAL, R.style.AlertDialogLight);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 means no resource; every ordinal from 0 to 3 sets the message and positive label, and
        // only SUCCESS leaves the negative at -1.
        int resId1 = -1;
        int resId2 = -1;
        int resId3 = -1;
        switch (this.type.ordinal()) {
            case 0:
                resId2 = R.string.save_rel;
                resId3 = R.string.ok;
                resId1 = R.string.cancel;
                break;
            case 1:
                resId2 = R.string.sync_rel;
                resId3 = R.string.yes;
                resId1 = R.string.no;
                break;
            case 2:
                resId2 = R.string.save_over_rel;
                resId3 = R.string.yes;
                resId1 = R.string.no;
                break;
            case 3:
                resId2 = R.string.conect_done_ok;
                resId3 = R.string.yes;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(resId2);
        // Mode 0 marks the positive button and mode 1 the negative for DialogClickListener.
        builder.setPositiveButton(resId3,
                new DialogClickListener(this, 0));

        if (resId1 != -1) {
            builder.setNegativeButton(resId1,
                    new DialogClickListener(this, 1));
        }
        return builder.create();
    }

};
