// Stand-in for material's BottomSheetBehavior: keeps the sheet's state and peek height, shows the sheet unless
// it is hidden, and tells the callback of each change.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.lang.ref.WeakReference;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight;
    private BottomSheetCallback mCallback;
    private WeakReference<V> mViewRef;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        BottomSheetBehavior<V> behavior = null;
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> b = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (b instanceof BottomSheetBehavior) {
                behavior = (BottomSheetBehavior<V>) b;
            }
        }
        // Material throws IllegalArgumentException when the view is not in a CoordinatorLayout or
        // has no BottomSheetBehavior; this stub makes a new one instead.
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
            }
        }
        behavior.mViewRef = new WeakReference<>(view);
        return behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = Math.max(0, peekHeight);
    }

    public int getPeekHeight() {
        return mPeekHeight;
    }

    public int getState() {
        return mState;
    }

    /**
     * Jumps straight to the new state with no settling animation or STATE_SETTLING report, and
     * never refuses STATE_HIDDEN as material does for a sheet that is not hideable.
     */
    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        V view = mViewRef != null ? mViewRef.get() : null;
        if (view != null) {
            view.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
            if (mCallback != null) {
                mCallback.onSlide(view, state == STATE_HIDDEN ? -1f : state == STATE_EXPANDED ? 1f : 0f);
                mCallback.onStateChanged(view, state);
            }
        }
    }
}
