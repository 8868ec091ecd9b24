/*
 * Wraps an Android Context in a PerfRecord by storing it in the inherited context field.
 */
package app.push2;

import android.content.Context;
import perf.PerfRecord;

public final class ContextHolder extends PerfRecord {

    public ContextHolder(Context owner) {
        context = owner;
    }
}
