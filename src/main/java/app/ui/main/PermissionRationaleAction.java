/*
 * Zero-argument Kotlin function used as a rationale dialog action. It reports a yes-or-no decision
 * to the stored callback and always returns Unit.
 */
package app.ui.main;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import app.permission.AppLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 权限说明对话框的按钮动作。
 *
 * <p>{@link #mode} 为 0 时视为用户取消，回调 {@code false}；其他值回调 {@code true}。
 */
public final class PermissionRationaleAction extends Lambda implements Function0 {

    /** 0 = 取消；其他 = 继续。 */
    public final int mode;

    /** 接收是否继续申请权限的回调。 */
    public final Function1 callback;

    public PermissionRationaleAction(int mode, Function1 callback) {
        super(0);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        // Only mode 0 writes a log line; every other mode answers true without logging.
        switch (mode) {
            case 0: {
                AppLog.debug("MainActivity", "用户取消 BLE-Connect 权限申请 (rationale)");
                callback.invoke(Boolean.FALSE);
                break;
            }
            default: {
                callback.invoke(Boolean.TRUE);
                break;
            }
        }
        return result;
    }
}
