package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state for the owner's doRun call, keeping the target across a suspension.
 */
public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public RunOnce savedTarget;
    public final RunOnce owner;

    public CollectContinuation(RunOnce target, ContinuationImpl completion) {
        super(completion);
        this.owner = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption so doRun continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.doRun(this);
    }
}
