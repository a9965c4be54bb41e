/*
 * Saved state for a suspended static FlowStore.runMatch call, holding a lock and the store across
 * suspension. Resuming records the result, flags the label's sign bit and calls runMatch with the
 * owning store.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class MatchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Mutex savedLock;
    public FlowStore savedStore;
    public final FlowStore owner;

    public MatchContinuation(FlowStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowStore.runMatch(this.owner, this);
    }
}
