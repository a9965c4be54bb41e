/*
 * Resolves the resume prompt. Code 0 reads the recovery file as JSON, turns it into a Match with
 * the recovery store's converter and starts HoleActivity at the saved current hole. Any other code
 * deletes the recovery file. Both paths reach MainActivity through the owner's listener, which is
 * null if the host did not implement ConfirmListener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.activities.MainActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.io.File;

import app.storage.RecoveryStore;
import app.util.FileUtils;
import app.core2.MatchJsonConverter;

public final class MatchResumeListener implements DialogInterface.OnClickListener {

    public final int action;
    public final MatchResumeDialogFragment owner;

    public MatchResumeListener(MatchResumeDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (action) {
            case 0:
                MainActivity parent = (MainActivity) owner.listener;
                RecoveryStore recoveryStore = parent.backupStore;
                File file = recoveryStore.recoveryFile;
                Match game;
                if (file.exists()) {
                    String json = FileUtils.read(file);
                    game = (Match) ((MatchJsonConverter) recoveryStore.matchSource.value).fromJson(json);
                } else {
                    // With no recovery file there is no game to resume, and the prompt just closes.
                    game = null;
                    break;
                }
                Intent intent = new Intent(parent, HoleActivity.class);
                // The Match goes in as a Parcelable extra under "Match", and its currentHole goes
                // separately under "current", so HoleActivity receives both keys.
                intent.putExtra("Match", (Parcelable) game);
                intent.putExtra("current", game.currentHole);
                parent.startActivity(intent);
                break;

            default:
                parent = (MainActivity) owner.listener;
                parent.backupStore.recoveryFile.delete();
                break;
        }

    }
}
