// Stand-in for a bundled SDK's event executor (not available), under the name the code uses: counter counts
// the events begun and not finished.
package app.events;

public class EventExecutor {
    public static int counter;

    public synchronized void begin() {
        counter++;
    }

    public synchronized void finish() {
        counter--;
    }
}
