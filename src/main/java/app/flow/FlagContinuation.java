/*
 * Saved state for a suspended static FlowStore.runFlag call, keeping a priority, a store and a
 * flag across suspension. Resuming stores the result, sets the label's sign bit and re-enters
 * runFlag with the owning store and false.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Priority savedPriority;
    public FlowStore savedStore;
    public boolean savedFlag;
    public final FlowStore owner;

    public FlagContinuation(FlowStore store, Continuation completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowStore.runFlag(this.owner, false, this);
    }
}
