package R;

import app.flow.Resolver;
import coroutines.SuspendCallback;
import functions.BinaryFunction;
import streams.DataStream;

/**
 * {@link Resolver} que envuelve la transformación recibida antes de delegarla.
 */
public final class ForwardingFlow implements Resolver {

    public final Resolver delegate;

    public ForwardingFlow(Resolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(BinaryFunction source, SuspendCallback options) {
        // The source is wrapped with a null second argument before delegating; options pass
        // through unchanged.
        WrappedTransform boundOptions = new WrappedTransform(source, null);
        return delegate.collect(boundOptions, options);
    }

    @Override
    public final DataStream context() {
        // The context comes straight from the delegate.
        return delegate.context();
    }
}
