// Stand-in for appcompat's AppCompatActivity: a FragmentActivity over the framework's Activity and themes.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Has no support action bar or delegate, unlike appcompat.
 */
public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }
}
