// Stand-in for the Kotlin Android Extensions' synthetic bindings of layout dialog_custom: each property is a findViewById.
package kotlinx.android.synthetic.main.dialog_custom.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import net.galtaro.sas.R

val View.textViewTitle: TextView
    get() = findViewById<TextView>(R.id.textViewTitle)!!

val View.textViewMessage: TextView
    get() = findViewById<TextView>(R.id.textViewMessage)!!

val View.buttonPositive: Button
    get() = findViewById<Button>(R.id.buttonPositive)!!

val View.buttonNegative: Button
    get() = findViewById<Button>(R.id.buttonNegative)!!
