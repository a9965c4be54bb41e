/*
 * A coroutine context key with no members, shared through one instance.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;

public final class NoOpKey implements CoroutineContext.Key {
    public static final NoOpKey INSTANCE = new NoOpKey();
}
