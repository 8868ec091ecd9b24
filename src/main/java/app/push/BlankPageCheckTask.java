package app.push;

import app.webview.BlankPageCheck;

import com.weltevel.app.ui.MainActivity;

/**
 * Kind 14: the blank-page check. Asks the page whether its body shows anything and hands the
 * answer ("true" when blank) to BlankPageCheck, which reloads or falls back.
 */
public final class BlankPageCheckTask implements Runnable {
    private static final String BLANK_PROBE = "(function(){var b=document.body;"
            + "return !b||(b.children.length===0&&(b.innerText||'').trim().length===0);})()";

    public final MainActivity activity;
    public final int kind;
    public final String reason;

    public BlankPageCheckTask(MainActivity activity, int kind, String reason) {
        this.activity = activity;
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public final void run() {
        if (activity.webView == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.webView.evaluateJavascript(BLANK_PROBE, new BlankPageCheck(activity.webViewController, reason, true));
    }
}
