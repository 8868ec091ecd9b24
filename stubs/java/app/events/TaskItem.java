// Stand-in for a bundled SDK's task item (not available), under the name the code uses: the executor it runs on.
package app.events;

public class TaskItem {
    public final EventExecutor executor;

    public TaskItem(EventExecutor executor) {
        this.executor = executor;
    }
}
