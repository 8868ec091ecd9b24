/*
 * Runnable that carries a target, an int code and a payload, and performs one action chosen by
 * kind. The actions are delivering activity and permission results, forwarding input events,
 * notifying init listeners, posting a foreground notification, forwarding a data message to a
 * processing service, reporting a failure, and sending push-client requests built from a string
 * parameter. Several constructors fix kind for their own argument shape (5 for an intent handler,
 * 9 for a failure listener, 4 for init callbacks), while the general ones take kind explicitly.
 * What target, code and payload mean changes with kind, and each branch casts them, so a kind
 * paired with the wrong objects fails with ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.msp.push.service.DataMessageReceivingService;

import app.activityresult.RegisteredCallback;
import androidx.activity.result.ActivityResultCallback;
import app.activityresult.ActivityResultRegistry;
import app.background.ActionHandler;
import app.emoji.InitListener;
import app.hilt.component.ComponentSupplierImpl;
import app.input.Listener;
import messagelog.MessageLogger;
import app.permissions.PermissionCallback;
import app.push.InputReader;
import app.push.job.SdkRegistry;
import client.PushClientManager;
import app.pushclient.ResultHandler;
import vivoclient.VivoPushManager;
import app.pushmessage.PushMessage;
import app.pushmessage.PushMessageImpl;
import setting.PushSetting;
import app.util.FailureListener;
import core.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DispatchRunnable implements Runnable {

    // Selects which action run() performs.
    public int kind;
    /**
     * The main object of the branch; in kind 9 it holds the message string and in kind 4 an
     * optional Throwable.
     */
    public final Object target;
    /**
     * A request code, message id, notification id or init state depending on kind; in the default
     * branch the values 3 and 4 choose which push request is built.
     */
    public final int code;
    /**
     * A secondary object; in kind 4 it is a private copy of the listener list.
     */
    public final Object payload;

    public DispatchRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * Kind 5: payload holds the handler and target the intent, and run passes both along with the
     * request id.
     */
    public DispatchRunnable(Object handler, Intent intent, int requestId) {
        this.kind = 5;
        this.payload = handler;
        this.target = intent;
        this.code = requestId;
    }

    public DispatchRunnable(Object target, Object payload, int requestId, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.code = requestId;
    }

    /**
     * Kind 9: the int is passed through as the failure code and the string as the message.
     */
    public DispatchRunnable(FailureListener failureListener, int finishTimestamp, String configuredDeadline) {
        this.kind = 9;
        this.payload = failureListener;
        this.code = finishTimestamp;
        this.target = configuredDeadline;
    }

    /**
     * Wraps the single listener in a one-element list after rejecting null.
     */
    public DispatchRunnable(InitListener initCallback, int currentState) {
        this(Arrays.asList(Objects.requireNonNull(initCallback, "initCallback cannot be null")), currentState, null);
        this.kind = 4;
    }

    public DispatchRunnable(int currentState, ArrayList initCallbacks) {
        this(initCallbacks, currentState, null);
        this.kind = 4;
    }

    /**
     * Copying the list means later changes by the caller do not affect which listeners run; a null
     * list throws NullPointerException.
     */
    public DispatchRunnable(List initCallbacks, int currentState, Throwable ex) {
        this.kind = 4;
        if (initCallbacks == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        } else {
            this.payload = new ArrayList(initCallbacks);
            this.code = currentState;
            this.target = ex;
        }
    }

    @Override
    public final void run() {
        int i;
        switch (this.kind) {
            case 0:
                ActivityResultRegistry registry = (ActivityResultRegistry) this.target;
                Object resultObject = ((ComponentSupplierImpl) this.payload).target;
                // The request code is mapped to its registered key first, and an unknown code
                // drops the result.
                String key = (String) registry.requestCodeToKey.get(this.code);
                if (key != null) {
                    RegisteredCallback registeredCallback = (RegisteredCallback) registry.keyToCallback.get(key);
                    // With no live callback, the result is stored in pendingResults under the key
                    // and any saved bundle entry for that key is dropped.
                    if (registeredCallback == null || registeredCallback.callback == null) {
                        registry.pendingResultsBundle.remove(key);
                        registry.pendingResults.put(key, resultObject);
                        return;
                    }
                    ActivityResultCallback callback = registeredCallback.callback;
                    // The result is delivered only if the key was still marked as launched, and
                    // the removal makes delivery happen once per launch.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(resultObject);
                    }
                }
                return;
            case 1:
                ActivityResultRegistry failedRegistry = (ActivityResultRegistry) this.target;
                // A failed IntentSender launch is reported through the normal dispatchResult path
                // as result code 0, with the exception attached to an intent-sender request
                // intent.
                Intent exceptionIntent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload);
                failedRegistry.dispatchResult(this.code, 0, exceptionIntent);
                return;
            case 2:
                String[] permissions = (String[]) this.payload;
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) this.target;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int permissionCount = permissions.length;
                // grantResults is filled in order from the package manager's current state for
                // each permission and then reported with the original request code, so the
                // callback sees the same arrays a real permission request produces.
                for (i = 0; i < permissionCount; i++) {
                    grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                }
                ((PermissionCallback) activity).onRequestPermissionsResult(this.code, permissions, grantResults);
                return;
            case 3:
                Listener listener = (Listener) ((InputReader) this.payload).listener;
                if (listener != null) {
                    listener.onEvent(this.code);
                    return;
                }
                return;
            case 4:
                List list = (List) this.payload;
                int callbackCount = list.size();
                // Only state 1 calls onStart on every listener, in list order; any other state
                // only null-checks each element through getClass.
                if (this.code != 1) {
                    for (i = 0; i < callbackCount; i++) {
                        InitListener initCallback = (InitListener) list.get(i);
                        initCallback.getClass();
                    }
                    return;
                }
                for (i = 0; i < callbackCount; i++) {
                    ((InitListener) list.get(i)).onStart();
                }
                return;
            case 5:
                ((ActionHandler) this.payload).handle((Intent) this.target, this.code);
                return;
            case 6:
                NotificationManager notificationManager = ((SystemForegroundService) this.target).e;
                Notification notification = (Notification) this.payload;
                // Posts the notification under id code, replacing any earlier one with the same
                // id.
                notificationManager.notify(this.code, notification);
                return;
            case 7:
                ((BottomSheetBehavior) this.target).K((View) this.payload, this.code, false);
                return;
            case 8:
                DataMessageReceivingService dataMessageReceivingService = (DataMessageReceivingService) this.target;
                Intent intent = (Intent) this.payload;
                int messageId = this.code;
                // Forwarding runs inside a synchronized block. Every failure, whether a null
                // processing intent, a null result from startService or an exception, is logged
                // rather than thrown.
                synchronized (dataMessageReceivingService.a) {
                    try {
                        MessageLogger.info("DataMessageReceivingService", "Forwarding message #" + messageId + " to processing layer");
                        Intent processingIntent = dataMessageReceivingService.a(intent);
                        if (processingIntent == null) {
                            MessageLogger.error("DataMessageReceivingService", "Failed to create processing intent for message #" + messageId);
                        } else {
                            ComponentName componentName = dataMessageReceivingService.startService(processingIntent);
                            if (componentName != null) {
                                MessageLogger.info("DataMessageReceivingService", "Successfully started processing service for message #" + messageId + ", component: " + componentName.getClassName());
                            } else {
                                MessageLogger.warn("DataMessageReceivingService", "Failed to start processing service for message #" + messageId);
                            }
                        }
                    } catch (Exception e) {
                        MessageLogger.error("DataMessageReceivingService", "Error forwarding message #" + messageId + ": " + e.getMessage());
                    }
                }
                return;
            case 9:
                FailureListener failureListener = (FailureListener) this.payload;
                // With a null listener the failure is dropped without a report.
                if (failureListener != null) {
                    String message = (String) this.target;
                    failureListener.onFailure(this.code, message);
                    return;
                }
                return;
            default:
                Object param = this.payload;
                AppContextHolder holder = PushSetting.holder;
                // Code 3: a null string throws, and the request is also skipped when no app key is
                // set, when the string is empty or longer than 70 characters, or when the interval
                // since lastSendTime has not elapsed. With the SDK flag set, a ready SDK and a
                // non-empty token are also required.
                if (this.code == 3) {
                    VivoPushManager vivoPushManager = VivoPushManager.getInstance(holder.getContext());
                    String predicate = (String) param;
                    if (vivoPushManager.isSupported()) {
                        ArrayList alias = new ArrayList();
                        if (predicate == null) {
                            throw new IllegalArgumentException("PushManager String param should not be ".concat(String.valueOf(predicate)));
                        } else {
                            alias.add(predicate);
                            PushClientManager pushClientManager = PushClientManager.getInstance();
                            String appId = VivoPushManager.getAppId();
                            String appKey = VivoPushManager.getAppKey();
                            if (pushClientManager.context == null) {
                            } else if (TextUtils.isEmpty(pushClientManager.appKey)) {
                                return;
                            } else {
                                if (!TextUtils.isEmpty(predicate)) {
                                    if (predicate.length() > 70L) {
                                        return;
                                    } else if (PushClientManager.isIntervalElapsed(pushClientManager.lastSendTime)) {
                                        if (!pushClientManager.useSdkFlag || pushClientManager.isSdkReady() && !TextUtils.isEmpty(((SdkRegistry) holder.pushRegistry).getToken())) {
                                            // Built as command 100 with type argument 0.
                                            // lastSendTime is stamped before sending, so another
                                            // call inside the interval is skipped; the request id
                                            // from registerHandler is attached, sent and then
                                            // tracked.
                                            PushMessage pushMessageImpl = new PushMessageImpl(pushClientManager.context.getPackageName(), alias, 0);
                                            pushMessageImpl.command = 100;
                                            pushMessageImpl.appId = appId;
                                            pushMessageImpl.appKey = appKey;
                                            pushClientManager.lastSendTime = SystemClock.elapsedRealtime();
                                            String predicate2 = pushClientManager.registerHandler(new ResultHandler(null));
                                            pushMessageImpl.requestId = predicate2;
                                            pushClientManager.send(pushMessageImpl);
                                            pushClientManager.trackRequest(predicate2);
                                        }
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } else if (this.code == 4) {
                    // Code 4 follows the same flow with command 500 and type argument 1, gated by
                    // lastRegTime instead. The time is stamped before the length check, so a
                    // string that is rejected still starts a new interval.
                    VivoPushManager vivoPushManager2 = VivoPushManager.getInstance(holder.getContext());
                    String predicate = (String) param;
                    if (vivoPushManager2.isSupported()) {
                        ArrayList arrayList = new ArrayList(1);
                        arrayList.add(predicate);
                        PushClientManager pushClientManager2 = PushClientManager.getInstance();
                        String appId2 = VivoPushManager.getAppId();
                        String appKey2 = VivoPushManager.getAppKey();
                        if (pushClientManager2.context == null) {
                        } else if (PushClientManager.isIntervalElapsed(pushClientManager2.lastRegTime)) {
                            pushClientManager2.lastRegTime = SystemClock.elapsedRealtime();
                            if (arrayList.size() < 0) {
                                return;
                            } else {
                                Iterator it = arrayList.iterator();
                                // The loop returns as soon as any entry is longer than 70
                                // characters; only when every entry passes does it reach the SDK
                                // check and the send.
                                do {
                                    if (!it.hasNext()) {
                                        if (!pushClientManager2.useSdkFlag || pushClientManager2.isSdkReady() && !TextUtils.isEmpty(((SdkRegistry) holder.pushRegistry).getToken())) {
                                            PushMessage pushMessageImpl2 = new PushMessageImpl(pushClientManager2.context.getPackageName(), arrayList, 1);
                                            pushMessageImpl2.command = 500;
                                            pushMessageImpl2.appId = appId2;
                                            pushMessageImpl2.appKey = appKey2;
                                            String predicate3 = pushClientManager2.registerHandler(new ResultHandler(null));
                                            pushMessageImpl2.requestId = predicate3;
                                            pushClientManager2.send(pushMessageImpl2);
                                            pushClientManager2.trackRequest(predicate3);
                                            return;
                                        }
                                        return;
                                    }
                                } while (((String) it.next()).length() <= 70L);
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
        }
    }
}
