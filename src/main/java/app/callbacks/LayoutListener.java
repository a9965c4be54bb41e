/*
 * Reacts to layout passes of a view tree, with kind choosing the reaction and target supplying the
 * HoleActivity for kind 0.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.ixrilia.golfcount.activities.HoleActivity;

/**
 * Global layout listener: kind 0 removes itself from HoleActivity.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Kind 0 unregisters from the hole container's observer on its first call, so it runs only
        // once; any other kind stays registered and does nothing.
        switch(kind)
        {
            case 0:
                ((HoleActivity)target).holeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
    
}
