package dispatch;

import coroutine.TaskDispatcher;

import runtime.ExecutionContext;

/**
 * Sends every block to the shared scheduler under the default mode. dispatchYield differs only by
 * passing true as the last argument.
 */
public final class DefaultDispatcher extends TaskDispatcher {

    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        SchedulerDispatcher schedulerDispatcher = SchedulerDefaults.dispatcher;
        TaskMode mode = TaskModes.defaultMode;
        schedulerDispatcher.scheduler.dispatch(block, mode, false);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        SchedulerDispatcher schedulerDispatcher = SchedulerDefaults.dispatcher;
        TaskMode mode = TaskModes.defaultMode;
        schedulerDispatcher.scheduler.dispatch(block, mode, true);
    }
}
