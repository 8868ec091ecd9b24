package push.task;

import java.util.List;

/** Stand-in for the vivo push client SDK's set-tags/alias result callback: kind 0 tags, 1 alias. */
public class SetTagsRunnable extends TagsResultRunnable {
    public SetTagsRunnable(BaseTask task, int statusCode, List success, List failed, String packageName, int kind) {
        super("set", task, statusCode, success, failed, packageName, kind);
    }
}
