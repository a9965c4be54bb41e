/*
 * A FlowCollector that forwards each emitted value to a SendChannel. emit returns the
 * COROUTINE_SUSPENDED marker when send suspends, and Unit otherwise.
 */
package flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitDelegate implements FlowCollector {
    public final SendChannel delegate;

    public EmitDelegate(SendChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        Object result = this.delegate.send(value, $completion);
        // Any result that is not the suspension marker is replaced by Unit, because emit completes
        // with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
