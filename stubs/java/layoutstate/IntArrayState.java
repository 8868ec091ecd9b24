// Stand-in for RecyclerView's StaggeredGridLayoutManager.SavedState (AAR only), under the name the code uses:
// anchor and span counts, the two span-offset arrays with their counts, three layout flags and the full-span
// items.
package layoutstate;

import java.util.List;

public class IntArrayState {
    public int first;
    public int second;
    public int firstCount;
    public int[] firstValues;
    public int secondCount;
    public int[] secondValues;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public List items;
}
