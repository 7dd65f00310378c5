// Stand-in for androidx.recyclerview LinearLayoutManager: tells its RecyclerView the orientation of the list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    @Override
    int getOrientation() {
        return mOrientation;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
            if (offset != 0) {
                if (mOrientation == VERTICAL) {
                    mRecyclerView.scrollBy(0, -offset);
                } else {
                    mRecyclerView.scrollBy(-offset, 0);
                }
            }
        }
    }
}
