/*
 * Runnable whose only action is calling CommandQueue.complete().
 */
package app.ble.packet;

import commandqueue.CommandQueue;

public final class ErrorReportTask implements Runnable {
    @Override
    public final void run() {
        CommandQueue.INSTANCE.complete();
    }
}
