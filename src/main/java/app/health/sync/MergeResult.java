/*
 * Names the four outcomes a merge can report; the constants carry no data.
 */
package app.health.sync;

public enum MergeResult {
    MERGED,
    SKIPPED_RESET,
    EMPTY_DAY,
    NO_CHANGE;

    MergeResult() {
    }
}
