/*
 * A Priority subtype with one shared UNSET instance of priority -1.
 */
package app.flow;

public final class UnsetPriority extends Priority {
    public static final UnsetPriority UNSET = new UnsetPriority(-1);

    public UnsetPriority(int priority) {
        super(priority);
    }
}
