/*
 * A Priority that also carries an int value and an arbitrary tag object.
 */
package app.flow;

public final class TaggedValue extends Priority {
    public final Object tag;
    public final int value;

    public TaggedValue(int value, int priority, Object tag) {
        super(priority);
        this.tag = tag;
        this.value = value;
    }
}
