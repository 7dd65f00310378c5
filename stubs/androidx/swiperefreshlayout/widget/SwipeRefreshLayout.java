// Stand-in for androidx.swiperefreshlayout: a FrameLayout that keeps the refreshing state and calls its
// listener when a refresh is asked for.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * This only stores the flag and draws no spinner, unlike androidx, whose setRefreshing also
     * shows or hides its progress circle.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** What a pull-down gesture does: shows the refresh and tells the listener. */
    public boolean performRefresh() {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh();
        }
        return true;
    }
}
