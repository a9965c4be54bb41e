/*
 * Runs follow-up work on HoleActivity when an animation ends, chosen by kind: kinds 0 and 2
 * refresh the hole info, while kind 1 and any other value clear the activity's animating flag.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ixrilia.golfcount.activities.HoleActivity;

public final class AnimationEndListener extends AnimatorListenerAdapter {
   
    public final int kind;
    public final HoleActivity activity;

    public AnimationEndListener(HoleActivity activity, int kind)
    {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        // Every branch calls the adapter's onAnimationEnd first; only kind 1 and unlisted values
        // release the animating flag, so kinds 0 and 2 leave it as it was.
        switch(kind)
        {
            case 0:
                super.onAnimationEnd(animation);
                activity.updateHoleInfo();
                break;
            case 1:
                super.onAnimationEnd(animation);
                activity.animating = false;
                break;
            case 2:
                super.onAnimationEnd(animation);
                activity.updateHoleInfo();
                break;
            default:
                super.onAnimationEnd(animation);
                activity.animating = false;
        }
    }
    
}
