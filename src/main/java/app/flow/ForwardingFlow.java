package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * {@link Resolver} que pasa la transformación recibida tal cual a su delegado.
 */
public final class ForwardingFlow implements Resolver {

    public final Resolver delegate;

    public ForwardingFlow(Resolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Function2<Object, Object, Object> source, ContinuationImpl options) {
        // The transform is passed on to the delegate as it is; options pass through unchanged.
        return delegate.apply(source, options);
    }

    @Override
    public final Flow source() {
        // The context comes straight from the delegate.
        return delegate.source();
    }
}
