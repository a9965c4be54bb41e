package app.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.C_2;
import androidx.appcompat.view.menu.e_2;
import androidx.appcompat.view.menu.f_2;

import com.ixrilia.golfcount.activities.HoleActivity;

import java.util.ArrayList;

/**
 * Global layout listener: kind 1 keeps a menu popup helper's popups in place, 0 removes itself
 * from HoleActivity, others handle a single popup.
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
        switch(kind)
        {
            case 1:
                f_2 menuPopupHelper = (f_2)target;
                if(menuPopupHelper.a())
                {
                    ArrayList<e_2> popups = menuPopupHelper.v;
                    if(popups.size() > 0 && !((e_2)popups.get(0)).a.M)
                    {
                        View anchor = menuPopupHelper.C;
                        // Popups are shown again only while their anchor is still on screen;
                        // otherwise the whole menu closes.
                        if(anchor != null && anchor.isShown())
                        {
                            for(e_2 popup1 : popups)
                            {
                                popup1.a.show();
                            }
                        }
                        else
                        {
                            menuPopupHelper.dismiss();
                        }
                    }
                }
                break;
            default:
                C_2 popupMenu = (C_2)target;
                if(popupMenu.a() && !(popupMenu.v).M)
                {
                    View anchorView = popupMenu.A;
                    if(anchorView != null && anchorView.isShown())
                    {
                        (popupMenu.v).show();
                    }
                    else
                    {
                        popupMenu.dismiss();
                    }
                }
                break;
            // Kind 0 removes itself on the first layout pass, so it runs only once.
            case 0:
                ((HoleActivity)target).contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
    
}
