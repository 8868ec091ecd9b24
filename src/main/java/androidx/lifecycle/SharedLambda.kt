/*
 * Bundles several small jobs into one callable whose constructor id picks the job to run against
 * the stored target. invoke returns a result for ids 0 to 3 and 7. Ids 4 to 6 go through runAction
 * and yield Unit, and every unmatched id builds the WebView asset loader. Each branch casts target
 * to the type its id expects, so a wrong pairing throws ClassCastException.
 */
package androidx.lifecycle

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.webkit.WebViewAssetLoader
import app.ble.BleManager as BleCommandManager
import app.ble.DisconnectedState
import app.ble.ScanningState
import app.bridge.DeviceBridge as WorkoutBridge
import com.weltevel.app.ui.MainActivity
import db.AppDatabase
import db.SqlHelperConfig
import filter.LegacyFilter
import kotlinx.coroutines.flow.Flow
import app.permission.AppLog
import app.flow.FilterItem
import org.json.JSONObject
import web.ActivityWebView
import app.webview.LoadModeProvider
import app.webview.OfflineWebEnvironment
import app.webview.UploadsHandler
import java.io.File

// Several small lambda bodies share this one class; [id] selects which body runs on [target].
class SharedLambda(
    private val id: Int,
    private val target: Any,
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (id) {
            0 -> {
                val owner = target as ViewModelStoreOwner
                val store = owner.viewModelStore
                val defaultExtras: CreationExtras =
                    if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                // If the store already holds a saved-state holder of this type under the fixed
                // key, that one is returned. Otherwise a new one is stored under the same key, so
                // each owner keeps a single instance.
                var viewModel = store["androidx.lifecycle.internal.SavedStateHandlesVM"]
                if (SavedStateHandlesVM::class.java.isInstance(viewModel)) {
                    return viewModel as SavedStateHandlesVM
                }
                val extras = MutableCreationExtras(defaultExtras)
                extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] =
                    "androidx.lifecycle.internal.SavedStateHandlesVM"
                viewModel = try {
                    SavedStateHandlesVM()
                } catch (e: AbstractMethodError) {
                    throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
                }
                store.put("androidx.lifecycle.internal.SavedStateHandlesVM", viewModel)
                return viewModel
            }
            1 -> {
                val thisRef = target as ActivityWebView
                return thisRef.create()
            }
            2 -> {
                val config = target as SqlHelperConfig
                val db =
                    if (config.name != null && config.noBackup) {
                        // With a non-null name and noBackup set, the database file goes into the
                        // context's no-backup directory by absolute path. Otherwise the name is
                        // passed on unchanged, null included.
                        val dbFile = File(config.context.noBackupFilesDir, config.name)
                        AppDatabase(config.context, dbFile.absolutePath, LegacyFilter(16, null), config.callback, config.allowDataLossOnRecovery)
                    } else {
                        AppDatabase(config.context, config.name, LegacyFilter(16, null), config.callback, config.allowDataLossOnRecovery)
                    }
                db.setWriteAheadLoggingEnabled(config.walEnabled)
                return db
            }
            3 -> {
                // Returns one null slot per flow, e.g. three flows give an array of three nulls.
                return arrayOfNulls<FilterItem>((target as Array<Flow<*>>).size)
            }
            // These ids only have side effects. Returning Unit lets callers cast this object to ()
            // -> Unit, as the scan collector does for id 4.
            4, 5, 6 -> {
                runAction()
                return Unit
            }
            7 -> {
                val provider = target as LoadModeProvider
                return provider.context.getSharedPreferences("h5_runtime_prefs", Context.MODE_PRIVATE)
            }
            else -> {
                // Every id not matched above ends here, so the target must be an
                // OfflineWebEnvironment.
                val environment = target as OfflineWebEnvironment
                // Only https is allowed on the asset domain. /offline/ is served from the
                // environment's offline directory and /uploads/ by UploadsHandler.
                return WebViewAssetLoader.Builder()
                    .setDomain("appassets.androidplatform.net")
                    .setHttpAllowed(false)
                    .addPathHandler(
                        "/offline/",
                        WebViewAssetLoader.InternalStoragePathHandler(environment.context, environment.offlineDir),
                    )
                    .addPathHandler("/uploads/", UploadsHandler(environment.context))
                    .build()
            }
        }
    }

    fun runAction() {
        when (id) {
            4 -> {
                // 停止扫描；仍处于扫描状态时切回断开状态
                val manager = target as BleCommandManager
                manager.client.cancelScan()
                val st = manager.connectionState
                // The state is reset only while still scanning, so a state that has already moved
                // on is not overwritten.
                if (st.value is ScanningState) st.value = DisconnectedState.INSTANCE
            }
            5 -> {
                val bridge = target as WorkoutBridge
                val refreshData = JSONObject()
                refreshData.put("success", true)
                bridge.emitEvent("onRefreshComplete", refreshData)
            }
            else -> {
                val activity = target as MainActivity
                val cb = activity.notificationPermissionCallback
                // The callback is cleared before it is called, so it fires once per request. A
                // null callback is skipped.
                activity.notificationPermissionCallback = null
                AppLog.d("MainActivity", "用户取消通知权限申请 (rationale)")
                cb?.invoke(false)
            }
        }
    }
}
