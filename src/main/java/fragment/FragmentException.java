/*
 * Abstract base for runtime exceptions that each keep the fragment they concern.
 */
package fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

/**
 * 片段异常
 *
 * 与 {@link Fragment} 绑定的运行时异常基类，
 * 携带发生异常的 Fragment 引用。
 */
public abstract class FragmentException extends RuntimeException {

    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        // The check runs after super(message), so a null fragment makes the constructor throw
        // instead of producing an exception with no fragment.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
