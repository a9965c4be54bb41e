package app.flow;

/**
 * Suspended state for the collector's emit call.
 */
public final class EmitContinuation extends n2.c_2 {
    public Object result;
    public int label;
    public final F0.i_2 owner;

    public EmitContinuation(F0.i_2 collector, l2.d completion) {
        super(completion);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption so emit continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
