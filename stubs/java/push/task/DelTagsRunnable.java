package push.task;

import java.util.List;

/** Stand-in for the vivo push client SDK's del-tags/alias result callback: kind 0 tags, 1 alias. */
public class DelTagsRunnable implements Runnable {
    final BaseTask task;
    final int statusCode;
    final List success;
    final List failed;
    final String packageName;
    final int kind;

    public DelTagsRunnable(BaseTask task, int statusCode, List success, List failed, String packageName, int kind) {
        this.task = task;
        this.statusCode = statusCode;
        this.success = success;
        this.failed = failed;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task.pushCallback != null) {
            task.pushCallback.onCommandResult(task.context, "del" + (kind == 0 ? "Tags" : "Alias"), statusCode, success, failed);
        }
    }
}
