// Stand-in for material's CollapsingToolbarLayout: a FrameLayout around the toolbar; it keeps the title typefaces.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    private Typeface mCollapsedTitleTypeface;
    private Typeface mExpandedTitleTypeface;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored, as no title is drawn here; material applies these typefaces to the title text.
     */
    public void setCollapsedTitleTypeface(Typeface typeface) {
        mCollapsedTitleTypeface = typeface;
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        mExpandedTitleTypeface = typeface;
    }
}
