package worker;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import command.BindCommand;
import push.task.BaseTask;

/**
 * Stand-in for the vivo push client SDK's worker step: 7 opens the app's launch activity with the
 * notification params; 8 hands a bind result's client token to the app's callback as its reg id.
 */
public class TaskRunnable implements Runnable {
    final BaseTask task;
    final Object first;
    final Object second;
    final int kind;

    public TaskRunnable(BaseTask task, Object first, Object second, int kind) {
        this.task = task;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            Context context = (Context) first;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (second != null) {
                for (Object entry : ((Map) second).entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            context.startActivity(intent);
        } else if (kind == 8) {
            BindCommand bindCommand = (BindCommand) second;
            if (task.pushCallback != null && bindCommand.statusCode == 0 && first != null) {
                task.pushCallback.onReceiveRegId(task.context, (String) first);
            }
        }
    }
}
