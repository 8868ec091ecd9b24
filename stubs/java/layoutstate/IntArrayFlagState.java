// Stand-in for RecyclerView's StaggeredGridLayoutManager full-span item (AAR only), under the name the code
// uses: position, gap direction, whether a gap is unwanted after it, and the gap of each span.
package layoutstate;

public class IntArrayFlagState {
    public int first;
    public int second;
    public boolean flag;
    public int[] values;
}
