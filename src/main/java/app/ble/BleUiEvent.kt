package app.ble

/** BleManager 推给界面的一次性事件。 */
sealed class BleUiEvent {
    /** 戒指认证失败。 */
    object AuthenticationFailed : BleUiEvent()
}
