package app.flow;

import java.util.Map;

/**
 * Fuente de valores indexados por clave.
 */
public abstract class KeyedSource {

    /**
     * Subclasses supply both the full entry map and single lookups.
     */
    public abstract Map getEntries();

    public abstract Object resolve(Object key);
}
