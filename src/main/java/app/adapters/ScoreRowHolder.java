package app.adapters;

import android.widget.TextView;

/**
 * Caches the views of one row_score_1 or row_score_2 row: the player's name and handicap, the nine
 * hole cells, and the front, back and match totals (each layout has only some of the totals).
 */
public final class ScoreRowHolder {
    public TextView playerName;
    public TextView handicap;
    public TextView hole1, hole2, hole3, hole4, hole5, hole6, hole7, hole8, hole9;
    /**
     * A total that the row's layout lacks has no view to hold here.
     */
    public TextView frontTotal;
    public TextView backTotal;
    public TextView matchTotal;
}
