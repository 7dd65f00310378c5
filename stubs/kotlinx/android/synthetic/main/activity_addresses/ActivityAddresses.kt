// Stand-in for the Kotlin Android Extensions' synthetic bindings of layout activity_addresses: each property is a findViewById.
package kotlinx.android.synthetic.main.activity_addresses

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.galtaro.sas.R

/**
 * Found anew on every read; the plugin caches views per activity.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.swipeRefreshLayout: SwipeRefreshLayout
    get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
