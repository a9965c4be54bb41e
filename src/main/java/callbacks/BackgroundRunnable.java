package callbacks;

import app.core2.MatchJsonConverter;
import app.storage.RecoveryStore;
import app.util.FileUtils;

import com.ixrilia.golfcount.activities.HoleActivity;

/**
 * Writes the match being played to the recovery file, so that an unfinished game can be resumed.
 */
public final class BackgroundRunnable implements Runnable {
    public final HoleActivity activity;

    /**
     * kind says which save this runnable makes; 0 is the hole screen's save, the only one there
     * is.
     */
    public BackgroundRunnable(int kind, HoleActivity activity) {
        // kind is not stored.
        this.activity = activity;
    }

    @Override
    public void run() {
        RecoveryStore recoveryStore = activity.recoveryStore;
        // Reads the match when the runnable runs, so it saves the state the match has then, not
        // when the runnable was made.
        String json = ((MatchJsonConverter) recoveryStore.matchSource.value).toJson(activity.match);
        // Replaces the whole file. A failed write is only printed, and the result is ignored.
        FileUtils.write(recoveryStore.recoveryFile, json);
    }
}
