package app.flow;

/**
 * Predicate lambda comparing each Priority against the one captured at construction.
 */
public final class PriorityCheck extends n2.g implements t2.p_2 {
    public Object value;
    public final Priority $priority;

    public PriorityCheck(Priority priority, l2.d completion) {
        super(2, completion);
        this.$priority = priority;
    }

    @Override
    public final l2.d create(Object obj, l2.d dVar) {
        // Copies the captured priority so every created instance compares against the same bound.
        PriorityCheck prioritySpecific = new PriorityCheck($priority, dVar);
        prioritySpecific.value = obj;
        return prioritySpecific;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PriorityCheck) create((Priority) obj, (l2.d) obj2)).invokeSuspend(i2.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t0.C_2.u(obj);
        // The cast fails on a non-Priority value.
        Priority p = (Priority) this.value;
        // Accepts tagged values whose priority does not exceed the captured one
        return (p instanceof TaggedValue) && p.priority <= this.$priority.priority;
    }
}
