/*
 * Abstract base holding an int priority that is fixed at construction.
 */
package app.flow;

public abstract class Priority {
    public final int priority;

    public Priority(int priority) {
        this.priority = priority;
    }
}
