/*
 * Holds a HoleActivity; ScoreSyncTask keeps a weak reference to this holder and reaches the
 * activity through it.
 */
package app.callbacks;

import com.ixrilia.golfcount.activities.HoleActivity;

public final class HoleHolder{
   
    public final HoleActivity activity;

    public HoleHolder(HoleActivity activity)
    {
        this.activity = activity;
    }

   
}
