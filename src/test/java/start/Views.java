package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a user sees on a screen: the view showing a text. */
public final class Views {
    private Views() {
    }

    /** The first view under root (root itself included) whose subtree shows exactly this text; null when none. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (withText(group.getChildAt(i), text) != null) return group.getChildAt(i);
            }
        }
        return null;
    }
}
