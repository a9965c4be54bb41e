/*
 * Wraps a GameListActivity reference in a small object that can be passed or referenced on its
 * own.
 */
package app.callbacks;

import com.ixrilia.golfcount.activities.GameListActivity;

public final class GameListHolder{
   
    public final GameListActivity activity;

    public GameListHolder(GameListActivity activity)
    {
        this.activity = activity;
    }
   
}
