/*
 * Keeps TimedTasks in a 128-slot ring buffer, addressed by two ever-growing counters masked with
 * 127. add writes at the producer index, and poll takes from the consumer index with a
 * compare-and-set. pollAt removes one slot's task only when its blocking flag matches the one
 * requested. A count of buffered mode-1 tasks rises in add and falls whenever poll or pollAt takes
 * such a task.
 */
package dispatch;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;
    private volatile int consumerIndex;
    private volatile int blockingTasksInBuffer;

    public final TimedTask add(TimedTask task) {
        // Buffer is full: the task is handed back to the caller.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        if (task.context.mode == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        // The mask keeps indices inside the buffer even after the int counters wrap, because 128
        // is a power of two; producer index 130 maps to slot 2.
        int slot = 127 & producerIndexUpdater.get(this);
        // Wait until a consumer has cleared the slot.
        while (this.buffer.get(slot) != null) {
            Thread.yield();
        }
        // The task is stored before the producer index moves, so a consumer that sees the higher
        // index finds the slot filled unless pollAt has already taken the task.
        this.buffer.lazySet(slot, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final TimedTask poll() {
        while (true) {
            int current = consumerIndexUpdater.get(this);
            if (current - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int slot = current & 127;
            // Only the thread whose compare-and-set wins claims this index; a losing thread
            // rereads both counters and tries again.
            if (consumerIndexUpdater.compareAndSet(this, current, current + 1)) {
                TimedTask task = (TimedTask) this.buffer.getAndSet(slot, null);
                // A slot already emptied by pollAt makes the loop go on to the next index.
                if (task != null) {
                    if (task.context.mode == 1) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return task;
                }
            }
        }
    }

    public final TimedTask pollAt(int i, boolean blocking) {
        int slot = i & 127;
        AtomicReferenceArray array = this.buffer;
        TimedTask task = (TimedTask) array.get(slot);
        // A task whose mode-1 status differs from the requested flag stays in its slot.
        if (task == null || (task.context.mode == 1) != blocking) {
            return null;
        }
        do {
            if (array.compareAndSet(slot, task, null)) {
                if (blocking) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return task;
            }
        } while (array.get(slot) == task);
        return null;
    }

    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
}
