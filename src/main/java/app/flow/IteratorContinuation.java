/*
 * Saved state for a suspended static runMigrations call, holding an iterator and the collection it
 * came from across suspension.
 */
package app.flow;

import static app.flow.DataMigrations.runMigrations;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Iterator savedIterator;
    public Serializable savedCollection;

    public IteratorContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call to runMigrations as a resumption.
        this.label |= Integer.MIN_VALUE;
        // No owner is kept because runMigrations is static, so resumption passes null for its
        // first two arguments and only this frame.
        return runMigrations(null, null, this);
    }
}
