// Stand-in for a listener of a bundled SDK's input reader (not available), under the name the code uses.
package app.input;

public interface Listener {
    void onEvent(int code);
}
