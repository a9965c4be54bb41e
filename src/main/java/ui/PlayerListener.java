package ui;

import com.ixrilia.golfcount.clases.views.PlayerView;

/**
 * Receives the clicks on a PlayerView's buttons.
 */
public interface PlayerListener {

    /**
     * The main button: adds a player to an empty slot, or edits the one shown.
     */
    void onPlayerClick(PlayerView playerView);

    /**
     * A counter button: type 1 for the shots to the green, type 2 for the shots on it.
     */
    void onShotsClick(PlayerView playerView, int type);
}
