/*
 * Closes the dialog it is attached to when clicked, whatever kind it was built with.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.activities.KioskActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener{
   
    /**
     * Read only by the switch in onClick, so its value has no effect on what a click does.
     */
    public final int kind;

    public DismissClickListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Each branch simply dismisses.
        switch(kind)
        {
            case 2:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
    
}
