/*
 * Orders objects by one of four rules chosen by the type code given at construction: tee order
 * ascending, match names by first letter, Long values ascending, or views by Z descending. Any
 * other code, including 1, throws IllegalArgumentException.
 */
package app.storage;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.settings.TeeOrder;

import com.ixrilia.golfcount.clases.game.Match;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 0:
                return ((TeeOrder) first).order - ((TeeOrder) second).order;
            case 2:
                Match firstMatch = (Match) first;
                Match secondMatch = (Match) second;
                // Only the first lowercased character counts, so "Alpha" and "apple" tie, and an
                // empty name throws.
                return firstMatch.gameName.toLowerCase().charAt(0) - secondMatch.gameName.toLowerCase().charAt(0);
            case 3:
                return Long.compare(((Long) first).longValue(), ((Long) second).longValue());
            case 4:
                View firstView = (View) first;
                View secondView = (View) second;
                float elevation = ViewCompat.getZ(firstView);
                float elevation2 = ViewCompat.getZ(secondView);
                // Higher Z sorts first, so Z 4 against Z 2 returns -1.
                if (elevation > elevation2) {
                    return -1;
                }
                return !(elevation < elevation2) ? 0 : 1;
            default:
                throw new IllegalArgumentException("Unknown comparator type " + this.type);
        }
    }
}
