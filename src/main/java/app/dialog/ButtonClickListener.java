package app.dialog;

import android.content.DialogInterface;

import com.ixrilia.golfcount.activities.HoleActivity;

/**
 * which 0 is the positive button and finishes the match. Any other value dismisses the dialog.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ConfirmDialogFragment owner;

    public ButtonClickListener(ConfirmDialogFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0:
                ((HoleActivity) owner.listener).finishMatch();
                return;
            default:
                owner.getDialog().dismiss();
        }
    }
}
