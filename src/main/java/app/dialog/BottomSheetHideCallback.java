/*
 * Closes the owning HoleMenuSheet once its bottom sheet is dragged fully out of view.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final HoleMenuSheet owner;

    public BottomSheetHideCallback(HoleMenuSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onSlide(View view, float f) {
    }

    @Override
    public final void onStateChanged(View view, int i) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN; every other state, including collapsed, leaves
        // the sheet open.
        if (i == 5) {
            owner.dismiss();
        }
    }
}
