/*
 * Non-cancelable dialog that shows the dialog_loading layout on a transparent window, with its
 * progress spinner tinted colorAccent. Below API 21 the indeterminate drawable is wrapped, tinted
 * through DrawableCompat and set back unwrapped; from 21 a SRC_IN color filter tints it directly.
 * setMessage looks up tv_message, which exists only after onCreate has set the content view.
 */
package mvp2

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.graphics.drawable.DrawableCompat
import mvpresources.R
import androidx.core.content.ContextCompat

class LoadingDialog(context: Context) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_loading)
        // Back presses and outside touches cannot dismiss it, so callers must dismiss it
        // themselves.
        setCancelable(false)
        // Color 0 is fully transparent, leaving only the layout content visible.
        window?.setBackgroundDrawable(ColorDrawable(0))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            var progressbar = findViewById<ProgressBar>(R.id.progress_loading)
            var wrappedDrawable = DrawableCompat.wrap(progressbar.indeterminateDrawable)
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.colorAccent))
            progressbar = findViewById(R.id.progress_loading)
            progressbar.indeterminateDrawable = DrawableCompat.unwrap(wrappedDrawable)
        } else {
            var progressbar = findViewById<ProgressBar>(R.id.progress_loading)
            progressbar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context,
                    R.color.colorAccent), PorterDuff.Mode.SRC_IN)
        }
    }

    fun setMessage(message: String?) {
        val messageTv = findViewById<TextView>(R.id.tv_message)
        messageTv.text = message
    }
}
