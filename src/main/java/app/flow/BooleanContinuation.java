/*
 * Saved state for a suspended FlowSession.runBoolean call, keeping a lock and a flag across
 * suspension. On resumption it records the result, sets the sign bit on its label and calls
 * runBoolean again with itself.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class BooleanContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Mutex savedLock;
    public boolean savedFlag;
    public final FlowSession owner;

    public BooleanContinuation(FlowSession session, ContinuationImpl completion) {
        super(completion);
        this.owner = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runBoolean(null, this);
    }
}
