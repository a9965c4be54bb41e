package util;

/**
 * Values of the types the code keeps as plain numbers: a type of n values is numbered 1 to n.
 */
public final class ValueMapper {

    private ValueMapper() {
    }

    /**
     * The values of a type of {@code count} values, in order: 1 to count.
     */
    public static int[] values(int count) {
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The position of a value among its type's values, from 0.
     */
    public static int ordinal(int value) {
        // Inverse of values(): values(n)[ordinal(v)] == v, for example ordinal(1) is 0.
        return value - 1;
    }
}
