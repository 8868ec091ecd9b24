/*
 * One FlowCollector serves three uses, chosen by the eventType integer. Target is cast differently
 * in each branch: a downstream collector, the health data collector, or MainActivity. The casts
 * are unchecked, so the target passed in must match the eventType or emit throws
 * ClassCastException.
 */
package app.ble

import android.app.AlertDialog
import android.widget.Toast
import app.permission.AppLog
import app.ui.main.DialogClickListener
import app.update.DoneState
import app.update.DownloadEvent
import app.update.FailedState
import com.weltevel.app.ui.MainActivity
import com.weidu.smartring.android.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通用 FlowCollector，按 eventType 区分：
 * 0 把连接状态映射为“是否已连接”转发给下游，1 在用户解绑时清空查询新鲜度缓存，
 * 其余处理 APK 下载事件。
 */
class UiEventCollector(
    private val eventType: Int,
    private val target: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (eventType) {
            // Each emitted state becomes one Boolean downstream, true only for ConnectedState.
            0 -> (target as FlowCollector<Any?>).emit(value is ConnectedState)
            1 -> {
                // A false value leaves the cache alone.
                if (value as Boolean) {
                    AppLog.debug("DataCollector", "用户主动断开（解绑），清查询新鲜度缓存")
                    val freshness = (target as HealthDataCollector).freshness
                    // The clear holds the map's own monitor, so it does not overlap with code that
                    // synchronizes on the same object.
                    synchronized(freshness) {
                        freshness.clear()
                    }
                }
            }
            else -> when (val event = value as DownloadEvent) {
                is DoneState -> {
                    val activity = target as MainActivity
                    // A download that finishes while the activity is closing or destroyed shows no
                    // dialog.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        // The dialog appears only if the downloaded APK is found; "install now"
                        // goes to DialogClickListener with action 0, and "later" just closes.
                        if (activity.apkDownloader.findDownloadedApk() != null) {
                            AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.download_done_title))
                                .setMessage(activity.getString(R.string.download_done_msg))
                                .setPositiveButton(activity.getString(R.string.install_now), DialogClickListener(activity, 0))
                                .setNegativeButton(activity.getString(R.string.later), null)
                                .show()
                        }
                    }
                }
                is FailedState -> Toast.makeText(target as MainActivity, event.message, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }
}
