/*
 * Saved state for a suspended FlowStore.runIndex call, keeping an index and a store across
 * suspension. Resuming records the result, sets the label's sign bit and calls runIndex with this
 * frame.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public int savedIndex;
    public FlowStore savedStore;
    public final FlowStore owner;

    public IndexContinuation(FlowStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runIndex(this);
    }
}
