// Stand-in for androidx.core (AAR only) AccessibilityNodeProviderCompat's platform bridge, a private class
// kept under the R8 name the code uses: the platform AccessibilityNodeProvider answering from the compat
// provider it is built with (createAccessibilityNodeInfo, findFocus and performAction go to the compat's
// getDefaultIcon, getDefaultItem and onTransactCall).
package j0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class q_2 extends AccessibilityNodeProvider {
    private final Object compat;

    public q_2(Object compat) {
        this.compat = compat;
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            return compat.getClass().getMethod(name, types).invoke(compat, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + " failed on " + compat, e);
        }
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = (AccessibilityNodeInfoCompat) call("getDefaultIcon", new Class<?>[]{int.class}, virtualViewId);
        return info == null ? null : info.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = (AccessibilityNodeInfoCompat) call("getDefaultItem", new Class<?>[]{int.class}, focus);
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return (Boolean) call("onTransactCall", new Class<?>[]{int.class, int.class, Bundle.class}, virtualViewId, action, arguments);
    }
}
