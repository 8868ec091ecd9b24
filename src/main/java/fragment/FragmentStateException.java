/*
 * Concrete fragment exception that passes its message unchanged to FragmentException.
 */
package fragment;

import androidx.fragment.app.Fragment;

/**
 * 片段状态异常
 *
 * 与 {@link Fragment} 绑定、只携带消息文本的异常。
 */
public final class FragmentStateException extends FragmentException {

    public FragmentStateException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
