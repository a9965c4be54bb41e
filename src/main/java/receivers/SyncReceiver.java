package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.services.UpdatePlayerService;

/**
 * Puts a player edited through UpdatePlayerService into the hole screen's match: the player with
 * the same number takes the new name, handicap and tee, and the player rows are redrawn.
 */
public final class SyncReceiver extends BroadcastReceiver {
    public final HoleActivity activity;

    /**
     * kind says which screen this receiver updates; 1 is the hole screen, the only one there
     * is.
     */
    public SyncReceiver(int kind, HoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Player edited = intent.getParcelableExtra(UpdatePlayerService.EXTRA_PLAYER);
        // Players are matched by number, and only the first match is changed.
        for (Player player : activity.match.players) {
            if (player.number == edited.number) {
                player.name = edited.name;
                player.handicapValue = edited.handicapValue;
                player.tee = edited.tee;
                break;
            }
        }
        // Runs even when no player matched, so the rows are redrawn all the same.
        activity.refreshPlayers();
    }
}
