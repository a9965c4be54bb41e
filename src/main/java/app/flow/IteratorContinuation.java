package app.flow;

import com.google.android.gms.internal.measurement.e2_2;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Keeps the iterator and collection so a loop over it can resume after suspending.
 */
public final class IteratorContinuation extends n2.c_2 {
    public Object result;
    public int label;
    public Iterator savedIterator;
    public Serializable savedCollection;

    public IteratorContinuation(l2.d completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call to e2_2.b as a resumption.
        this.label |= Integer.MIN_VALUE;
        return e2_2.b(null, null, this);
    }
}
