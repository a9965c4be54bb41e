/*
 * Shows a bottom-sheet menu for HoleActivity whose entries open the password, diary, kiosk,
 * local-rules PDF and course-update flows, call ActivityLauncher.dialNumber, or close the options
 * menu. The host is stored in onAttach only if it implements HoleMenuListener, and onClick reaches
 * it by casting to HoleActivity, so taps do nothing when the host lacks that interface. onCreate
 * reads the "SHARED" argument before setupDialog builds the view, and setupDialog hides the
 * password entry when that flag is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.activities.KioskActivity;
import com.ixrilia.golfcount.activities.MenuDiaActivity;
import com.ixrilia.golfcount.activities.PasswordActivity;
import com.ixrilia.golfcount.activities.PdfViewerActivity;
import app.util.NetworkState;
import app.util.PdfFolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.DialogOkListener;
import app.callbacks.DismissClickListener;
import app.core2.ActivityLauncher;

public class HoleMenuSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * This is set from the "SHARED" argument in onCreate. When it is true, the password entry is
     * removed from layout with GONE.
     */
    public boolean shared;
    public HoleMenuListener listener;
    /**
     * Created once per fragment and attached to the sheet's BottomSheetBehavior in setupDialog.
     */
    public final BottomSheetHideCallback sheetCallback = new BottomSheetHideCallback(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof HoleMenuListener) {
            listener = (HoleMenuListener) context;
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_hole_menu, null);

        if (shared) {
            contentView.findViewById(R.id.menu_password).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.menu_settings).setOnClickListener(this);
        contentView.findViewById(R.id.menu_diary).setOnClickListener(this);
        contentView.findViewById(R.id.menu_kiosk).setOnClickListener(this);
        contentView.findViewById(R.id.menu_rules).setOnClickListener(this);
        contentView.findViewById(R.id.menu_update_course).setOnClickListener(this);
        contentView.findViewById(R.id.menu_password).setOnClickListener(this);
        contentView.findViewById(R.id.menu_exit).setOnClickListener(this);

        dialog.setContentView(contentView);

        // This step relies on setContentView having already placed contentView inside the sheet's
        // CoordinatorLayout child; before that, getParent() would return null. The instanceof
        // check also rejects a null behavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the sheet has to be created with an arguments
        // Bundle. A missing "SHARED" key reads as false.
        shared = getArguments().getBoolean("SHARED");

    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            // The listener and the activity are the same object, reached through this cast. A host
            // that implements HoleMenuListener but is not a HoleActivity would throw a
            // ClassCastException here.
            HoleActivity activity = (HoleActivity) listener;
            switch (v.getId()) {
                case R.id.menu_password:
                    // Every network-backed entry checks NetworkState.isOnline(activity) first. When that check
                    // fails it shows the same "Internet" info dialog instead.
                    if (NetworkState.isOnline(activity)) {
                        Intent intent = new Intent(activity, PasswordActivity.class);
                        // Request code 15 routes the password screen's result back to this
                        // activity's onActivityResult.
                        activity.startActivityForResult(intent, 15);
                    } else {
                        InfoDialogFragment.newInstanceTypeFour().show(activity.getSupportFragmentManager(), "Internet");
                    }
                    break;
                case R.id.menu_diary:
                    if (NetworkState.isOnline(activity)) {
                        Intent intent1 = new Intent(activity, MenuDiaActivity.class);
                        activity.startActivity(intent1);
                    } else {
                        InfoDialogFragment.newInstanceTypeFour().show(activity.getSupportFragmentManager(), "Internet");
                    }
                    break;
                case R.id.menu_settings:
                    // Unlike the network-backed entries, this entry calls
                    // ActivityLauncher.dialNumber without an online check.
                    ActivityLauncher.dialNumber(activity);
                    break;
                case R.id.menu_update_course:
                    if (NetworkState.isOnline(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.update_course_message);
                        // Confirming passes control to DialogOkListener with code 0 and the
                        // activity. Cancelling goes to DismissClickListener.
                        builder.setPositiveButton(android.R.string.ok, new DialogOkListener(0, activity));
                        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(0));
                        builder.show();
                    } else {
                        InfoDialogFragment.newInstanceTypeFour().show(activity.getSupportFragmentManager(), "Internet");
                    }
                    break;
                case R.id.menu_kiosk:
                    if (NetworkState.isOnline(activity)) {
                        Intent intent = new Intent(activity, KioskActivity.class);
                        activity.startActivity(intent);
                    } else {
                        InfoDialogFragment.newInstanceTypeFour().show(activity.getSupportFragmentManager(), "Internet");
                    }
                    break;
                case R.id.menu_rules:
                    if (NetworkState.isOnline(activity)) {
                        // Both the local PDF folder path and the remote address are passed to
                        // PdfViewerActivity through newIntent.
                        String path = PdfFolder.get(activity).getAbsolutePath();
                        String url = "https://club.scorecard.example/datos_club/normas_locales.pdf";
                        Intent intent2 = PdfViewerActivity.newIntent(activity, path, url);
                        activity.startActivity(intent2);
                    } else {
                        InfoDialogFragment.newInstanceTypeFour().show(activity.getSupportFragmentManager(), "Internet");
                    }
                    break;
                case R.id.menu_exit:
                    activity.closeOptionsMenu();
                    break;
            }
            // The sheet closes after any handled tap, including the offline case where the info
            // dialog has just been shown. With a null listener it stays open.
            dismiss();
        }
    }
}
