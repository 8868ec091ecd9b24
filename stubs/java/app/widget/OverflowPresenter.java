// Stand-in for appcompat's ActionMenuPresenter (AAR only), under the name the code uses: shows the overflow
// menu it holds.
package app.widget;

public class OverflowPresenter {
    public Runnable overflowMenu;
    public boolean overflowShown;

    public boolean showOverflowMenu() {
        if (overflowShown || overflowMenu == null) {
            return false;
        }
        overflowMenu.run();
        overflowShown = true;
        return true;
    }
}
