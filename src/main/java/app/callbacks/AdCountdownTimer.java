/*
 * Waits one second after FinalActivity creates it, then shows an ad dialog only if a file named
 * "final" exists in the app-private "publicidad" directory of the AdManager's context. After
 * showing the dialog, it starts a CountdownNavigator from the stored settings interval, so the two
 * timers run one after the other.
 */
package app.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentManager;

import app.ads.AdManager;

import app.dialog.AdDialogFragment;

import com.ixrilia.golfcount.activities.FinalActivity;

import java.io.File;

public final class AdCountdownTimer extends CountDownTimer{
   
    public final FinalActivity activity;
    public final AdManager owner;

    public AdCountdownTimer(FinalActivity finalActivity, AdManager manager)
    {
        // Total time and tick interval are both one second, so this acts as a one-second delay;
        // onTick does nothing.
        super(1000L, 1000L);
        this.activity = finalActivity;
        owner = manager;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
    }

    @Override
    public final void onFinish()
    {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        AdDialogFragment dialog;
        // getDir creates the directory if it is missing; without the "final" file there is no
        // dialog and no second timer.
        if(new File(new File((new ContextWrapper(owner.context)).getDir("publicidad", Context.MODE_PRIVATE).getAbsolutePath()), "final").exists())
        {
            dialog = new AdDialogFragment();
            Bundle args = new Bundle();
            args.putInt("ads", 2);
            dialog.setArguments(args);
            dialog.show(fragmentManager, "ads");
            // The stored interval, in seconds, sets how long the follow-up countdown runs against
            // the shown dialog.
            int interval = owner.store.loadSettings().interval;
            app.callbacks.CountdownNavigator timer = new app.callbacks.CountdownNavigator(interval * 1000L, dialog);
            timer.start();
        }
    }
    
}
