/*
 * Two view-tree helpers for tests: withText searches depth first for a view showing a given text,
 * and tap clicks a control only when a user could see it.
 */
package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a user sees on a screen: the view showing a text; taps what a user can tap. */
public final class Views {
    private Views() {
    }

    /** The first view under root (root itself included) whose subtree shows exactly this text; null when none. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // This returns the child that holds the match, not the deeper TextView, so the
                // outermost call gives root itself or one of root's direct children.
                if (withText(group.getChildAt(i), text) != null) return group.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the control as a person can: it is shown and has a size on the screen. */
    public static void tap(View control) {
        // Idling first lets pending layout run, so the size check below sees the control's real
        // width and height.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // getResourceEntryName throws for a view without an id, so only views with an id can be
        // tapped.
        String id = control.getResources().getResourceEntryName(control.getId());
        if (!control.isShown() || control.getWidth() == 0 || control.getHeight() == 0) {
            throw new AssertionError(id + " can't be seen to tap: " + control.getWidth() + "x" + control.getHeight());
        }
        control.performClick();
    }
}
