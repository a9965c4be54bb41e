/*
 * Holds the state of a suspended emit on the stored collector. On resume it records the result,
 * marks the label and calls emit again with a null value and itself as the continuation.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

// Continuation state for a suspended FlowCollector.emit call
public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector flow;

    public EmitContinuation(FlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells the state machine in emit that this call is a resumption that
        // reuses this object.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
