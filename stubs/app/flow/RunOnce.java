// Stand-in for datastore-core's internal RunOnce (not served): a step that runs at most once.
package app.flow;

import kotlin.coroutines.Continuation;

public interface RunOnce {

    Object doRun(Continuation completion);

    Object runIfNeeded(Continuation completion);
}
