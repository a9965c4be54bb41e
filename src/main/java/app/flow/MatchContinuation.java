package app.flow;

/**
 * Suspended state for FlowStore.runMatch, keeping the lock and store across a suspension.
 */
public final class MatchContinuation extends n2.c_2 {
    public Object result;
    public int label;
    public K2.d savedLock;
    public FlowStore savedStore;
    public final FlowStore owner;

    public MatchContinuation(FlowStore store, n2.c_2 completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption so runMatch continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return FlowStore.runMatch(this.owner, this);
    }
}
