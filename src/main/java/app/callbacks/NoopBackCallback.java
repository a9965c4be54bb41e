/*
 * Back-press callback with an empty handler, so while enabled and registered it swallows back
 * presses.
 */
package app.callbacks;

public final class NoopBackCallback extends androidx.activity.OnBackPressedCallback{

    @Override
    public final void handleOnBackPressed()
    {

    }

    public NoopBackCallback(boolean enabled)
    {
super(enabled);
    }
    
}
