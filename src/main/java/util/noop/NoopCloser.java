package util.noop;

import java.io.Closeable;

/**
 * Closeable que no hace nada al cerrarse.
 */
public final class NoopCloser implements Closeable {

    /**
     * Shared instance; close does nothing, so repeated calls are harmless.
     */
    public static final NoopCloser INSTANCE = new NoopCloser();

    @Override
    public void close() {
        // NoopCloser esta diseñado para no hacer nada al cerrarse.
    }
}
