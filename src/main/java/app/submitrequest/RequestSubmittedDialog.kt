/*
 * Shows a dialog that cannot be cancelled, with a check icon that pops in and then closes itself.
 * onCreate sets up the layout, and each onStart runs a scale animation on the icon; when the
 * animation ends it schedules dismiss, so the dialog stays up for about 300 ms delay plus 300 ms
 * animation plus 1000 ms.
 */
package app.submitrequest

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import net.galtaro.sas.R

class RequestSubmittedDialog(context: Context) : Dialog(context) {

  companion object {

    const val ANIM_DURATION = 300L
    const val ANIM_START_DELAY = 300L
    const val BACKOFF_DELAY = 1000L
  }

  private lateinit var imageViewDone: ImageView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_request_submitted)
    // Back presses and outside touches cannot close the dialog; only the timed dismiss does.
    setCancelable(false)
    window!!.setBackgroundDrawable(
        ContextCompat.getDrawable(context, R.drawable.success_dialog_background))
    imageViewDone = findViewById(R.id.ivCheckInFeedback) as ImageView

  }

  override fun onStart() {
    super.onStart()
    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
    valueAnimator.addUpdateListener { animation ->
      val interpolatedValue = animation.animatedValue as Float
      // Both axes follow the same animated value, so the icon grows evenly from 0 to full size.
      imageViewDone.scaleX = interpolatedValue
      imageViewDone.scaleY = interpolatedValue
    }
    valueAnimator.addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animation: Animator) {
        val handler = Handler()
        val listener = Runnable {
          dismiss()
        }
        // The dialog stays on screen for BACKOFF_DELAY after the animation ends, then closes.
        handler.postDelayed(listener, BACKOFF_DELAY)
      }

      override fun onAnimationCancel(animation: Animator?) {
        imageViewDone.visibility = View.VISIBLE
      }

      override fun onAnimationRepeat(animation: Animator?) {

      }

      override fun onAnimationStart(animation: Animator?) {
        imageViewDone.visibility = View.VISIBLE
      }
    })
    // A tension of 3 makes the scale go past 1 and then settle back to 1, which gives the icon a
    // bounce.
    valueAnimator.interpolator = OvershootInterpolator(3f)
    valueAnimator.duration = ANIM_DURATION
    valueAnimator.startDelay = ANIM_START_DELAY
    valueAnimator.start()
  }
}
