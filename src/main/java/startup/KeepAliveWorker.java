package startup;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.permission.AppLog;

import com.weltevel.app.sync.DataSyncService;

/** Starts DataSyncService again; a start that fails is retried. */
public final class KeepAliveWorker extends Worker {

    public KeepAliveWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            Context context = getApplicationContext();
            context.startForegroundService(new Intent(context, DataSyncService.class));
            return Result.success();
        } catch (Exception e) {
            AppLog.error("KeepAliveWorker", "启动 DataSyncService 失败", e);
            return Result.retry();
        }
    }
}
