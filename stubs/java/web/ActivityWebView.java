// Stand-in for the library object behind SharedLambda's lazy id 1, under the name the code uses; the library is not
// known. It creates the value the lazy holds.
package web;

public interface ActivityWebView {
    Object create();
}
