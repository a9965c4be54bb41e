package app.flow;

/**
 * Single shared instance with no members of its own.
 */
public final class NoOpKey implements l2.h_2 {
    public static final NoOpKey INSTANCE = new NoOpKey();
}
