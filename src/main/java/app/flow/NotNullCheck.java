package app.flow;

/**
 * Predicate lambda over Priority; the tested value is set by create, not the constructor.
 */
public final class NotNullCheck extends n2.g implements t2.p_2 {
    public Object value;

    public NotNullCheck(int arity, l2.d completion) {
        super(arity, completion);
    }

    @Override
    public final l2.d create(Object obj, l2.d dVar) {
        // A new instance per call, so the captured value is never shared between invocations.
        NotNullCheck priorityNotNull = new NotNullCheck(2, dVar);
        priorityNotNull.value = obj;
        return priorityNotNull;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotNullCheck) create((Priority) obj, (l2.d) obj2)).invokeSuspend(i2.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result before the check runs.
        t0.C_2.u(obj);
        // True for every state except the final one
        return !((Priority) this.value instanceof FinalPriority);
    }
}
