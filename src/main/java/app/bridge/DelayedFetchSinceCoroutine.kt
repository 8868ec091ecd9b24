package app.bridge

import app.push.PushUtils

suspend fun delayedFetchSince(bridge: WorkoutBridge, sinceTime: Long): Any? {
    // Gives null when no reading matching sinceTime arrives within 22 seconds.
    return PushUtils.withTimeoutOrNull(22_000L) {
        PushUtils.firstMatching(bridge.bleManager.sinceFlow) { RecentReadingFilter(sinceTime) }
    }
}
