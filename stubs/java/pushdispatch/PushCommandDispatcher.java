package pushdispatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import callback.PushCallback;
import client.PushCommand;
import command.BindCommand;
import command.CallbackCommand;
import command.DispatcherCommand;
import command.GuideDialogCommand;
import command.ListenerCommand;
import command.MessageCommand;
import command.NotificationArrivedCommand;
import command.NotifyCommand;
import command.NotifyResultCommand;
import command.TagsTaskCommand;
import command.UndoMsgCommand;
import model.PushNotifyItem;
import model.TransmitItem;
import push.task.CommandTask;
import setting.PushSetting;
import util.PushLog;
import util.TaskRunner;

/**
 * Stand-in for the vivo push client SDK's command dispatcher. The system push service's intent
 * (action com.vivo.pushclient.action.RECEIVE) names its command in the extra "command":
 * notification_clicked, guide_dialog, notify_result, set_tags, unbind, undo, bind, clear_cache,
 * del_tags, dispatcher, listener, callback, message or notification_arrived. Its other extras:
 * package, message_id, notification (the item packed as CommonUtils.messageToJsonString packs it),
 * sign_content, signature, status_code, client_token, success_list, failed_list, undo_message_id,
 * environment, area, dialog_result, content, message_type, target_type, action, target_package,
 * target_class, data, extras (a Bundle). The command runs as a CommandTask on the SDK's worker,
 * with the app's vivo receiver (declared for that action) as its callback.
 */
public class PushCommandDispatcher {
    private static final PushCommandDispatcher INSTANCE = new PushCommandDispatcher();
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    public volatile Context context;
    public volatile String serviceName;

    public static PushCommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Intent intent) {
        PushSetting.contextHolder.context = context;
        String name = String.valueOf(intent.getStringExtra("command"));
        PushCommand command;
        int type;
        switch (name) {
            case "notification_clicked": command = notify(intent); type = 0; break;
            case "guide_dialog":
                GuideDialogCommand dialog = new GuideDialogCommand(2010);
                dialog.dialogResult = intent.getIntExtra("dialog_result", 0);
                command = dialog; type = 1; break;
            case "notify_result": command = new NotifyResultCommand(2011); type = 2; break;
            case "set_tags": command = tags(intent, 2004); type = 3; break;
            case "unbind": command = bind(intent, 2003); type = 4; break;
            case "undo":
                UndoMsgCommand undo = new UndoMsgCommand(2012);
                undo.messageId = intent.getLongExtra("message_id", 0L);
                undo.undoMessageId = intent.getLongExtra("undo_message_id", -1L);
                undo.signature = intent.getStringExtra("signature");
                command = undo; type = 5; break;
            case "bind": command = bind(intent, 2002); type = 8; break;
            case "clear_cache": command = new PushCommand(2009); type = 9; break;
            case "del_tags": command = tags(intent, 2005); type = 10; break;
            case "dispatcher":
                DispatcherCommand dispatcher = new DispatcherCommand(2015);
                dispatcher.environment = intent.getIntExtra("environment", 0);
                dispatcher.area = intent.getIntExtra("area", 0);
                command = dispatcher; type = 11; break;
            case "listener": command = new ListenerCommand(2016); type = 12; break;
            case "callback": command = new CallbackCommand(2017); type = 13; break;
            case "message":
                MessageCommand message = new MessageCommand(3);
                message.messageId = intent.getLongExtra("message_id", 0L);
                message.signContent = intent.getStringExtra("sign_content");
                message.signature = intent.getStringExtra("signature");
                TransmitItem item = new TransmitItem();
                item.messageId = message.messageId;
                item.messageType = intent.getIntExtra("message_type", 0);
                item.targetType = intent.getIntExtra("target_type", 0);
                item.content = intent.getStringExtra("content");
                message.message = item;
                command = message; type = 14; break;
            case "notification_arrived":
                NotificationArrivedCommand arrived = new NotificationArrivedCommand(4);
                arrived.messageId = intent.getLongExtra("message_id", 0L);
                arrived.notification = item(intent);
                arrived.signContent = intent.getStringExtra("sign_content");
                arrived.signature = intent.getStringExtra("signature");
                command = arrived; type = 15; break;
            default:
                PushLog.warning("PushCommandDispatcher", "unknown command " + name);
                return;
        }
        String packageName = intent.getStringExtra("package");
        command.packageName = packageName != null ? packageName : context.getPackageName();
        CommandTask task = new CommandTask(command, type);
        task.pushCallback = findCallback(context);
        TaskRunner.execute(task);
    }

    private static PushNotifyItem item(Intent intent) {
        PushNotifyItem item = CommonUtils.jsonToMessage(intent.getStringExtra("notification"));
        return item != null ? item.readNamed() : null;
    }

    private static NotifyCommand notify(Intent intent) {
        NotifyCommand notify = new NotifyCommand(5);
        notify.messageId = intent.getLongExtra("message_id", 0L);
        notify.notification = item(intent);
        notify.action = intent.getStringExtra("action");
        String data = intent.getStringExtra("data");
        notify.data = data != null ? Uri.parse(data) : null;
        notify.targetPackage = intent.getStringExtra("target_package");
        notify.targetClass = intent.getStringExtra("target_class");
        Bundle extras = intent.getBundleExtra("extras");
        if (extras != null) {
            notify.extras = extras;
        }
        return notify;
    }

    private static BindCommand bind(Intent intent, int code) {
        BindCommand bind = new BindCommand(code);
        bind.statusCode = intent.getIntExtra("status_code", 0);
        bind.clientToken = intent.getStringExtra("client_token");
        return bind;
    }

    private static TagsTaskCommand tags(Intent intent, int code) {
        TagsTaskCommand tags = new TagsTaskCommand(code);
        tags.statusCode = intent.getIntExtra("status_code", 0);
        tags.successList = intent.getStringArrayListExtra("success_list");
        tags.failedList = intent.getStringArrayListExtra("failed_list");
        return tags;
    }

    /** The app's vivo receiver (declared for ACTION) as the callback, or null. */
    public static PushCallback findCallback(Context context) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(ACTION).setPackage(context.getPackageName()), 0);
        for (ResolveInfo info : receivers == null ? new ArrayList<ResolveInfo>() : receivers) {
            try {
                Object receiver = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                if (receiver instanceof PushCallback) {
                    return (PushCallback) receiver;
                }
            } catch (ReflectiveOperationException e) {
                PushLog.error("PushCommandDispatcher", "no callback " + info.activityInfo.name, e);
            }
        }
        return null;
    }
}
