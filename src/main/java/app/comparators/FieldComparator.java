package app.comparators;

import golf.ui.FieldEntry;

import java.util.Comparator;

/**
 * Orders courses by name, ignoring case.
 */
public final class FieldComparator implements Comparator<FieldEntry> {

    /**
     * kind is not read; callers pass 1, the course order, the only one there is.
     */
    public FieldComparator(int kind) {
    }

    @Override
    public int compare(FieldEntry first, FieldEntry second) {
        // Names equal apart from case compare as 0, so they keep the order the sort gives equal
        // items.
        return first.name.compareToIgnoreCase(second.name);
    }
}
