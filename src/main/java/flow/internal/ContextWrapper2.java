package flow.internal;

import coroutines.Context;
import coroutines.Element;
import coroutines.Key;
import functions.Operation;

// Delegates every context operation while keeping the thrown cause.
public final class ContextWrapper2 implements Context {
    public final Throwable cause;
    public final Context context;

    /**
     * The cause is only carried along; every context operation goes to the wrapped context.
     */
    public ContextWrapper2(Throwable cause, Context context) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public final Element get(Key key) {
        return context.get(key);
    }

    @Override
    public final Context plus(Context context) {
        // The result is built from the wrapped context, so the cause is not carried into it.
        return this.context.plus(context);
    }

    @Override
    public final Context minusKey(Key key) {
        return context.minusKey(key);
    }

    @Override
    public final Object fold(Object r, Operation operation) {
        return context.fold(r, operation);
    }
}
