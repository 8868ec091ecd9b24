package app.ui.main;

import a7.i_2;

import app.permission.AppLog;

import z6.a_2;
import z6.l_2;

/**
 * 权限说明对话框的按钮动作。
 *
 * <p>{@link #mode} 为 0 时视为用户取消，回调 {@code false}；其他值回调 {@code true}。
 */
public final class PermissionRationaleAction extends i_2 implements a_2 {

    /** 0 = 取消；其他 = 继续。 */
    public final int mode;

    /** 接收是否继续申请权限的回调。 */
    public final l_2 callback;

    public PermissionRationaleAction(int mode, l_2 callback) {
        super(0);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        m6.l_2 result = m6.l_2.a;
        // Any nonzero mode continues, not only 1. In either case the callback runs before Unit is
        // returned.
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
