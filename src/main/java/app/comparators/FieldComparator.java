package app.comparators;

import golf.ui.FieldEntry;

import java.util.Comparator;

/**
 * Orders courses by name, ignoring case.
 */
public final class FieldComparator implements Comparator<FieldEntry> {

    /**
     * kind is the number the release build gave this comparator among its merged classes; 1 is
     * the course order, the only one there is.
     */
    public FieldComparator(int kind) {
    }

    @Override
    public int compare(FieldEntry first, FieldEntry second) {
        return first.name.compareToIgnoreCase(second.name);
    }
}
