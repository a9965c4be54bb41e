/*
 * Runnable base that holds a task's submit time and TaskMode, both of them mutable.
 */
package dispatch;

public abstract class TimedTask implements Runnable {
    public long submitTime;
    public TaskMode context;

    public TimedTask(long submitTime, TaskMode context) {
        this.submitTime = submitTime;
        this.context = context;
    }
}
