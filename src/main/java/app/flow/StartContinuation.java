package app.flow;

/**
 * Two-argument suspend lambda that does no work and completes with the unit value.
 */
public final class StartContinuation extends n2.g implements t2.p_2 {

    public StartContinuation(int arity, l2.d completion) {
        super(arity, completion);
    }

    @Override
    public final l2.d create(Object value, l2.d completion) {
        return new StartContinuation(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast but not kept; create ignores it.
        StartContinuation $this$create = (StartContinuation) create((F2.h_2) obj, (l2.d) obj2);
        i2.i_2 unit = i2.i_2.a;
        $this$create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result carries a failure, before returning unit.
        t0.C_2.u(obj);
        return i2.i_2.a;
    }
}
