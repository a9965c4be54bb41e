/*
 * Wraps a Runnable as a TimedTask that carries a submit time and a TaskMode. run executes the
 * wrapped block, and toString shows the block's simple class name, hex address, submit time and
 * mode.
 */
package dispatch;

import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends TimedTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long submitTime, TaskMode context) {
        super(submitTime, context);
        this.block = block;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.block.run();
        } finally {
            this.context.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + this.block.getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this.block) + ", " + this.submitTime + ", " + this.context + ']';
    }
}
