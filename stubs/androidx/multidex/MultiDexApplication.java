// Stand-in for androidx.multidex: on the host there is one class path, so nothing needs installing.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
