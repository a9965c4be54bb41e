/*
 * A two-argument suspend lambda that does no work. It only rethrows a failed resumption result and
 * otherwise finishes with Unit.
 */
package app.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class StartContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public StartContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The collector argument is dropped because the body never reads it, though each call
        // still gets a new instance.
        return new StartContinuation(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartContinuation created = (StartContinuation) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always yields Unit, which is also the only
        // value the body can return.
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
