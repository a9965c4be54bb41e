// Stand-in for datastore-core's internal SingleProcessCoordinator (not served): its tryLock and lock.
package app.flow;

import kotlin.coroutines.Continuation;

public interface FlowSession {

    Object runBoolean(Object block, Continuation completion);

    Object runSink(Object block, Continuation completion);
}
