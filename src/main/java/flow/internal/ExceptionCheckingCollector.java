/*
 * A ScopeCoroutine built from the collect context and the caller's completion. Its childCancelled
 * passes the child's cause to cancelImpl, so a child's cancellation is handled as a cancellation
 * of this scope.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class ExceptionCheckingCollector extends ScopeCoroutine {
    @Override
    public final boolean childCancelled(Throwable cause) {
        // Cause matching is left entirely to cancelImpl in the superclass.
        return cancelImpl$kotlinx_coroutines_core(cause);
    }

    public ExceptionCheckingCollector(Continuation completion, CoroutineContext collectContext) {
        // The superclass takes the context first and the completion second, the reverse of this
        // constructor's order.
        super(collectContext, completion);
    }
}
