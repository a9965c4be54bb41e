package flow.internal;

import collectors.SafeCollector;
import coroutines.Context;
import coroutines.Continuation;

public final class ExceptionCheckingCollector extends SafeCollector {
    @Override
    public final boolean matchesCause(Throwable cause) {
        // Cause matching is left entirely to checkCause in the superclass.
        return checkCause(cause);
    }

    public ExceptionCheckingCollector(Continuation completion_, Context collectContext) {
        super(completion_, collectContext);
    }
}
