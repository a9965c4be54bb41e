package flow.internal;

import coroutines.Context;
import coroutines.Continuation;
import coroutines.EmptyContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final Context getContext() {
        // Resumption results are dropped, so this continuation serves only as a placeholder
        // completion.
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
