/*
 * Base for tasks that are always eligible to run, since shouldRun returns true.
 */
package app.push2;

public abstract class TimedTask extends BaseTask {
    public TimedTask() {
    }

    @Override
    public boolean shouldRun() {
        return true;
    }
}
