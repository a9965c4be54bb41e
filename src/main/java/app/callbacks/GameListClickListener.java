/*
 * Click listener for GameListActivity: kind 0 reloads the matches, and any other kind closes the
 * activity.
 */
package app.callbacks;

import android.view.View;

import com.ixrilia.golfcount.activities.GameListActivity;

public final class GameListClickListener implements View.OnClickListener{
   
    public final int kind;
    public final GameListActivity activity;

    /**
     * The same activity is read on every click, so one listener can serve several views of that
     * activity.
     */
    public GameListClickListener(GameListActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        GameListActivity activity = this.activity;
        switch(kind)
        {
            case 0:
                activity.loadMatches();
                break;
            default:
                activity.finish(); 
        }
    }
    
}
