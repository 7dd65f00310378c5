// Stand-in for androidx.fragment FragmentTransaction: add, replace and remove, run by its FragmentManager on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;

    private static final class Op {
        final int cmd;
        final int containerId;
        final Fragment fragment;
        final String tag;
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, 0, fragment, tag));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mOps.add(new Op(OP_REPLACE, containerViewId, fragment, null));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, 0, fragment, null));
        return this;
    }

    /** Animations are not run by this stand-in. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this::execute);
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    private void execute() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                case OP_REPLACE:
                    if (op.cmd == OP_REPLACE) {
                        for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                            if (old != f && old.mContainerId == op.containerId) {
                                op.replaced.add(old);
                                mManager.removeFragment(old, mAddToBackStack);
                            }
                        }
                    }
                    f.mContainerId = op.containerId;
                    if (f.mFragmentId == 0) {
                        f.mFragmentId = op.containerId;
                    }
                    if (op.tag != null) {
                        f.mTag = op.tag;
                    }
                    mManager.addFragment(f);
                    break;
                default:
                    mManager.removeFragment(f, mAddToBackStack);
                    break;
            }
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
        }
    }

    void executePop() {
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            if (op.cmd == OP_REMOVE) {
                mManager.addFragment(op.fragment);
            } else {
                mManager.removeFragment(op.fragment, false);
                for (Fragment old : op.replaced) {
                    mManager.addFragment(old);
                }
            }
        }
    }
}
