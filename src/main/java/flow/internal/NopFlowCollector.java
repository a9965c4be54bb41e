/*
 * A shared FlowCollector whose emit throws the value away and returns Unit at once, so it never
 * suspends.
 */
package flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NopFlowCollector implements FlowCollector {
    public static final NopFlowCollector INSTANCE = new NopFlowCollector();

    @Override
    public final Object emit(Object value, Continuation $completion) {
        return Unit.INSTANCE;
    }
}
