package androidx.recyclerview.widget;

import android.view.View;

/** Stand-in for androidx.recyclerview OrientationHelper: the vertical measures called, from view bounds. */
public class OrientationHelper {
    public final RecyclerView.LayoutManager mLayoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public int getDecoratedStart(View view) {
        return view.getTop();
    }

    public int getDecoratedEnd(View view) {
        return view.getBottom();
    }

    public int getStartAfterPadding() {
        return mLayoutManager.mParent != null ? mLayoutManager.mParent.getPaddingTop() : 0;
    }

    public int getTotalSpace() {
        if (mLayoutManager.mParent == null) {
            return 0;
        }
        return mLayoutManager.mParent.getHeight() - mLayoutManager.mParent.getPaddingTop() - mLayoutManager.mParent.getPaddingBottom();
    }
}
