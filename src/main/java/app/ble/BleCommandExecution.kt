/*
 * Runs one pending command on the BLE connection and settles it. An exception marks it failed, and
 * a command with no completion signals succeeds at once. Any other command gets a timeout job that
 * fails it after timeoutMs if it is still pending.
 */
package app.ble

import app.permission.AppLog
import com.caltenex.ble.conn.CRPBleConnection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun BleCommandManager.executeCommand(command: PendingCommand, connection: CRPBleConnection) {
    try {
        AppLog.info("BleManager", "BLE SDK 调用开始: ${describe(command)}")
        command.execute(connection)
        AppLog.info("BleManager", "BLE SDK 调用返回: ${describe(command)}")
    } catch (e: Exception) {
        AppLog.error("BleManager", "BLE 命令执行失败: ${describe(command)}", e)
        completeCommand(command, success = false, reason = "exception")
        return
    }

    if (command.completionSignals.isEmpty()) {
        completeCommand(command, success = true, reason = "fire-and-forget")
        return
    }

    // The delay runs in the manager's scope, so it outlives this call. When it fires, it only
    // fails the command if a handle is still stored for this id.
    val timeoutJob = scope.launch {
        delay(command.timeoutMs)
        if (pendingHandles[command.commandId] != null) {
            AppLog.warn("BleManager", "BLE 命令超时: command=${describe(command)}, timeoutMs=${command.timeoutMs}")
            completeCommand(command, success = false, reason = "timeout")
        }
    }
    // Under the lock, only a command still in runningCommands keeps its timeout job. Otherwise the
    // job is cancelled during its delay, so it never fires.
    synchronized(lock) {
        if (runningCommands.containsKey(command.commandId)) {
            pendingHandles[command.commandId] = timeoutJob
        } else {
            timeoutJob.cancel()
        }
    }
}
