// Stand-in for RecyclerView's LinearLayoutManager.SavedState (AAR only), under the name the code uses: the
// anchor position, its offset and whether the layout runs from the end.
package layoutstate;

public class IntFlagState {
    public int first;
    public int second;
    public boolean flag;
}
