package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Holds the suspended state of the owner's runIfNeeded call so it can resume where it left off.
 */
public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Mutex savedLock;
    public RunOnce savedTarget;
    public final RunOnce owner;

    public SourceContinuation(RunOnce target, ContinuationImpl completion) {
        super(completion);
        this.owner = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the owner this is a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runIfNeeded(this);
    }
}
