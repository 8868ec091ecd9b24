/*
 * Handles every kind of incoming push command in one task, picking the branch from the integer
 * type fixed at construction and casting the command to the subclass that branch expects. Some
 * branches finish on the calling thread. Others pass their result on through runnables submitted
 * to TaskDispatcher, runnables posted to its handler, or direct calls on the inherited
 * pushCallback. The branches share state through the PushStore preferences (stored tags and
 * alias), CacheManager values and the PushClientManager singleton, whose pending requests are
 * completed or released here. Undo, transmission and notification-arrived commands are checked
 * against the public key from KeyUtils before they act. Click handling starts at type 0, which
 * picks type 7 or type 6 based on the app's declared receivers.
 */
package push.task;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import util.CacheManager;
import util.KeyUtils;
import util.NotifyUtils;
import util.PermissionUtils;
import util.PushLog;
import util.PushPrefs;
import util.SharedPrefsCompat;

import text.StringHelpers;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.AppContextHolder;
import core.CallbackRunnable;

import client.PushClientManager;
import client.PushCommand;
import client.TaskDispatcher;

import command.BindCommand;
import command.CallbackCommand;
import command.ClientAckCommand;
import command.DispatcherCommand;
import command.GuideDialogCommand;
import command.ListenerCommand;
import command.MessageCommand;
import command.NotificationArrivedCommand;
import command.NotifyCommand;
import command.NotifyResultCommand;
import command.ReportCommand;
import command.TagsTaskCommand;
import command.UndoMsgCommand;

import worker.TaskRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import model.PushNotifyItem;
import model.SkipInfo;
import model.TransmitItem;

import setting.PushSetting;

import report.ReportUtils;

import store.PushStore;

import app.util.CommonUtils;

import callback.CallCallback;
import callback.CallMessage;
import callback.PushCallback;

public final class CommandTask extends BaseTask {
    /**
     * Selects the branch of handle. Values 0 to 14 have their own case, and any other value falls
     * through to the notification-arrived handling in the default branch.
     */
    public final int type;

    /**
     * The type is not range-checked, so an unknown value silently runs the default branch rather
     * than failing here.
     */
    public CommandTask(PushCommand pushCommand, int i) {
        super(pushCommand);
        this.type = i;
    }

    // Opens the clicked notification through the open-client task if the app declares the client receiver, else through the inner-client task.
    private void openNotification(PushCommand pushCommand) {
        if (PermissionUtils.supportsAction(this.context, this.context.getPackageName(), "com.vivo.pushclient.action.RECEIVE")) {
            // The child task gets this task's callback so that click callbacks reach the same
            // listener. Its handle runs right away on the current thread, not through the
            // dispatcher.
            CommandTask openTask = new CommandTask(pushCommand, 7);
            openTask.pushCallback = this.pushCallback;
            openTask.handle(pushCommand);
            return;
        }
        CommandTask innerTask = new CommandTask(pushCommand, 6);
        innerTask.pushCallback = this.pushCallback;
        innerTask.handle(pushCommand);
    }

    /**
     * Reads the dialog result from the command and passes it to the callback. If no callback is
     * set, the result is dropped without a log.
     */
    private void notifyGuideDialogResult(PushCommand pushCommand) {
        int result = ((GuideDialogCommand) pushCommand).dialogResult;
        PushCallback pushCallback = this.pushCallback;
        if (pushCallback != null) {
            pushCallback.onNotifyGuideDialogResult(result);
        }
    }

