// Stand-in for appcompat's MenuItemImpl (AAR only), under the name the code uses: an item whose action view
// can be expanded and collapsed.
package app.dispatch;

public class ExpandableMenuItem {
    public boolean expanded;

    public boolean collapseActionView() {
        if (!expanded) {
            return false;
        }
        expanded = false;
        return true;
    }
}
