// Stand-in for androidx.fragment FragmentManager: keeps the added fragments and moves them with their host's state.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private boolean mExecuting;
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
        mParent = null;
    }

    FragmentManager(Fragment parent) {
        mActivity = null;
        mParent = parent;
    }

    private FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mFragmentId == id) {
                return f;
            }
        }
        // This second pass also finds a fragment by its container's id, even one whose own id
        // differs; androidx matches only the fragment's own id.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public void popBackStack() {
        enqueue(() -> {
            if (!mBackStack.isEmpty()) {
                mBackStack.remove(mBackStack.size() - 1).executePop();
            }
        });
    }

    public boolean executePendingTransactions() {
        boolean any = !mPending.isEmpty();
        execPending();
        return any;
    }

    /**
     * A queued action runs at once unless one is already running, so a commit or popBackStack
     * takes effect before it returns; androidx schedules both on the main thread.
     */
    void enqueue(Runnable action) {
        mPending.add(action);
        if (!mExecuting) {
            execPending();
        }
    }

    private void execPending() {
        // A nested call returns here doing nothing, unlike androidx, which throws
        // IllegalStateException when asked to execute transactions while already executing them.
        if (mExecuting) {
            return;
        }
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
            }
        } finally {
            mExecuting = false;
        }
    }

    void addFragment(Fragment f) {
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        f.mAdded = true;
        moveToState(f, mState);
    }

    void removeFragment(Fragment f, boolean keepInstance) {
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, keepInstance ? Math.min(Fragment.CREATED, f.mState) : Fragment.INITIALIZING);
    }

    /** A fragment from a layout's fragment tag: created now and given its view inside parent. */
    View addFromLayout(Fragment f, ViewGroup parent) {
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        f.mAdded = true;
        f.mFromLayout = true;
        f.mContainer = parent;
        moveToState(f, Fragment.CREATED);
        if (f.mView == null) {
            f.mView = f.onCreateView(f.performGetLayoutInflater(), parent, null);
            if (f.mView != null) {
                if (f.mFragmentId != 0) {
                    f.mView.setId(f.mFragmentId);
                }
                f.onViewCreated(f.mView, null);
            }
        }
        moveToState(f, mState);
        return f.mView;
    }

    void dispatchState(int state) {
        mState = state;
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        try {
            for (Fragment f : new ArrayList<>(mAdded)) {
                moveToState(f, state);
            }
        } finally {
            mExecuting = wasExecuting;
        }
        if (!wasExecuting) {
            execPending();
        }
    }

    private ViewGroup findContainer(int id) {
        if (id == 0) {
            return null;
        }
        View found;
        if (mParent != null) {
            found = mParent.mView != null ? mParent.mView.findViewById(id) : null;
        } else {
            found = host() != null ? host().findViewById(id) : null;
        }
        if (found == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment container");
        }
        return (ViewGroup) found;
    }

    void moveToState(Fragment f, int newState) {
        if (f.mAdded && newState > mState) {
            newState = mState;
        }
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = host();
                    f.mFragmentManager = this;
                    f.mParentFragment = mParent;
                    f.onAttach((android.content.Context) f.mHost);
                    f.onCreate(null);
                    f.mState = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    if (f.mView == null && !f.mFromLayout) {
                        f.mContainer = findContainer(f.mContainerId);
                        f.performCreateView();
                    }
                    f.performActivityCreated();
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    f.mState = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    break;
            }
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchState(f.mState);
            }
        }
        while (f.mState > newState) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchState(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    f.mContainer = null;
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    f.mFragmentManager = null;
                    f.mParentFragment = null;
                    f.mChildFragmentManager = null;
                    f.mState = Fragment.INITIALIZING;
                    break;
            }
        }
    }
}
