// Stand-in for androidx.recyclerview ItemTouchHelper: tracks a horizontal swipe of a row in the directions the
// callback allows and has the callback draw the row at the finger's offset while the list draws; on release the
// row is swiped away past half its width in a direction the callback still accepts, otherwise it is drawn once
// more back at rest. The callback's default drawing moves the item view.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final int DIRECTION_FLAG_COUNT = 8;

    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return flags;
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mSelected;
    private float mInitialX;
    private float mInitialY;
    private float mDx;
    private boolean mActive;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = e.getX();
                mInitialY = e.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mSelected == null) {
                    startSwipe(rv, e);
                }
                return mSelected != null && mActive;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mSelected == null || !mActive) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDx = allowedDx(e.getX() - mInitialX);
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(rv);
                break;
            default:
                break;
        }
    }

    private void startSwipe(RecyclerView rv, MotionEvent e) {
        float dx = e.getX() - mInitialX;
        float dy = e.getY() - mInitialY;
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        if (Math.abs(dx) <= slop || Math.abs(dx) <= Math.abs(dy)) {
            return;
        }
        View child = rv.findChildViewUnder(mInitialX, mInitialY);
        RecyclerView.ViewHolder holder = child == null ? null : rv.getChildViewHolder(child);
        if (holder == null) {
            return;
        }
        int swipeFlags = (mCallback.getMovementFlags(rv, holder) >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xff;
        if ((dx > 0 && (swipeFlags & RIGHT) == 0) || (dx < 0 && (swipeFlags & LEFT) == 0)) {
            return;
        }
        mSelected = holder;
        mActive = true;
        mDx = allowedDx(dx);
        rv.invalidate();
    }

    private float allowedDx(float dx) {
        int swipeFlags = (mCallback.getMovementFlags(mRecyclerView, mSelected) >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xff;
        if (dx > 0 && (swipeFlags & RIGHT) == 0) return 0;
        if (dx < 0 && (swipeFlags & LEFT) == 0) return 0;
        return dx;
    }

    private void release(RecyclerView rv) {
        mActive = false;
        int direction = mDx > 0 ? RIGHT : LEFT;
        int flags = (mCallback.getMovementFlags(rv, mSelected) >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xff;
        int accepted = mCallback.convertToAbsoluteDirection(flags, rv.getLayoutDirection());
        RecyclerView.ViewHolder holder = mSelected;
        if ((accepted & direction) != 0 && Math.abs(mDx) > rv.getWidth() / 2f) {
            mSelected = null;
            mCallback.onSwiped(holder, direction);
        } else {
            mDx = 0;
        }
        rv.invalidate();
    }

    /** Draws the tracked row through the callback; a released row is drawn once more at rest, then let go. */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mSelected;
        if (!mActive) {
            mSelected = null;
        }
        mCallback.onChildDraw(c, parent, holder, mDx, 0f, ACTION_STATE_SWIPE, mActive);
    }
}
