package push.task;

import java.util.List;

/** Stand-in for the vivo push client SDK's del-tags/alias result callback: kind 0 tags, 1 alias. */
public class DelTagsRunnable extends TagsResultRunnable {
    public DelTagsRunnable(BaseTask task, int statusCode, List success, List failed, String packageName, int kind) {
        super("del", task, statusCode, success, failed, packageName, kind);
    }
}
