/*
 * Handles WarningDialog button clicks: mode 0 is the positive button and any other mode the
 * negative. Each branch acts on the dialog's WarningType ordinal (SAVE_WARNING 0, SYNC_WARNING 1,
 * OVERRIDE_WARNING 2, SUCCESS 3) against the hosting FinalActivity, reached through the dialog's
 * listener. Positive clicks chain: save leads to the sync warning, sync opens the save-name input,
 * override writes the match file and shows success, and success closes the activity with
 * RESULT_OK.
 */
package app.dialog2;

import app.holder.ValueHolder;

import app.util.FileUtils;
import app.storage.GameStore;
import app.core2.MatchJsonConverter;

import app.dialog.SaveGameDialogFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrilia.golfcount.activities.FinalActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final WarningDialog fragment;

    public final int mode;

    public DialogClickListener(WarningDialog dialog, int mode) {
        this.mode = mode;
        fragment = dialog;
    }

    @Override
    public final void onClick(DialogInterface v, int id) {
        switch (mode) {
            case 0:
                WarningDialog dialog = this.fragment;
                // Ordinals follow WarningType's declaration order, so reordering that enum changes
                // which branch runs.
                int n = dialog.type.ordinal();
                if (n != 0) {
                    if (n != 1) {
                        if (n != 2) {
                            if (n == 3) {
                                Activity activity = (FinalActivity) dialog.listener;
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        } else {
                            FinalActivity activity = (FinalActivity) dialog.listener;
                            // The save time is set before serializing so it is part of the written
                            // JSON; the file goes into the store's directory under the activity's
                            // saveName.
                            activity.match.savedDate = System.currentTimeMillis();
                            GameStore storage = activity.gameStore;
                            String fileName = activity.saveName;
                            Match match = activity.match;
                            FileUtils.write(new File((File) storage.directory, fileName), ((MatchJsonConverter) ((ValueHolder) storage.holder).value).toJson(match));
                            activity.showDialog(WarningType.SUCCESS, "success");
                        }
                    } else {
                        FinalActivity activity = (FinalActivity) dialog.listener;
                        String gameName = activity.match.gameName;
                        SaveGameDialogFragment saveDialog = new SaveGameDialogFragment();
                        Bundle bundle = new Bundle();
                        // The input dialog receives the match's current name under the key
                        // gameName.
                        bundle.putString("gameName", gameName);
                        saveDialog.setArguments(bundle);
                        saveDialog.show(activity.getSupportFragmentManager(), "input");
                    }
                } else {
                    ((FinalActivity) dialog.listener).showDialog(WarningType.SYNC_WARNING, "sync");
                }
                break;
            default:
                WarningDialog dialog2 = this.fragment;
                int n2 = dialog2.type.ordinal();
                // A negative click on sync or override only dismisses; on the save warning it
                // finishes the activity with RESULT_OK without saving. SUCCESS shows no negative
                // button.
                if (n2 != 0) {
                    if (n2 == 1 || n2 == 2) {
                        dialog2.getDialog().dismiss();
                    }
                } else {
                    Activity activity = (FinalActivity) dialog2.listener;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
        }
    }
}
