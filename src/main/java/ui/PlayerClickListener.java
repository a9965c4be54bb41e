package ui;

import android.view.View;

import com.ixrilia.golfcount.clases.views.PlayerView;

/**
 * Passes a click on one of PlayerView's three buttons to its listener: 0 the main button, 1 the
 * first counter (shots to the green), 2 the second counter (shots on the green).
 */
public final class PlayerClickListener implements View.OnClickListener {

    public final PlayerView playerView;
    public final int button;

    public PlayerClickListener(PlayerView playerView, int button) {
        this.playerView = playerView;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after this handler was made still gets
        // the click.
        PlayerListener listener = this.playerView.playerListener;
        if (this.button == 0) {
            listener.onPlayerClick(this.playerView);
        } else {
            // The button value, 1 or 2, is passed on as the counter type.
            listener.onShotsClick(this.playerView, this.button);
        }
    }
}
