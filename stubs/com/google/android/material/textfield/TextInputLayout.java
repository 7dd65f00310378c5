// Stand-in for material's TextInputLayout: a vertical LinearLayout that gives its hint to the EditText inside.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private CharSequence mHint;
    private EditText mEditText;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A second EditText is added without complaint here, while material throws
        // IllegalArgumentException; the hint also stays on the EditText instead of becoming a
        // floating label.
        if (child instanceof EditText && mEditText == null) {
            mEditText = (EditText) child;
            if (mHint != null) {
                mEditText.setHint(mHint);
            } else {
                mHint = mEditText.getHint();
            }
        }
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public CharSequence getHint() {
        return mHint;
    }

    public EditText getEditText() {
        return mEditText;
    }
}
