// Stand-in for the Kotlin Android Extensions' synthetic bindings of layout activity_splash: each property is a findViewById.
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ProgressBar
import net.galtaro.sas.R

/**
 * Searched on each read; the plugin caches it.
 */
val Activity.progressBar: ProgressBar
    get() = findViewById<ProgressBar>(R.id.progressBar)!!
