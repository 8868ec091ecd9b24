/*
 * Runnable that passes one power-statistics event to NetworkUtils, chosen by action: 0 for a sent
 * message, 1 for a received one, and any other value for a pong. The time and the flag are passed
 * through unchanged. Any exception is logged with a label naming the call instead of escaping run.
 */
package app.push2;

import android.content.Context;

public final class PowerStatsTask implements Runnable {

    public final Context context;

    public final boolean force;

    public final int action;

    public final long time;

    /**
     * j becomes time and enabled becomes force; type selects the NetworkUtils call made in run.
     */
    public PowerStatsTask(Context context, long j, boolean enabled, int type) {
        this.action = type;
        this.context = context;
        this.time = j;
        this.force = enabled;
    }

    @Override
    public final void run() {
        int i = this.action;
        boolean enabled = this.force;
        long time = this.time;
        Context context = this.context;
        switch (i) {
            case 0:
                try {
                    NetworkUtils.onSendMsg(context, time, enabled);
                    return;
                } catch (Exception ex) {
                    CrashLogger.log(ex, new StringBuilder("PowerStatsSP onSendMsg exception: "));
                    return;
                }
            case 1:
                try {
                    NetworkUtils.onReceiveMsg(context, time, enabled);
                    return;
                } catch (Exception ex) {
                    CrashLogger.log(ex, new StringBuilder("PowerStatsSP onReceiveMsg exception: "));
                    return;
                }
            default:
                try {
                    NetworkUtils.onPong(context, time, enabled);
                    return;
                } catch (Exception ex) {
                    CrashLogger.log(ex, new StringBuilder("PowerStatsSP onPong exception: "));
                    return;
                }
        }
    }
}
