package flow.internal;

import core.Unit;
import coroutines.Continuation;
import flow.Collector;
import intrinsics.SuspendState;
import sharing.SharedFlowImpl;
import sharing.SharedFlowSource;

public final class EmitDelegate implements Collector {
    public final SharedFlowSource delegate;

    public EmitDelegate(SharedFlowSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        // The cast assumes the delegate is a SharedFlowImpl; any other SharedFlowSource fails with
        // ClassCastException.
        Object result = ((SharedFlowImpl) this.delegate).collector.emit(value, $completion);
        // The suspension marker must be returned unchanged so the caller suspends; any other
        // result means emit finished.
        return result == SuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
