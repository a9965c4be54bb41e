// Stand-in for datastore-core's internal Final state (not served): the last state, after which no
// other comes.
package app.flow;

public final class FinalPriority extends Priority {

    public FinalPriority() {
        super(Integer.MAX_VALUE);
    }
}
