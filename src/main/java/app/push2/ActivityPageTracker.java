/*
 * Records how long each activity stays in the foreground and stores the result as a stats record.
 * onActivityResumed stamps the resume time in epoch seconds. onActivityPaused turns that stamp and
 * the current time into a text record, wraps it in a StatsPayload of type 19, and saves it through
 * PayloadSender under the app id found through StatsDispatcher and ConfigRegistry. The context
 * field must be set before the first pause is handled, and only the resume and pause callbacks do
 * any work.
 */
package app.push2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import pushclient.ConfigRegistry;
import pushclient.PushAppInfo;
import pushinfo.PushMessageInfo;

public final class ActivityPageTracker implements Application.ActivityLifecycleCallbacks {

    public Context context;

    /**
     * Epoch seconds as text from the last resume; empty means no visit is waiting to be recorded.
     */
    public String resumeTime;

    public String activityName;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        String localClassName = activity.getLocalClassName();
        // A pause with no earlier resume, or an activity with no name, records nothing.
        if (!TextUtils.isEmpty(resumeTime) && !TextUtils.isEmpty(localClassName)) {
            activityName = "";
            if (!TextUtils.isEmpty("") && !TextUtils.equals(activityName, localClassName)) {
                resumeTime = "";
                return;
            }
            Context context = this.context;
            // Builds "package|class:resume,pause", so a visit resumed at 1000 and paused at 1030
            // gives "pkg|Main:1000,1030".
            String page = context.getPackageName() + "|" + localClassName + ":" + resumeTime + ","
                    + String.valueOf(System.currentTimeMillis() / 1000L);

            StatsPayload pushCacheRecord = new StatsPayload();
            pushCacheRecord.content = page;
            pushCacheRecord.timestamp = System.currentTimeMillis();
            pushCacheRecord.issetBitVector.set(0, true);
            pushCacheRecord.type = 19;

            String config = "";
            PushMessageInfo pushMessageInfo = (PushMessageInfo) StatsDispatcher.getInstance().data;
            // With no PushMessageInfo in the dispatcher the app id stays empty, and the record is
            // not saved.
            if (pushMessageInfo != null) {
                config = ((PushAppInfo) ConfigRegistry.getInstance(pushMessageInfo.context).appInfo).appId;
            }

            if (!TextUtils.isEmpty(config) && !TextUtils.isEmpty(pushCacheRecord.content)) {
                PayloadSender.saveMessage(context, pushCacheRecord, config);
            }
            // Cleared even when nothing was saved, so a second pause without a new resume is
            // ignored.
            resumeTime = "";
            activityName = "";
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (TextUtils.isEmpty(activityName)) {
            activityName = activity.getLocalClassName();
        }
        resumeTime = String.valueOf(System.currentTimeMillis() / 1000L);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
