/*
 * A CoroutineContext that holds a Throwable alongside another context. It forwards get, plus,
 * minusKey and fold to that context unchanged, so it behaves exactly like the wrapped context
 * while carrying the cause.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

// Delegates every context operation while keeping the thrown cause.
public final class ContextWrapper2 implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    public ContextWrapper2(Throwable cause, CoroutineContext context) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public final Element get(Key key) {
        return context.get(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // The sum is the wrapped context's own result, so the returned context no longer carries
        // the cause.
        return this.context.plus(context);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return context.minusKey(key);
    }

    @Override
    public final Object fold(Object r, Function2 operation) {
        return context.fold(r, operation);
    }
}
