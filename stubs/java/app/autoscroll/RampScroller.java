// Stand-in for androidx.core's AutoScrollHelper.ClampedScroller (AAR only), under the name the code uses: a
// value ramping from 0 to 1 over rampUpDuration from startTime, and from stopValue down to 0 over
// rampDownDuration from stopTime.
package app.autoscroll;

public class RampScroller {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocity;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return Math.min(1.0f, Math.max(0.0f, (now - startTime) / (float) rampUpDuration));
        }
        float down = Math.min(1.0f, Math.max(0.0f, (now - stopTime) / (float) rampDownDuration));
        return stopValue * (1.0f - down);
    }
}
