// Stand-in for the library object behind t0_2's lazy id 1, under the name the code uses; the library is not
// known. It creates the value the lazy holds.
package web;

public interface ActivityWebView {
    Object create();
}
