// Stand-in for appcompat's AppCompatDelegate: the framework inflates vector drawables itself.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    private static boolean compatVectorFromResourcesEnabled;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        // The flag is only stored; unlike appcompat, nothing reads it.
        compatVectorFromResourcesEnabled = enabled;
    }
}
