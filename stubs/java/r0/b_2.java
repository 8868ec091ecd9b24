// Stand-in for androidx.emoji2's flatbuffer MetadataList (emoji2 is served only as an AAR), under the R8 name the
// code uses: the emoji entries, each an id and its code points; b() = listLength().
package r0;

public final class b_2 {
    public final int[] ids;
    public final int[][] codepoints;

    public b_2(int[] ids, int[][] codepoints) {
        this.ids = ids;
        this.codepoints = codepoints;
    }

    public int b() {
        return ids.length;
    }
}
