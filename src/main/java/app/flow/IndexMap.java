/*
 * Builds a shared table of nine ints that maps an ordinal index to a switch case number. Indices
 * 0, 1, 6, 2, 3, 4, 5, 7 and 8 receive 1 through 9 in that order, so index 6 yields 3.
 */
package app.flow;

public abstract class IndexMap {
    // Correspondencia entre ordinales y casos de selección
    public static final int[] ORDINAL_MAP;

    static {
        int[] arrayOfInt = new int[9];
        // The field is assigned before the array is filled, and later stores go through the field,
        // which refers to the same array. Any slot that is not written stays 0.
        ORDINAL_MAP = arrayOfInt;
        try {
            arrayOfInt[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[5] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
