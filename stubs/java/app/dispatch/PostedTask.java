// Stand-in for an R8-merged runnable of androidx.activity (AAR only), under the name the code uses; kind 1 is
// the report-fully-drawn executor's posted step: run the pending command once.
package app.dispatch;

public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DrawCallbackExecutor executor = (DrawCallbackExecutor) target;
            if (executor.pending != null) {
                executor.pending.run();
                executor.pending = null;
            }
        }
    }
}
