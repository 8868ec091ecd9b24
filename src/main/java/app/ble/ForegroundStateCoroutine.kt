/*
 * Runs post-connect initialization on the health data collector, then one refresh whose second
 * flag says whether the app process is at least STARTED; the small class runs this as a coroutine
 * body.
 */
package app.ble

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** 连接后初始化，再按应用是否在前台刷新数据。 */
internal suspend fun HealthDataCollector.runForegroundState() {
    initAfterConnect()
    // STARTED or RESUMED gives true, while CREATED or lower (app in the background) passes false
    // to refresh.
    val isForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    @Suppress("UNCHECKED_CAST")
    refresh(false, isForeground, ProgressLogger.progressLogger as (Int, Int, String) -> Unit, CollectionProbe.refreshDoneLogger as () -> Unit)
}

/** 作为协程体启动 [runForegroundState]（app.flow.DataCollector 连上后启动）。 */
class ForegroundStateCoroutine(private val collector: HealthDataCollector, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = collector.runForegroundState()
}