    /**
     * Copies each map entry as a String extra. A null map is a no-op, entries with a null key are
     * skipped, and null values are still put as null extras.
     */
    public static void addExtras(Intent intent, Map<String, String> map) {
        if (map == null || map.entrySet() == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null && entry.getKey() != null) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public final void handle(PushCommand pushCommand) {
        // Read once from the static setting so every branch that touches PushStore uses the same
        // holder.
        AppContextHolder appContextHolder = PushSetting.contextHolder;
        Context context = this.context;
        switch (this.type) {
            case 0:
                openNotification(pushCommand);
                return;
            case 1:
                notifyGuideDialogResult(pushCommand);
                return;
            case 2: {
                NotifyResultCommand notifyResultCommand = (NotifyResultCommand) pushCommand;
                // No work happens on this thread: the command goes, with this task and the number
                // 20, into a CallbackRunnable that TaskDispatcher runs later.
                TaskDispatcher.submit(new CallbackRunnable(this, 20, notifyResultCommand));
                return;
            }
            case 3: {
                TagsTaskCommand tagsTaskCommand = (TagsTaskCommand) pushCommand;
                List successList = tagsTaskCommand.successList;
                List failedList = tagsTaskCommand.failedList;
                ArrayList successTags = new ArrayList();
                ArrayList successAliases = new ArrayList();
                ArrayList failedTags = new ArrayList();
                ArrayList failedAliases = new ArrayList();
                // The status code is later given both to releaseRequest and to each
                // SetTagsRunnable, so one server outcome drives both the pending-request
                // bookkeeping and the callback.
                int statusCode = tagsTaskCommand.statusCode;
                PushLog.info("OnSetTagsTask", "doTask,\u5220\u9664\u6210\u529f\u7684\u6807\u7b7e = " + successList + "" + failedList + "" + statusCode);
                String packageName = tagsTaskCommand.packageName;
                // A null success or failure list is treated as empty, so the matching branches
                // below just see empty collections.
                if (successList != null) {
                    for (String item : (List<String>) successList) {
                        if (item.startsWith("")) {
                            successAliases.add(item.replace("", ""));
                        } else if (item.startsWith("tag/")) {
                            successTags.add(item.replace("tag/", ""));
                        }
                    }
                }
                if (failedList != null) {
                    for (String item : (List<String>) failedList) {
                        if (item.startsWith("")) {
                            failedAliases.add(item.replace("", ""));
                        } else if (item.startsWith("tag/")) {
                            failedTags.add(item.replace("tag/", ""));
                        }
                    }
                }
                // Tag bookkeeping runs when at least one tag succeeded or failed. Failed tags
                // alone still release the request and submit the result runnable, but change
                // nothing in storage.
                if (successTags.size() > 0 || failedTags.size() > 0) {
                    PushLog.info("OnSetTagsTask", "doTask1,\u8ba2\u9605\u6210\u529f\u7684\u6807\u7b7e = " + successTags + " \u8ba2\u9605\u5931\u8d25\u7684\u6807\u7b7e= " + failedTags + "" + statusCode);
                    if (successTags.size() > 0) {
                        PushClientManager.getInstance();
                        try {
                            if (successTags.size() > 0) {
                                // Stored tags are a JSON object keyed by tag name with the time it
                                // was set in milliseconds. For example, stored {"a":100} plus a
                                // new success "b" at time 200 becomes {"a":100,"b":200}. A tag
                                // that is set again gets a fresh timestamp, and missing or empty
                                // storage starts from an empty object.
                                String storedTags = ((PushStore) appContextHolder.getStore()).prefs.getString("APP_TAGS", null);
                                JSONObject jSONObject = TextUtils.isEmpty(storedTags) ? new JSONObject() : new JSONObject(storedTags);
                                for (String tag : (ArrayList<String>) successTags) {
                                    jSONObject.put(tag, System.currentTimeMillis());
                                }
                                String tagsJson = jSONObject.toString();
                                if (TextUtils.isEmpty(tagsJson)) {
                                    PushStore pushStore = (PushStore) appContextHolder.getStore();
                                    pushStore.prefs.remove("APP_TAGS");
                                } else {
                                    ((PushStore) appContextHolder.getStore()).prefs.putString("APP_TAGS", tagsJson);
                                }
                            }
                        } catch (JSONException e) {
                            // If the stored value is not valid JSON, the whole stored tag set is
                            // removed rather than left corrupt. The new successes are then not
                            // written either.
                            e.printStackTrace();
                            PushStore pushStore = (PushStore) appContextHolder.getStore();
                            pushStore.prefs.remove("APP_TAGS");
                        }
                    }
                    // Releases the pending request for the command's package using the server
                    // status. The runnable's last argument, 0, marks this result as tags, where
                    // the alias block below passes 1.
                    PushClientManager.getInstance().releaseRequest(tagsTaskCommand.packageName, statusCode);
                    TaskDispatcher.submit(new SetTagsRunnable(this, statusCode, successTags, failedTags, packageName, 0));
                }
                if (successAliases.size() > 0 || failedAliases.size() > 0) {
                    PushLog.info("OnSetTagsTask", "doTask1,\u8ba2\u9605\u6210\u529f\u7684\u522b\u540d = " + successTags + " \u8ba2\u9605\u5931\u8d25\u7684\u522b\u540d= " + failedTags + "" + statusCode);
                    if (successAliases.size() > 0) {
                        // Only the first successful alias is kept. It is set in memory on the
                        // client manager and persisted under APP_ALIAS, replacing any previous
                        // alias.
                        String alias = (String) successAliases.get(0);
                        PushClientManager.getInstance().alias = alias;
                        ((PushStore) appContextHolder.getStore()).prefs.putString("APP_ALIAS", alias);
                    }
                    PushClientManager.getInstance().releaseRequest(tagsTaskCommand.packageName, statusCode);
                    TaskDispatcher.submit(new SetTagsRunnable(this, statusCode, successAliases, failedAliases, packageName, 1));
                }
                return;
            }
            case 4: {
                BindCommand bindCommand = (BindCommand) pushCommand;
                // The client token is never logged. The log shows "***" when a token is present
                // and null when it is not.
                PushLog.info("OnUnBindTask", "" + bindCommand.statusCode + " clientToken= " + (bindCommand.clientToken == null ? null : "***"));
                // Completes the package's pending request with the status code before the callback
                // runnable is queued, so the request is settled before the listener hears about
                // it.
                PushClientManager.getInstance().completeRequest(bindCommand.packageName, bindCommand.statusCode);
                TaskDispatcher.submit(new CallbackRunnable(this, 21, bindCommand));
                return;
            }
            case 5: {
                UndoMsgCommand undoMsgCommand = (UndoMsgCommand) pushCommand;
                PushClientManager.getInstance();
                // The signed content is the decimal form of the undo message id. An id of -1
                // counts as absent and passes null as the content to the verifier.
                PublicKey publicKey = KeyUtils.getPublicKey(context);
                long undoMessageId = undoMsgCommand.undoMessageId;
                if (!BaseTask.verifySignature(publicKey, undoMessageId != -1L ? String.valueOf(undoMessageId) : null, undoMsgCommand.signature)) {
                    PushLog.debug("OnUndoMsgTask", " vertify msg is error ");
                    // A failed check sends report event 1021 keyed by the command's own messageId,
                    // not the id to undo. The remote app id is added only when it is non-empty,
                    // and nothing is cancelled.
                    ReportCommand reportCommand = new ReportCommand(1021L);
                    HashMap hashMap = new HashMap();
                    hashMap.put("messageID", String.valueOf(undoMsgCommand.messageId));
                    String remoteAppId = ((PushStore) appContextHolder.getStore()).getRemoteAppId();
                    if (!TextUtils.isEmpty(remoteAppId)) {
                        hashMap.put("remoteAppId", remoteAppId);
                    }
                    reportCommand.params = hashMap;
                    PushClientManager.getInstance().sendCommand(reportCommand);
                } else {
                    long messageId = undoMsgCommand.undoMessageId;
                    PushClientManager.getInstance();
                    // Only the notification currently recorded as shown can be withdrawn. With a
                    // stored id of 42, an undo for 42 cancels it and an undo for 43 only logs the
                    // mismatch. When nothing is stored, the default of -1 never matches a real id.
                    long shownMessageId = CacheManager.getInstance().getLong("com.vivo.push.notify_key", -1L);
                    boolean undone;
                    if (shownMessageId == messageId) {
                        PushLog.debug("NotifyManager", "undo showed message ".concat(String.valueOf(messageId)));
                        PushLog.traceInfo("\u56de\u6536\u5df2\u5c55\u793a\u7684\u901a\u77e5\uff1a ".concat(String.valueOf(messageId)));
                        NotifyUtils.init(context);
                        NotificationManager notificationManager = NotifyUtils.notificationManager;
                        // If the notification manager is still unavailable after init, the undo
                        // counts as failed, so no success event is reported.
                        if (notificationManager != null) {
                            notificationManager.cancel(20000000);
                            undone = true;
                        } else {
                            undone = false;
                        }
                    } else {
                        PushLog.debug("NotifyManager",
                                StringHelpers.newBuilder("current showing message id ", shownMessageId, " not match ").append(messageId).toString());
                        PushLog.traceInfo("\u4e0e\u5df2\u5c55\u793a\u7684\u901a\u77e5" + shownMessageId
                                + "\u4e0e\u5f85\u56de\u6536\u7684\u901a\u77e5" + messageId + "");
                        undone = false;
                    }
                    PushLog.debug("OnUndoMsgTask", "undo message " + undoMsgCommand.undoMessageId + ", " + undone);
                    // A successful cancel is reported as event 1031 for the undone id. A failure
                    // is only traced locally.
                    if (undone) {
                        PushLog.traceSuccess("\u56de\u6536client\u901a\u77e5\u6210\u529f, \u4e0a\u62a5\u57cb\u70b9 1031, messageId = " + undoMsgCommand.undoMessageId);
                        ReportUtils.reportEvent(undoMsgCommand.undoMessageId, 1031L);
                    } else {
                        PushLog.debug("OnUndoMsgTask", "undo message fail\uff0cmessageId = " + undoMsgCommand.undoMessageId);
                        PushLog.traceFailure("" + undoMsgCommand.undoMessageId);
                    }
                }
                return;
            }
            case 6: {
                NotifyCommand notifyCommand = (NotifyCommand) pushCommand;
                // A null command passes the cast, so this check is what guards the field reads
                // below.
                if (notifyCommand == null) {
                    PushLog.debug("NotifyInnerClientTask", "current onNotifyArrivedCommand is null");
                    return;
                }
                PushNotifyItem pushNotifyItem = notifyCommand.notification;
                if (pushNotifyItem == null) {
                    PushLog.debug("NotifyInnerClientTask", "current notification item is null");
                    return;
                }
                // Converts the notification item into the SkipInfo whose skip type, content and
                // params decide how the click opens the app.
                SkipInfo copyMessage = CommonUtils.copyMessage(pushNotifyItem);
                String packageName = notifyCommand.packageName;
                // The shown notification is cancelled only when the command targets this app's own
                // package. A command for another package is logged and dropped with no report and
                // no launch.
                boolean equals = context.getPackageName().equals(packageName);
                if (equals) {
                    NotifyUtils.init(context);
                    NotificationManager notificationManager = NotifyUtils.notificationManager;
                    if (notificationManager != null) {
                        notificationManager.cancel(20000000);
                    }
                }
                if (!equals) {
                    PushLog.error("NotifyInnerClientTask", "notify is " + copyMessage + " ; isMatch is " + equals);
                    return;
                }
                // A click is reported as event 1030 with type "2", the message id and this app's
                // package as platform, before any launch is tried, so it is counted even if the
                // launch fails.
                ReportCommand reportCommand = new ReportCommand(1030L);
                HashMap hashMap = new HashMap();
                hashMap.put("type", "2");
                hashMap.put("messageID", String.valueOf(notifyCommand.messageId));
                hashMap.put("platform", context.getPackageName());
                String remoteAppId = ((PushStore) appContextHolder.getStore()).getRemoteAppId();
                if (!TextUtils.isEmpty(remoteAppId)) {
                    hashMap.put("remoteAppId", remoteAppId);
                }
                reportCommand.params = hashMap;
                PushClientManager.getInstance().sendCommand(reportCommand);
                PushLog.debug("NotifyInnerClientTask", "notification is clicked by skip type[" + copyMessage.skipType + "]");
                PushLog.debug("NotifyInnerClientTask", "notification is clicked by skip content[" + copyMessage.skipContent + "]");
                try {
                    Intent intent;
                    if (copyMessage.skipType == 2) {
                        String skipContent = copyMessage.skipContent;
                        if (TextUtils.isEmpty(skipContent)) {
                            return;
                        }
                        String lowerCase = skipContent.toLowerCase();
                        if (!lowerCase.startsWith("http://") && !lowerCase.startsWith("https://")) {
                            return;
                        }
                        Uri parse = Uri.parse(skipContent);
                        intent = new Intent(Intent.ACTION_VIEW, parse);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        // Every other skip type builds an intent from the command's action. It
                        // becomes explicit only when both the target package and the target class
                        // are non-empty.
                        String action = notifyCommand.action;
                        intent = new Intent(action);
                        if (!TextUtils.isEmpty(notifyCommand.targetPackage) && !TextUtils.isEmpty(notifyCommand.targetClass)) {
                            intent.setComponent(new ComponentName(notifyCommand.targetPackage, notifyCommand.targetClass));
                        }
                        String componentPackage;
                        if (intent.getComponent() == null) {
                            componentPackage = null;
                        } else {
                            componentPackage = intent.getComponent().getPackageName();
                        }
                        // An explicit component in a different package is refused, so this path
                        // can only start activities of the receiving app.
                        if (!TextUtils.isEmpty(componentPackage) && !context.getPackageName().equals(componentPackage)) {
                            PushLog.error("NotifyInnerClientTask", "inner activity component error : local pkgName is " + context.getPackageName() + "; but remote pkgName is " + componentPackage);
                            return;
                        }
                        Uri uri = notifyCommand.data;
                        if (uri != null) {
                            intent.setData(uri);
                        }
                        // Clearing the selector and pinning the package to this app keeps an
                        // implicit action from resolving to another app's activity.
                        intent.setSelector(null);
                        intent.setPackage(context.getPackageName());
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Here a non-exported target is only logged and the launch still goes
                        // ahead, since the activity belongs to the same app.
                        ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveActivityInfo != null && !resolveActivityInfo.exported) {
                            PushLog.debug("NotifyInnerClientTask", "activity is not exported : " + resolveActivityInfo.toString());
                        }
                    }
                    // The command's extras are added on both paths. Any launch failure, such as no
                    // matching activity, is printed and swallowed, so the click ends quietly.
                    intent.putExtras(notifyCommand.getExtras());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 7: {
                // Unlike type 6, there is no null check on the command itself, so callers must
                // pass a real notify command.
                NotifyCommand notifyCommand = (NotifyCommand) pushCommand;
                PushNotifyItem pushNotifyItem = notifyCommand.notification;
                if (pushNotifyItem == null) {
                    PushLog.debug("NotifyOpenClientTask", "current notification item is null");
                    return;
                }
                SkipInfo copyMessage = CommonUtils.copyMessage(pushNotifyItem);
                String packageName = notifyCommand.packageName;
                // Same package rule as type 6: cancel the shown notification only for this app,
                // otherwise log and stop before reporting.
                boolean equals = context.getPackageName().equals(packageName);
                if (equals) {
                    NotifyUtils.init(context);
                    NotificationManager notificationManager = NotifyUtils.notificationManager;
                    if (notificationManager != null) {
                        notificationManager.cancel(20000000);
                    }
                }
                if (!equals) {
                    PushLog.error("NotifyOpenClientTask", "notify is " + copyMessage + " ; isMatch is " + equals);
                    return;
                }
                // Reports the click as event 1030 with the same parameters as type 6, before the
                // skip type is acted on.
                ReportCommand reportCommand = new ReportCommand(1030L);
                HashMap hashMap = new HashMap();
                hashMap.put("type", "2");
                hashMap.put("messageID", String.valueOf(notifyCommand.messageId));
                hashMap.put("platform", context.getPackageName());
                String remoteAppId = ((PushStore) appContextHolder.getStore()).getRemoteAppId();
                if (!TextUtils.isEmpty(remoteAppId)) {
                    hashMap.put("remoteAppId", remoteAppId);
                }
                reportCommand.params = hashMap;
                PushClientManager.getInstance().sendCommand(reportCommand);
                PushLog.debug("NotifyOpenClientTask", "notification is clicked by skip type[" + copyMessage.skipType + "]");
                // Skip types 1 to 4 each post the click callback (number 22 with the SkipInfo) to
                // the dispatcher handler. Any other value is only logged and no callback is
                // posted. When the handler is null, the callback is skipped without a log.
                int skipType = copyMessage.skipType;
                if (skipType == 1) {
                    Map params = copyMessage.params;
                    // Skip type 1 hands the skip params to a TaskRunnable on a new plain thread,
                    // so that work runs alongside, not before, the callback posted next.
                    TaskRunnable taskRunnable = new TaskRunnable(this, context, params, 7);
                    new Thread(taskRunnable).start();
                    CallbackRunnable callbackRunnable = new CallbackRunnable(this, 22, copyMessage);
                    Handler handler = TaskDispatcher.handler;
                    if (handler != null) {
                        handler.post(callbackRunnable);
                    }
                } else if (skipType == 2) {
                    String skipContent = copyMessage.skipContent;
                    if (!skipContent.startsWith("http://") && !skipContent.startsWith("https://")) {
                        PushLog.error("NotifyOpenClientTask", "url not legal");
                    } else {
                        Uri parse = Uri.parse(skipContent);
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Skip params are attached as String extras so the browser intent carries
                        // them.
                        addExtras(intent, copyMessage.params);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // A failed launch is only logged, and the callback below still runs.
                            PushLog.error("NotifyOpenClientTask", "startActivity error : " + parse);
                        }
                    }
                    CallbackRunnable callbackRunnable = new CallbackRunnable(this, 22, copyMessage);
                    Handler handler = TaskDispatcher.handler;
                    if (handler != null) {
                        handler.post(callbackRunnable);
                    }
                } else if (skipType == 3) {
                    // Skip type 3 opens nothing. It only notifies the listener.
                    CallbackRunnable callbackRunnable = new CallbackRunnable(this, 22, copyMessage);
                    Handler handler = TaskDispatcher.handler;
                    if (handler != null) {
                        handler.post(callbackRunnable);
                    }
                } else if (skipType == 4) {
                    String skipContent = copyMessage.skipContent;
                    try {
                        // Skip type 4 parses a full intent URI. Both the intent's package and its
                        // component must be empty or equal to this app's package, otherwise the
                        // branch returns before the callback.
                        Intent parseUri = Intent.parseUri(skipContent, Intent.URI_INTENT_SCHEME);
                        String intentPackage = parseUri.getPackage();
                        if (!TextUtils.isEmpty(intentPackage) && !context.getPackageName().equals(intentPackage)) {
                            PushLog.error("NotifyOpenClientTask", "open activity error : local pkgName is " + context.getPackageName() + "; but remote pkgName is " + parseUri.getPackage());
                            return;
                        }
                        String componentPackage;
                        if (parseUri.getComponent() == null) {
                            componentPackage = null;
                        } else {
                            componentPackage = parseUri.getComponent().getPackageName();
                        }
                        if (!TextUtils.isEmpty(componentPackage) && !context.getPackageName().equals(componentPackage)) {
                            PushLog.error("NotifyOpenClientTask", "open activity component error : local pkgName is " + context.getPackageName() + "; but remote pkgName is " + parseUri.getPackage());
                            return;
                        }
                        // Drops any selector and pins the package so the parsed intent can only
                        // resolve within this app.
                        parseUri.setSelector(null);
                        parseUri.setPackage(context.getPackageName());
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                        parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        addExtras(parseUri, copyMessage.params);
                        // A non-exported target stops the launch and returns without posting the
                        // callback, unlike type 6, which launches anyway.
                        ActivityInfo resolveActivityInfo = parseUri.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveActivityInfo != null && !resolveActivityInfo.exported) {
                            PushLog.error("NotifyOpenClientTask", "activity is not exported : " + resolveActivityInfo.toString());
                            return;
                        }
                        context.startActivity(parseUri);
                    } catch (Exception e) {
                        // A malformed URI or failed launch is logged with its cause. Execution
                        // then continues, so the callback is still posted; only the early returns
                        // above skip it.
                        PushLog.errorWithCause("NotifyOpenClientTask", "open activity error : " + skipContent, e);
                    }
                    CallbackRunnable callbackRunnable = new CallbackRunnable(this, 22, copyMessage);
                    Handler handler = TaskDispatcher.handler;
                    if (handler != null) {
                        handler.post(callbackRunnable);
                    }
                } else {
                    PushLog.error("NotifyOpenClientTask", "illegitmacy skip type error : " + copyMessage.skipType);
                }
                return;
            }
            case 8: {
                BindCommand bindCommand = (BindCommand) pushCommand;
                String clientToken = bindCommand.clientToken;
                PushLog.debug("OnBindTask", "" + bindCommand.statusCode + " clientToken= " + (clientToken == null ? null : "***"));
                // The client token is passed as the extra result of the completed request, then a
                // TaskRunnable with the token and the number 8 is queued on the dispatcher.
                PushClientManager.getInstance().completeRequest(bindCommand.packageName, bindCommand.statusCode, new Object[]{clientToken});
                TaskDispatcher.submit(new TaskRunnable(this, clientToken, bindCommand, 8));
                return;
            }
            case 9: {
                PushLog.debug("OnClearCacheTask", "delete push info " + context.getPackageName());
                // Clears every key in the push cache preferences file, not just this app's
                // entries. The change is written asynchronously through the compat apply helper.
                SharedPreferences.Editor edit = PushPrefs.getInstance(context).context.getSharedPreferences("com.vivo.push.cache", Context.MODE_PRIVATE).edit();
                if (edit != null) {
                    edit.clear();
                    SharedPrefsCompat.apply(edit);
                }
                PushLog.debug("SpCache", "system cache is cleared");
                PushLog.debug("SystemCache", "sp cache is cleared");
                return;
            }
            case 10: {
                // Mirror of type 3 for deletions: the same list handling and request release, but
                // stored tags are removed and DelTagsRunnable reports the result.
                TagsTaskCommand tagsTaskCommand = (TagsTaskCommand) pushCommand;
                List successList = tagsTaskCommand.successList;
                List failedList = tagsTaskCommand.failedList;
                ArrayList successTags = new ArrayList();
                ArrayList successAliases = new ArrayList();
                ArrayList failedTags = new ArrayList();
                ArrayList failedAliases = new ArrayList();
                int statusCode = tagsTaskCommand.statusCode;
                PushLog.info("OnDelTagsTask", "doTask,\u5220\u9664\u6210\u529f\u7684\u6807\u7b7e = " + successList + "" + failedList + "" + statusCode);
                String packageName = tagsTaskCommand.packageName;
                // A null success or failure list is treated as empty here as well.
                if (successList != null) {
                    for (String item : (List<String>) successList) {
                        if (item.startsWith("")) {
                            successAliases.add(item.replace("", ""));
                        } else if (item.startsWith("tag/")) {
                            successTags.add(item.replace("tag/", ""));
                        }
                    }
                }
                if (failedList != null) {
                    for (String item : (List<String>) failedList) {
                        if (item.startsWith("")) {
                            failedAliases.add(item.replace("", ""));
                        } else if (item.startsWith("tag/")) {
                            failedTags.add(item.replace("tag/", ""));
                        }
                    }
                }
                if (successTags.size() > 0 || failedTags.size() > 0) {
                    PushLog.info("OnDelTagsTask", "doTask1,\u5220\u9664\u6210\u529f\u7684\u522b\u540d = " + successTags + " \u5220\u9664\u5931\u8d25\u7684\u522b\u540d= " + failedTags + "" + statusCode);
                    if (successTags.size() > 0) {
                        PushClientManager.getInstance();
                        try {
                            if (successTags.size() > 0) {
                                // Each successfully deleted tag key is removed from the stored
                                // JSON. For example, {"a":100,"b":200} minus "a" becomes
                                // {"b":200}. A missing stored value starts from an empty object,
                                // so the removal just has nothing to remove.
                                String storedTags = ((PushStore) appContextHolder.getStore()).prefs.getString("APP_TAGS", null);
                                JSONObject jSONObject = TextUtils.isEmpty(storedTags) ? new JSONObject() : new JSONObject(storedTags);
                                for (String tag : (ArrayList<String>) successTags) {
                                    jSONObject.remove(tag);
                                }
                                String tagsJson = jSONObject.toString();
                                if (TextUtils.isEmpty(tagsJson)) {
                                    PushStore pushStore = (PushStore) appContextHolder.getStore();
                                    pushStore.prefs.remove("APP_TAGS");
                                } else {
                                    ((PushStore) appContextHolder.getStore()).prefs.putString("APP_TAGS", tagsJson);
                                }
                            }
                        } catch (JSONException e) {
                            // On unreadable stored JSON, the stored tag set is dropped entirely.
                            e.printStackTrace();
                            PushStore pushStore = (PushStore) appContextHolder.getStore();
                            pushStore.prefs.remove("APP_TAGS");
                        }
                    }
                    // Releases the pending request, then queues the tag result with kind 0, the
                    // same pattern as type 3.
                    PushClientManager.getInstance().releaseRequest(tagsTaskCommand.packageName, statusCode);
                    TaskDispatcher.submit(new DelTagsRunnable(this, statusCode, successTags, failedTags, packageName, 0));
                }
                if (successAliases.size() > 0 || failedAliases.size() > 0) {
                    PushLog.info("OnDelTagsTask", "doTask1,\u5220\u9664\u6210\u529f\u7684\u6807\u7b7e = " + successTags + " \u5220\u9664\u5931\u8d25\u7684\u6807\u7b7e= " + failedTags + "" + statusCode);
                    if (successAliases.size() > 0) {
                        PushClientManager clientManager = PushClientManager.getInstance();
                        // The saved alias is cleared in memory and in storage only if it is among
                        // the deleted aliases. Deleting some other alias leaves the current one in
                        // place.
                        if (successAliases.contains(clientManager.alias)) {
                            clientManager.alias = null;
                            ((PushStore) appContextHolder.getStore()).prefs.remove("APP_ALIAS");
                        }
                    }
                    PushClientManager.getInstance().releaseRequest(tagsTaskCommand.packageName, statusCode);
                    // Queues the alias deletion result with kind 1.
                    TaskDispatcher.submit(new DelTagsRunnable(this, statusCode, successAliases, failedAliases, packageName, 1));
                }
                return;
            }
            case 11: {
                DispatcherCommand dispatcherCommand = (DispatcherCommand) pushCommand;
                int environment = dispatcherCommand.environment;
                int area = dispatcherCommand.area;
                // Stores the dispatch environment and area as given, without checking them, so
                // later readers of these cache keys see the server's values unchanged.
                CacheManager.getInstance().putInt("key_dispatch_environment", environment);
                CacheManager.getInstance().putInt("key_dispatch_area", area);
                PushLog.debug("OnDispatcherReceiveTask", "environment  and area=" + environment + "  ; " + area);
                return;
            }
            case 12: {
                ListenerCommand listenerCommand = (ListenerCommand) pushCommand;
                // Queues a CallbackRunnable with the number 23 and the listener command; nothing
                // else happens here.
                TaskDispatcher.submit(new CallbackRunnable(this, 23, listenerCommand));
                return;
            }
            case 13: {
                CallbackCommand callbackCommand = (CallbackCommand) pushCommand;
                // Same handoff as above, with the number 24 and the callback command.
                TaskDispatcher.submit(new CallbackRunnable(this, 24, callbackCommand));
                return;
            }
            case 14: {
                MessageCommand messageCommand = (MessageCommand) pushCommand;
                TransmitItem transmitItem = messageCommand.message;
                // Only message type 0 is acknowledged, and it is acknowledged before the signature
                // check, so even a message that later fails the check has been acked.
                if (transmitItem != null && transmitItem.messageType == 0) {
                    ClientAckCommand clientAckCommand = new ClientAckCommand(String.valueOf(messageCommand.messageId));
                    PushClientManager.getInstance().sendCommand(clientAckCommand);
                }
                PushClientManager.getInstance();
                PublicKey publicKey = KeyUtils.getPublicKey(context);
                String signContent;
                // Verifies the command's explicit sign content when present. Otherwise the content
                // is rebuilt from the message, and it is null when there is no message.
                if (TextUtils.isEmpty(messageCommand.signContent)) {
                    TransmitItem message = messageCommand.message;
                    signContent = message == null ? null : message.buildSignContent();
                } else {
                    signContent = messageCommand.signContent;
                }
                if (!BaseTask.verifySignature(publicKey, signContent, messageCommand.signature)) {
                    // A failed signature sets resultCode 1021 and delivers nothing to the
                    // callback.
                    this.resultCode = 1021;
                } else if (transmitItem != null) {
                    int messageType = transmitItem.messageType;
                    // Message type 1 reports an expired message, type 2 is a call message, and any
                    // other type is delivered as a normal transmission. All three set resultCode 0
                    // on delivery.
                    if (messageType == 1) {
                        PushLog.debug("OnMessageTask", "tragetType is Expired msg =" + transmitItem.messageId);
                        this.pushCallback.onTransmissionMessageExpired(transmitItem);
                        this.resultCode = 0;
                    } else if (messageType == 2) {
                        PushLog.debug("OnMessageTask", "call message arrived" + transmitItem.messageId);
                        PushCallback pushCallback = this.pushCallback;
                        // Call messages need a CallCallback listener. Otherwise resultCode becomes
                        // 2816 and the message is not delivered.
                        if (pushCallback instanceof CallCallback) {
                            CallCallback callCallback = (CallCallback) pushCallback;
                            String valueOf = String.valueOf(transmitItem.messageId);
                            String content = transmitItem.content;
                            CallMessage callMessage = new CallMessage();
                            callMessage.content = content;
                            callMessage.messageId = valueOf;
                            callCallback.onCallMessage(callMessage);
                            this.resultCode = 0;
                        } else {
                            // No call-capable listener is registered, so this result code is the
                            // only outcome of the call message.
                            this.resultCode = 2816;
                        }
                    } else {
                        PushLog.debug("OnMessageTask", "tragetType is " + transmitItem.targetType + " ; messageId is " + transmitItem.messageId);
                        this.pushCallback.onTransmissionMessage(context, transmitItem);
                        this.resultCode = 0;
                    }
                } else {
                    // A verified command without a message body yields resultCode 2807.
                    this.resultCode = 2807;
                    PushLog.error("OnMessageTask", " message is null");
                }
                return;
            }
            default:
                // A null command is logged and ignored before the cast.
                if (pushCommand == null) {
                    PushLog.error("OnNotificationArrivedTask", "command is null");
                    return;
                }
                NotificationArrivedCommand arrivedCommand = (NotificationArrivedCommand) pushCommand;
                // If the app does not declare the service receive action, a notification that is
                // missing or not marked to show in foreground is reported as event 2101 and
                // dropped before any ack or signature check.
                boolean hasServiceReceiver = PermissionUtils.supportsAction(context, context.getPackageName(), "com.vivo.pushservice.action.RECEIVE");
                if (!hasServiceReceiver) {
                    PushNotifyItem pushNotifyItem = arrivedCommand.notification;
                    if (pushNotifyItem == null || !pushNotifyItem.showInForeground) {
                        ReportCommand reportCommand = new ReportCommand(2101L);
                        HashMap hashMap = new HashMap();
                        hashMap.put("messageID", String.valueOf(arrivedCommand.messageId));
                        String remoteAppId = ((PushStore) appContextHolder.getStore()).getRemoteAppId();
                        if (!TextUtils.isEmpty(remoteAppId)) {
                            hashMap.put("remoteAppId", remoteAppId);
                        }
                        reportCommand.params = hashMap;
                        PushClientManager.getInstance().sendCommand(reportCommand);
                        PushLog.debug("OnNotificationArrivedTask", "PushMessageReceiver " + context.getPackageName() + " isMsgNoShowOnForeground :" + arrivedCommand.messageId);
                        return;
                    }
                }
                // Every notification that gets past the foreground filter is acknowledged first,
                // then checked, so even notifications that fail verification have been acked.
                ClientAckCommand clientAckCommand = new ClientAckCommand(String.valueOf(arrivedCommand.messageId));
                PushClientManager.getInstance().sendCommand(clientAckCommand);
                PushClientManager.getInstance();
                PublicKey publicKey = KeyUtils.getPublicKey(context);
                String signContent;
                // Uses the explicit sign content when present, otherwise the JSON form of the
                // notification, and null when neither is available.
                if (TextUtils.isEmpty(arrivedCommand.signContent)) {
                    PushNotifyItem notification = arrivedCommand.notification;
                    signContent = notification != null ? CommonUtils.messageToJsonString(notification) : null;
                } else {
                    signContent = arrivedCommand.signContent;
                }
                // A signature mismatch reports event 1021 with the message id and optional remote
                // app id, and the notification is not shown.
                if (!BaseTask.verifySignature(publicKey, signContent, arrivedCommand.signature)) {
                    ReportCommand reportCommand = new ReportCommand(1021L);
                    HashMap hashMap = new HashMap();
                    hashMap.put("messageID", String.valueOf(arrivedCommand.messageId));
                    String remoteAppId = ((PushStore) appContextHolder.getStore()).getRemoteAppId();
                    if (!TextUtils.isEmpty(remoteAppId)) {
                        hashMap.put("remoteAppId", remoteAppId);
                    }
                    reportCommand.params = hashMap;
                    PushClientManager.getInstance().sendCommand(reportCommand);
                    PushLog.debug("OnNotificationArrivedTask", "vertifyMsg not match =" + arrivedCommand.messageId);
                    return;
                }
                PushNotifyItem pushNotifyItem = arrivedCommand.notification;
                // A verified command with no notification body is reported as event 1027 through
                // ReportUtils.
                if (pushNotifyItem == null) {
                    PushLog.error("OnNotificationArrivedTask", "notify is null");
                    PushLog.traceFailure("\u901a\u77e5\u5185\u5bb9\u4e3a\u7a7a\uff0c" + arrivedCommand.messageId);
                    ReportUtils.reportEvent(arrivedCommand.messageId, 1027L);
                    return;
                }
                PushLog.debug("OnNotificationArrivedTask", "targetType is " + pushNotifyItem.targetType + " ; target is " + pushNotifyItem.target);
                // Showing the notification is left to NotificationArrivedRunnable on the
                // dispatcher handler, which also learns whether the service receiver exists. With
                // no handler, nothing is shown.
                NotificationArrivedRunnable arrivedRunnable = new NotificationArrivedRunnable(this, pushNotifyItem, arrivedCommand, hasServiceReceiver);
                Handler handler = TaskDispatcher.handler;
                if (handler != null) {
                    handler.post(arrivedRunnable);
                }
                return;
        }
    }
}
