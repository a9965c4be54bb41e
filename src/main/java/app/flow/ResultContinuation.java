/*
 * Saved state for a suspended static FlowStore.runResult call, keeping a value, the store and a
 * CompletableDeferred across suspension. Resuming records the result, sets the label's sign bit
 * and calls runResult with a null argument.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedValue;
    public FlowStore savedStore;
    public CompletableDeferred savedHandle;
    public final FlowStore owner;

    public ResultContinuation(FlowStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowStore.runResult(this.owner, null, this);
    }
}
