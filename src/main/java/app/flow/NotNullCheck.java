/*
 * A two-argument suspending predicate over Priority values that returns true for anything that is
 * not a FinalPriority, and never actually suspends.
 */
package app.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotNullCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public NotNullCheck(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each call gets a new arity-2 instance holding the value to test, so state from one check
        // does not carry into the next.
        NotNullCheck notNullCheck = new NotNullCheck(2, completion);
        notNullCheck.value = obj;
        return notNullCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Priority or the cast throws ClassCastException, and the
        // answer comes back at once as a boxed Boolean.
        return ((NotNullCheck) create((Priority) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // True for every state except the final one
        return !((Priority) this.value instanceof FinalPriority);
    }
}
