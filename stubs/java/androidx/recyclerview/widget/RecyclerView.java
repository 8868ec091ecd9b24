package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx.recyclerview RecyclerView: the State and LayoutManager members called. */
public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public static class State {
        public int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class LayoutManager {
        public ViewGroup mParent;

        public int getChildCount() {
            return mParent != null ? mParent.getChildCount() : 0;
        }

        /** Position of the view among the parent's children. */
        public int getPosition(View view) {
            return mParent != null ? mParent.indexOfChild(view) : -1;
        }
    }
}
