// Stand-in for a bundled SDK's input reader (not available), under the name the code uses: the listener its
// events go to.
package app.push;

public class InputReader {
    public Object listener;
}
