package app.bridge

import app.push.PushUtils

suspend fun jobStateCollect(bridge: WorkoutBridge) {
    // Suspends on the job state flow, building a StepsPush from this bridge.
    PushUtils.awaitFirst(bridge.bleManager.jobStateFlow) { StepsPush(bridge) }
}
