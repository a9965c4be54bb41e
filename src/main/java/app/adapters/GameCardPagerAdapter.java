package app.adapters;

import app.dialog.BackNineRow;
import app.dialog.FrontNineRow;
import app.dialog.MethodSelectorFragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.golfcount.activities.GameCardActivity;
import com.ixrilia.golfcount.clases.game.Match;

/**
 * Pager with three fixed pages: the method selector, the front nine and the back nine. The pages
 * it has built are kept in pageCache by position.
 */
public final class GameCardPagerAdapter extends FragmentStatePagerAdapter {

    public SparseArray pageCache;
    public GameCardActivity activity;

    public GameCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The page is dropped from the cache before the base class takes the fragment down, so the
        // cache never points to a destroyed fragment.
        pageCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final float getPageWidth(int position) {
        float fraction;
        if (position == 0) {
            // The first page takes up a fifth of the pager width; the other pages fill it.
            fraction = 0.2f;
        } else {
            fraction = 1.0f;
        }
        return fraction;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    /**
     * Builds the page for a position; the base class restores any saved state, adds it in the
     * current transaction and keeps it until the pager destroys it.
     */
    @Override
    public final Fragment getItem(int position) {
        Fragment page = null;

        // Any position above 2 leaves page null, and the pager then fails on it.
        if (position == 0) {
            page = new MethodSelectorFragment();
        } else if (position == 1) {
            GameCardActivity activity = this.activity;
            Match match = activity.match;
            boolean relative = activity.relative;
            String methodKey = activity.getMethodLabel(activity.method);
            Fragment fragment = new FrontNineRow();
            // The nine-hole pages read their match, relative flag and method label from these
            // argument keys.
            Bundle args = new Bundle();
            args.putParcelable("Match", match);
            args.putBoolean("REL", relative);
            args.putString("method", methodKey);
            fragment.setArguments(args);
            page = fragment;
        } else if (position == 2) {
            GameCardActivity activity = this.activity;
            Match match = activity.match;
            boolean relative = activity.relative;
            String methodKey = activity.getMethodLabel(activity.method);
            Fragment fragment = new BackNineRow();
            Bundle args = new Bundle();
            args.putParcelable("Match", match);
            args.putBoolean("REL", relative);
            args.putString("method", methodKey);
            fragment.setArguments(args);
            page = fragment;
        }

        return page;
    }

    /**
     * Reuses the fragment already at this position, or builds it, and records it in pageCache.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pageCache.put(position, page);
        return page;
    }

    /**
     * The page at a position, the one the pager shows or a new one.
     */
    public final Fragment getPageAt(ViewPager pager, int position) {
        return (Fragment) instantiateItem(pager, position);
    }
}
