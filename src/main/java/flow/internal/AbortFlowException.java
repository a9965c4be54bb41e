/*
 * A CancellationException that records the FlowCollector which raised it, and that skips
 * stack-trace capture by installing an empty trace.
 */
package flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient FlowCollector owner;

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Replacing the trace with an empty array avoids walking the stack each time the exception
        // is created, and returning this keeps the usual fillInStackTrace contract.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
