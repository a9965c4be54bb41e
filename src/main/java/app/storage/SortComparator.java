package app.storage;

import M2.l_2;

import N2.f_2;

import android.view.View;

import androidx.core.view.N_2;
import androidx.core.view.a0_2;

import com.ixrilia.golfcount.clases.game.Match;

import java.util.Comparator;
import java.util.WeakHashMap;

import q.g;

/**
 * One comparator for several element types; type picks the rule, and each value expects matching
 * element classes.
 */
public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object p0, Object p1) {
        switch (this.type) {
            case 0:
                // Subtraction can overflow for values far apart; fine for small indexes.
                return ((Q0.b_2) p0).b - ((Q0.b_2) p1).b;
            case 1:
                l_2 first = ((f_2) p0).a;
                l_2 second = ((f_2) p1).a;
                // Null fields sort before any non-null one; two nulls compare equal.
                if (first == second) {
                    return 0;
                }
                if (first == null) {
                    return -1;
                }
                if (second == null) {
                    return 1;
                }
                return first.compareTo(second);
            case 2:
                Match playerOne = (Match) p0;
                Match matchTwo = (Match) p1;
                // Compares only first letters, lower-cased; throws on an empty string.
                return playerOne.gameName.toLowerCase().charAt(0) - matchTwo.gameId.toLowerCase().charAt(0);
            case 3:
                return Long.compare(((Long) p0).longValue(), ((Long) p1).longValue());
            case 4:
                View p0Elevation = (View) p0;
                View r1Elevation = (View) p1;
                WeakHashMap weakHashMap = a0_2.a;
                float elevation = N_2.m(p0Elevation);
                float elevation2 = N_2.m(r1Elevation);
                // Higher elevation sorts first, so views end up in descending order.
                if (elevation > elevation2) {
                    return -1;
                }
                return !(elevation < elevation2) ? 0 : 1;
            case 5:
                g playerOne2 = (g) p0;
                g playerTwo = (g) p1;
                return playerOne2.p - playerTwo.p;
            default:
                return ((s0.c_2) p0).b - ((s0.c_2) p1).b;
        }
    }
}
