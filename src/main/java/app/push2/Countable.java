/*
 * Declares the one method through which an implementer reports an integer count.
 */
package app.push2;

public interface Countable {
    int getCount();
}
