// Stand-in for the Kotlin Android Extensions' synthetic bindings of layout activity_main: each property is a findViewById.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.FrameLayout
import net.galtaro.sas.R

/**
 * Searched on each read; the plugin caches it.
 */
val Activity.holderDeactivated: FrameLayout
    get() = findViewById<FrameLayout>(R.id.holderDeactivated)!!
