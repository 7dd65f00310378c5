// Stand-in for androidx.vectordrawable: the framework's VectorDrawable does the drawing.
package androidx.vectordrawable.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class VectorDrawableCompat {
    private VectorDrawableCompat() {
    }

    /** Returns the framework drawable for the resource, or null if it cannot be loaded. */
    public static Drawable create(Resources res, int resId, Resources.Theme theme) {
        try {
            // This returns the framework drawable itself, not a VectorDrawableCompat as androidx
            // does.
            return res.getDrawable(resId, theme);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
