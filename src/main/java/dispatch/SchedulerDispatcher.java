package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    public CoroutineScheduler scheduler;

    // Non-blocking, and not a tail dispatch.
    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, false);
    }

    /**
     * Same as dispatch except that the block goes as a tail dispatch.
     */
    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, true);
    }
}
