/*
 * Click listener for HandicapCheckActivity: kind 0 starts the handicap search, and every other
 * kind closes the activity.
 */
package app.callbacks;

import android.view.View;

import com.ixrilia.golfcount.activities.HandicapCheckActivity;

public final class HandicapClickListener implements View.OnClickListener{
   
    public final int kind;
    public final HandicapCheckActivity activity;

    public HandicapClickListener(HandicapCheckActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

@Override
    public final void onClick(View aView) 
    {
    HandicapCheckActivity activity;
        // The clicked view is ignored; only the kind set at construction decides the action.
        switch (kind) {
    case 0: 
        activity = this.activity;
        activity.searchHandicap();
        break;
    default:
        activity = this.activity;
        activity.finish();
    break;
    }
    }
    
}
