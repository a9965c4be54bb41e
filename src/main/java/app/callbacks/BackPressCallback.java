/*
 * Sends the system back press to one of two activities according to kind, and is enabled from
 * construction so that, while registered, back presses reach it instead of the default finish.
 */
package app.callbacks;

import app.base.NoTitleActivity;

import app.dialog2.WarningType;

import com.ixrilia.golfcount.activities.FinalActivity;
import com.ixrilia.golfcount.activities.WebViewerActivity;

/**
 * Back-press callback whose kind picks the action: 0 warns before leaving FinalActivity, 1 steps
 * back through WebViewerActivity history.
 */
public final class BackPressCallback extends androidx.activity.OnBackPressedCallback{
   
    public final int kind;
    public final Object target;

    @Override
    public final void handleOnBackPressed()
    {
        Object obj = target;
        // The target is cast according to kind, so kind 1 needs a WebViewerActivity and kind 0 a
        // FinalActivity; any other kind does nothing.
        switch(kind)
        {
            case 1:
                WebViewerActivity activity;
                if((activity = (WebViewerActivity)obj).webView.canGoBack())
                {
                    activity.webView.goBack();
                }
                else
                {
                    activity.finish();
                }
                break;
            // Kind 0 does not finish the activity here; it only shows the save-warning dialog.
            case 0:
                WarningType warningType = WarningType.SAVE_WARNING;
                ((FinalActivity)obj).showDialog(warningType, "save warning");
                
        }
    }

    public BackPressCallback(NoTitleActivity noTitleActivity, int kind)
    {
            super(true);
            this.kind = kind;
            target = noTitleActivity;
        
    }
   
}
