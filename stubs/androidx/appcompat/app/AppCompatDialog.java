// Stand-in for appcompat's AppCompatDialog: the framework's Dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.app.Dialog;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
