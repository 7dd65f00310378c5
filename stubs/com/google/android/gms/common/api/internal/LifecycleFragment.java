// Stand-in for Play services' LifecycleFragment: the fragment a resolution is started from.
package com.google.android.gms.common.api.internal;

import android.content.Intent;

public interface LifecycleFragment {
    /**
     * The real interface declares more methods than this one.
     */
    void startActivityForResult(Intent intent, int requestCode);
}
