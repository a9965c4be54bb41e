/*
 * Opens a bottom sheet dialog fully expanded as soon as it is shown, instead of at its peek
 * height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.ixrilia.golfcount.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public BottomSheetShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // The cast needs the held dialog to be a BottomSheetDialog. The frame with the library's
        // design_bottom_sheet id is the view that owns the sheet's behavior.
        FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) this.dialog).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
