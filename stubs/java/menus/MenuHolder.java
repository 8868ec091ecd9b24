// Stand-in for appcompat's Toolbar.ExpandedActionViewMenuPresenter (AAR only), under the name the code uses:
// the item whose action view is expanded.
package menus;

import app.dispatch.ExpandableMenuItem;

public class MenuHolder {
    public ExpandableMenuItem item;
}
