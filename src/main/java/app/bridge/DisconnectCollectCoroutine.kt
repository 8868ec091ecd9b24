package app.bridge

import app.push.PushUtils

suspend fun disconnectCollect(bridge: WorkoutBridge) {
    // Suspends on the connection state, building a DeviceStatePush from this bridge.
    PushUtils.awaitFirst(bridge.bleManager.connectionStateReadOnly) { DeviceStatePush(bridge) }
}
