package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's JCommonService, the service its long connection runs in: the app
 * declares its subclass with the USER_SERVICE_ACTION filter. What the push server delivers is
 * started there as an ACTION_PUSH intent (extra "type": notification, message or command;
 * "msg_id", "title", "content", "extras" (a JSON string), "message", "cmd", "error_code"; the JPush
 * PushReceiver takes the same as a broadcast and starts that service with it). A notification is
 * posted by the SDK itself, with a tap that reaches the receiver's onNotifyMessageOpened, and
 * reported as arrived; a message and a command result are handed to the receiver.
 */
public class JCommonService extends Service {
    public static final String ACTION_PUSH = "cn.jpush.android.intent.PUSH";
    public static final String USER_SERVICE_ACTION = "cn.jiguang.user.service.action";
    static final String CHANNEL_ID = "jpush_default";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PUSH.equals(intent.getAction())) {
            handlePush(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Starts the app's declared JCommonService subclass with the push; without one nothing is delivered. */
    static void start(Context context, Intent push) {
        Intent query = new Intent(USER_SERVICE_ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            Log.w("JPush", "no JCommonService declared, push dropped");
            return;
        }
        context.startService(new Intent(push).setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name)));
    }

    static void handlePush(Context context, Intent push) {
        String type = push.getStringExtra("type");
        Intent event = new Intent(JPushInterface.ACTION_RECEIVER_MESSAGE);
        if (push.getExtras() != null) {
            event.putExtras(push.getExtras());
        }
        if ("notification".equals(type)) {
            int notificationId = Math.abs(String.valueOf(push.getStringExtra("msg_id")).hashCode());
            event.putExtra("notification_id", notificationId);
            Intent opened = JPushInterface.toReceiver(context, new Intent(event).putExtra(JPushInterface.EXTRA_EVENT, "notification_opened"));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(icon)
                    .setContentTitle(push.getStringExtra("title")).setContentText(push.getStringExtra("content")).setAutoCancel(true);
            if (opened != null) {
                builder.setContentIntent(PendingIntent.getBroadcast(context, notificationId, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(notificationId, builder.build());
            JPushInterface.deliver(context, event.putExtra(JPushInterface.EXTRA_EVENT, "notification_arrived"));
        } else if ("message".equals(type)) {
            JPushInterface.deliver(context, event.putExtra(JPushInterface.EXTRA_EVENT, "message"));
        } else if ("command".equals(type)) {
            JPushInterface.deliver(context, event.putExtra(JPushInterface.EXTRA_EVENT, "command"));
        } else {
            Log.w("JPush", "unknown push type " + type);
        }
    }

    static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msg_id");
        message.notificationId = intExtra(intent, "notification_id");
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("content");
        message.notificationExtras = intent.getStringExtra("extras");
        return message;
    }

    static CustomMessage customMessage(Intent intent) {
        CustomMessage message = new CustomMessage();
        message.messageId = intent.getStringExtra("msg_id");
        message.title = intent.getStringExtra("title");
        message.message = intent.getStringExtra("message");
        message.contentType = intent.getStringExtra("content_type");
        message.extra = intent.getStringExtra("extras");
        return message;
    }

    /** An int extra, also when it came as text. */
    static int intExtra(Intent intent, String key) {
        Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
        return value instanceof Number ? ((Number) value).intValue() : value != null ? Integer.parseInt(value.toString()) : 0;
    }

    static CmdMessage cmdMessage(Intent intent) {
        CmdMessage message = new CmdMessage();
        message.cmd = intExtra(intent, "cmd");
        message.errorCode = intExtra(intent, "error_code");
        message.msg = intent.getStringExtra("message");
        message.extra = intent.getExtras();
        return message;
    }
}
