package app.bridge

import app.push.PushUtils

suspend fun bondStateCollect(bridge: WorkoutBridge) {
    // Suspends on the Bluetooth state, building a BluetoothStatePush from this bridge.
    PushUtils.awaitFirst(bridge.bluetoothStateMonitor.state) { BluetoothStatePush(bridge) }
}
