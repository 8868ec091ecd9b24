package push.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import command.NotificationArrivedCommand;
import model.PushNotifyItem;
import util.CacheManager;
import util.NotifyUtils;
import util.PushLog;

/**
 * Stand-in for the vivo push client SDK's arrived-notification step: the app's callback may take
 * it; otherwise the SDK shows it (id 20000000) and remembers its message id for a recall.
 */
public class NotificationArrivedRunnable implements Runnable {
    final BaseTask task;
    final PushNotifyItem item;
    final NotificationArrivedCommand command;
    final boolean hasServiceReceiver;

    public NotificationArrivedRunnable(BaseTask task, PushNotifyItem item, NotificationArrivedCommand command, boolean hasServiceReceiver) {
        this.task = task;
        this.item = item;
        this.command = command;
        this.hasServiceReceiver = hasServiceReceiver;
    }

    @Override
    public void run() {
        Context context = task.context;
        if (task.pushCallback != null && task.pushCallback.onNotificationMessageArrived(context, item)) {
            PushLog.debug("OnNotificationArrivedTask", "handled by the app: " + command.messageId);
            return;
        }
        NotifyUtils.init(context);
        NotificationManager manager = NotifyUtils.notificationManager;
        manager.createNotificationChannel(new NotificationChannel("vivo_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        manager.notify(20000000, new Notification.Builder(context, "vivo_push").setSmallIcon(icon)
                .setContentTitle(item.title).setContentText(item.content).build());
        CacheManager.getInstance().putLong("com.vivo.push.notify_key", command.messageId);
    }
}
