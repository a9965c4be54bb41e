/*
 * Handles the positive button of several dialogs, with the kind set at construction deciding how
 * the stored target is cast and what happens. Kinds 1, 2, 3 and 5 dismiss the dialog of a fragment
 * nested in an activity, kind 4 finishes PdfViewerActivity, kind 0 opens GameListActivity for a
 * result, kind 6 deletes a saved game for SavedGamesActivity, and any other kind saves through
 * SaveGameDialogFragment.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import app.dialog.DeleteDialogListener;
import app.dialog.MessageDialogFragment;
import app.dialog.SaveGameDialogFragment;

import app.storage.GameStore;

import com.ixrilia.golfcount.activities.GameListActivity;
import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.activities.ImageGridActivity;
import com.ixrilia.golfcount.activities.ImageViewActivity;
import com.ixrilia.golfcount.activities.NotificationActivity;
import com.ixrilia.golfcount.activities.PdfViewerActivity;
import com.ixrilia.golfcount.activities.PremiosActivity;
import com.ixrilia.golfcount.activities.SavedGamesActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.io.File;

public final class DialogOkListener implements DialogInterface.OnClickListener{
    
    public final int kind;
    public final Object target;

        public DialogOkListener(int kind, Object target)
        {
            this.kind = kind;
            this.target = target;
        }
    
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            // The target must have the type its kind casts to; a mismatch throws
            // ClassCastException on click.
            Object obj = target;
            switch(kind)
            {
                case 5:
                    ((PremiosActivity.ErrorDialogFragment)obj).getDialog().dismiss();
                    break;
                case 6:
                    MessageDialogFragment messageDialogFragment;
                    DeleteDialogListener dialogListener = (messageDialogFragment = (MessageDialogFragment)obj).listener;
                    // With no listener set on the message dialog, nothing is deleted; the cast
                    // below needs the listener to be a SavedGamesActivity.
                    if(dialogListener != null)
                    {
                        SavedGamesActivity listener = (SavedGamesActivity)dialogListener;
                        try
                        {
                            ItemAdapter adapter;
                            int selctedIndex;
                            // The game name is the adapter item at the activity's selected
                            // position, and it is the key in the in-memory map as well as the file
                            // name in the store directory.
                            String gameName = ((String[])(adapter = listener.adapter).items)[selctedIndex = listener.selectedPosition];
                            // An exception at any step in this block is only printed, and the
                            // steps after it are skipped; a bad index, for example, fails before
                            // anything is removed.
                            listener.matchesById.remove(gameName);
                            listener.adapter.notifyDataSetChanged();
                            GameStore invertStore = listener.gameStore;
                            new File(invertStore.directory, gameName).delete();
                        } catch(Exception exception)
                        {
                            exception.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    ((ImageGridActivity.ErrorDialogFragment)obj).getDialog().dismiss();
                    break;
                case 2:
                    ((ImageViewActivity.SaveResultDialogFragment)obj).getDialog().dismiss();
                    break;
                case 3:
                    ((NotificationActivity.MessageDialogFragment)obj).getDialog().dismiss();
                    break;
                case 4:
                    ((PdfViewerActivity)obj).finish();
                    break;
                case 0:
                    HoleActivity holeActivity;
                    Match match = (holeActivity = (HoleActivity)obj).match;
                    // Sends the current match as a Parcelable extra; request code 16 is the code
                    // carried by the result that comes back to HoleActivity.
                    holeActivity.startActivityForResult((new Intent(holeActivity, GameListActivity.class)).putExtra("Match", (Parcelable)match), 16);
                    break;
                default:
                    ((SaveGameDialogFragment)obj).saveGame();
            }

        }

    
}
