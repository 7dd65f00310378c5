// Stand-in for the Kotlin Android Extensions' synthetic bindings of layout activity_pay_pal_payment: each property is a findViewById.
package kotlinx.android.synthetic.main.activity_pay_pal_payment

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import net.galtaro.sas.R

/**
 * Found anew on every read; the plugin caches views.
 */
val Activity.toolbar_progress_bar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.toolbar_progress_bar)!!

val Activity.webView: WebView
    get() = findViewById<WebView>(R.id.webView)!!
