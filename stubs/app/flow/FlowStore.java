// Stand-in for datastore-core's internal DataStoreImpl (not served): the suspend steps whose state
// the continuations of app.flow keep. The static forms are the accessors Kotlin makes for them.
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class FlowStore {

    public static Object runFlag(FlowStore store, boolean requireLock, Continuation completion) {
        return store.runFlag(requireLock, completion);
    }

    public static Object runMatch(FlowStore store, Continuation completion) {
        return store.runMatch(completion);
    }

    public static Object runRead(FlowStore store, Continuation completion) {
        return store.runRead(completion);
    }

    public static Object runResult(FlowStore store, Object update, Continuation completion) {
        return store.runResult(update, completion);
    }

    protected abstract Object runFlag(boolean requireLock, Continuation completion);

    protected abstract Object runMatch(Continuation completion);

    protected abstract Object runRead(Continuation completion);

    protected abstract Object runResult(Object update, Continuation completion);

    public abstract Object runIndex(Continuation completion);
}
