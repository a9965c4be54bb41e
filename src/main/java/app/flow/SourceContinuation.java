package app.flow;

/**
 * Holds the suspended state of the owner's h call so it can resume where it left off.
 */
public final class SourceContinuation extends n2.c_2 {
    public Object result;
    public int label;
    public K2.a_2 savedLock;
    public C0.i_2 savedTarget;
    public final C0.i_2 owner;

    public SourceContinuation(C0.i_2 target, n2.c_2 completion) {
        super(completion);
        this.owner = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the owner this is a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.h(this);
    }
}
