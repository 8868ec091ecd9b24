/*
 * Builds its message from the fragment, the container and a kind code, or takes a ready message,
 * and passes it to FragmentException.
 */
package fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 片段容器异常
 *
 * 片段以不受支持的方式添加到容器时使用：
 * 通过 &lt;fragment&gt; 标签添加，或容器不是 FragmentContainerView。
 */
public final class FragmentContainerException extends FragmentException {

    public FragmentContainerException(Fragment fragment, ViewGroup owner, int kind) {
        super(fragment, message(fragment, kind, owner));
    }

    public FragmentContainerException(Fragment fragment, String message) {
        super(fragment, message);
    }

    /**
     * Kind 1 gives the not-a-FragmentContainerView text and requires a non-null owner; every other
     * kind gives the fragment-tag text, where a null owner prints as "null".
     */
    private static String message(Fragment fragment, int kind, ViewGroup owner) {
        if (kind == 1) {
            Intrinsics.checkNotNullParameter(owner, "container");
            return "Attempting to add fragment " + fragment + " to container " + owner + " which is not a FragmentContainerView";
        }
        return "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + owner;
    }

}
