/*
 * A two-argument suspending predicate bound to one Priority. It accepts a value only when that
 * value is a TaggedValue whose priority is at or below the bound's priority.
 */
package app.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PriorityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final Priority bound;

    public PriorityCheck(Priority priority, Continuation completion) {
        super(2, completion);
        this.bound = priority;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The copy keeps the same bound, so every invocation compares against the priority
        // captured at construction.
        PriorityCheck priorityCheck = new PriorityCheck(bound, completion);
        priorityCheck.value = obj;
        return priorityCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PriorityCheck) create((Priority) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // With a bound of priority 3, a TaggedValue of priority 3 passes and one of priority 4
        // fails. UnsetPriority.UNSET fails despite its -1 because it is not a TaggedValue.
        Priority p = (Priority) this.value;
        // Accepts tagged values whose priority does not exceed the captured one
        return (p instanceof TaggedValue) && p.priority <= this.bound.priority;
    }
}
