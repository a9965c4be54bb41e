/*
 * Saved state for a suspended FlowSession.runSink call, holding a lock and a value across
 * suspension. Resuming records the result, sets the label's sign bit and calls runSink with null
 * and itself.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class SinkContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Mutex savedLock;
    public Object savedValue;
    public final FlowSession owner;

    public SinkContinuation(FlowSession session, ContinuationImpl completion) {
        super(completion);
        this.owner = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSink(null, this);
    }
}
