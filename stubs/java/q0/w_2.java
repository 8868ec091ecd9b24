// Stand-in for androidx.emoji2's MetadataRepo.Node (emoji2 is served only as an AAR), under the R8 name the code
// uses: a trie over code points; a(metadata, start, end) = put, which files the metadata under its code points
// start..end.
package q0;

import android.util.SparseArray;

public final class w_2 {
    public final SparseArray<w_2> children;
    public q_2 data;

    public w_2(int defaultChildrenSize) {
        this.children = new SparseArray<>(defaultChildrenSize);
    }

    public void a(q_2 metadata, int start, int end) {
        int codepoint = metadata.codepointAt(start);
        w_2 node = children.get(codepoint);
        if (node == null) {
            node = new w_2(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.a(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
