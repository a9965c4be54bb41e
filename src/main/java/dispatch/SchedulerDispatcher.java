package dispatch;

import coroutine.ExecutorDispatcher;

import runtime.ExecutionContext;

public abstract class SchedulerDispatcher extends ExecutorDispatcher {
    public Scheduler scheduler;

    // The int argument selects which optional arguments keep their defaults.
    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        Scheduler.dispatchWithDefaults(this.scheduler, runnable, 6);
    }

    /**
     * Same as dispatch except for the int argument, 2 instead of 6, so a different set of optional
     * arguments keeps its defaults.
     */
    @Override
    public final void dispatchYield(ExecutionContext context, Runnable runnable) {
        Scheduler.dispatchWithDefaults(this.scheduler, runnable, 2);
    }
}
