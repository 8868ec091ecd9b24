package push.task;

import java.util.List;

/** Stand-in for the vivo push client SDK's tags/alias result callback that set and del share: kind 0 tags, 1 alias. */
abstract class TagsResultRunnable implements Runnable {
    final String verb;
    final BaseTask task;
    final int statusCode;
    final List success;
    final List failed;
    final String packageName;
    final int kind;

    TagsResultRunnable(String verb, BaseTask task, int statusCode, List success, List failed, String packageName, int kind) {
        this.verb = verb;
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
            task.pushCallback.onCommandResult(task.context, verb + (kind == 0 ? "Tags" : "Alias"), statusCode, success, failed);
        }
    }
}
