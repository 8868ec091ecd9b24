/*
 * Task that takes the head of queue.tasks when that task reports shouldRun, runs it, and later
 * forwards finish to it.
 */
package app.push2;

public final class QueueDispatchTask extends BaseTask {
    public final UploadQueue queue;
    public TimedTask current;

    public QueueDispatchTask(UploadQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        UploadQueue queue = this.queue;
        TimedTask peek = (TimedTask) queue.tasks.peek();
        if (peek != null && peek.shouldRun()) {
            // The head is run only if remove succeeds. A task already taken from the queue in the
            // meantime is not run twice.
            boolean removed = queue.tasks.remove(peek);
            if (removed) {
                current = peek;
                current.run();
            }
        }
    }

    @Override
    public final void finish() {
        // current is null when nothing was run, so finish then does nothing.
        if (current != null)
            current.finish();
    }
}
