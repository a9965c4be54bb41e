package app.flow;

/**
 * Suspended state for the owner's a call, keeping the target across a suspension.
 */
public final class CollectContinuation extends n2.c_2 {
    public Object result;
    public int label;
    public C0.i_2 savedTarget;
    public final C0.i_2 owner;

    public CollectContinuation(C0.i_2 target, n2.c_2 completion) {
        super(completion);
        this.owner = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption so a continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(this);
    }
}
