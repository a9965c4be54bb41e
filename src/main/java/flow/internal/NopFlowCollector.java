package flow.internal;

import core.Unit;
import coroutines.Continuation;
import flow.Collector;

public final class NopFlowCollector implements Collector {
    public static final NopFlowCollector INSTANCE = new NopFlowCollector();

    @Override
    public final Object emit(Object value, Continuation $completion) {
        return Unit.INSTANCE;
    }
}
