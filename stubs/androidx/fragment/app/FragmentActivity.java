// Stand-in for androidx.fragment FragmentActivity: a framework Activity that runs a FragmentManager with its lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FragmentActivity extends Activity {
    // android:name, android:id, android:tag, in ascending order as obtainStyledAttributes needs.
    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(Fragment.VIEW_CREATED);
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    /** Called once the activity is resumed; brings the fragments to their resumed state. */
    protected void onResumeFragments() {
        mFragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatchState(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatchState(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchState(Fragment.INITIALIZING);
        super.onDestroy();
    }

    /** Layouts' fragment tags become fragments of this activity's manager. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String fname = attrs.getAttributeValue(null, "class");
        TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        if (fname == null) {
            fname = a.getString(0);
        }
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        // A fragment tag with no id, no tag and no parent id is accepted here, unlike androidx,
        // which throws IllegalArgumentException.
        int containerId = parent != null ? parent.getId() : 0;
        // A fragment found again by id or tag is reused even when one layout declares it twice;
        // androidx throws IllegalArgumentException for such a duplicate.
        Fragment fragment = id != View.NO_ID ? mFragments.findFragmentById(id) : null;
        if (fragment == null && tag != null) {
            fragment = mFragments.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(this, fname, null);
        }
        fragment.mFragmentId = id != View.NO_ID ? id : containerId;
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        View view = mFragments.addFromLayout(fragment, parent instanceof ViewGroup ? (ViewGroup) parent : null);
        if (view == null) {
            throw new IllegalStateException("Fragment " + fname + " did not create a view.");
        }
        return view;
    }
}
