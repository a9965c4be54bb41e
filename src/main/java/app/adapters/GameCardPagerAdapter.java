package app.adapters;

import app.dialog.BackNineRow;
import app.dialog.FrontNineRow;
import app.dialog.MethodSelectorFragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.T_2;
import androidx.fragment.app.Y_2;
import androidx.fragment.app.a_2;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.golfcount.activities.GameCardActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.util.ArrayList;

/**
 * Pager with three fixed pages: the method selector, the front nine and the back nine. The pages
 * it has built are kept in pageCache by position.
 */
public final class GameCardPagerAdapter extends Y_2 {

    public SparseArray pageCache;
    public GameCardActivity activity;

    public GameCardPagerAdapter(T_2 fm) {
        super(fm);
    }

    @Override
    public final void a(ViewPager container, int position, Fragment object) {
        // The page is dropped from the cache before the base class takes the fragment down, so the
        // cache never points to a destroyed fragment.
        pageCache.remove(position);
        super.a(container, position, object);
    }

    @Override
    public final float c(int position) {
        float fraction;
        if (position == 0) {
            // The first page takes up a fifth of the pager width; the other pages fill it.
            fraction = 0.2f;
        } else {
            fraction = 1.0f;
        }
        return fraction;
    }

    /**
     * Reuses the fragment already at this position; otherwise builds a new one, restores any saved
     * state, and adds it in the current transaction.
     */
    @Override
    public final Fragment d(ViewGroup container, int position) {
        Fragment crt;

        ArrayList fragments = this.e;
        if (fragments.size() > position) {
            Fragment f = (Fragment) fragments.get(position);
            crt = f;
        } else {
            crt = null;
        }

        if (crt == null) {
            if (c == null) {
                T_2 fm = b;
                // A transaction is opened lazily and shared by all pages added before the next
                // commit.
                c = new a_2(fm);
            }

            // Any position above 2 leaves crt null, and the calls that follow throw.
            if (position == 0) {
                crt = new MethodSelectorFragment();
            } else if (position == 1) {
                GameCardActivity activity = this.activity;
                Match match = activity.match;
                boolean relative = activity.relative;
                String methodKey = activity.getMethodLabel(activity.method);
                Fragment f = new FrontNineRow();
                // The nine-hole pages read their match, relative flag and method label from these
                // argument keys.
                Bundle b = new Bundle();
                b.putParcelable("Match", match);
                b.putBoolean("REL", relative);
                b.putString("method", methodKey);
                f.setArguments(b);
                crt = f;
            } else if (position == 2) {
                GameCardActivity activity = this.activity;
                Match match = activity.match;
                boolean relative = activity.relative;
                String methodKey = activity.getMethodLabel(activity.method);
                Fragment f = new BackNineRow();
                Bundle b = new Bundle();
                b.putParcelable("Match", match);
                b.putBoolean("REL", relative);
                b.putString("method", methodKey);
                f.setArguments(b);
                crt = f;
            }

            ArrayList savedFragments = this.d;
            if (savedFragments.size() > position) {
                Fragment.SavedState fss = (Fragment.SavedState) savedFragments.get(position);
                if (fss != null) {
                    crt.setInitialSavedState(fss);
                }
            }

            // The list is padded with nulls so that set works at any position.
            while (fragments.size() <= position)  {
                fragments.add(null);
            }

            // New pages start hidden; the menu and hint are turned on only once the page becomes
            // the current one.
            crt.setMenuVisibility(false);
            crt.setUserVisibleHint(false);

            fragments.set(position, crt);
            c.c(container.getId(), crt, null, 1);
        }

        pageCache.put(position, crt);

        return crt;
    }
}
