package flow.internal;

import continuations.StackFrame;
import coroutines.Context;
import coroutines.Continuation;

// Resumes the wrapped continuation but reports its own context.
public final class ContinuationWrapper implements Continuation, StackFrame {
    public final Continuation continuation;
    public final Context context;

    public ContinuationWrapper(Continuation continuation, Context context) {
        this.continuation = continuation;
        this.context = context;
    }

    @Override
    public final StackFrame getCallerFrame() {
        // Stack walking continues through the wrapped continuation only when it exposes a frame
        // itself.
        Continuation continuation = this.continuation;
        return continuation instanceof StackFrame ? (StackFrame) continuation : null;
    }

    @Override
    public final Context getContext() {
        // The reported context may differ from the wrapped continuation's own, but resumption
        // still goes to it.
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
