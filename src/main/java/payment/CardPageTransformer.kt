/*
 * Shrinks, fades and slides inward the pages beside the centred one for a card carousel; every
 * page left of centre is handled, while pages more than one width to the right keep whatever
 * transform they last had.
 */
package payment

import android.view.View
import androidx.viewpager.widget.ViewPager

class CardPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val width = view.width
        val height = view.height

        if (position <= 1) {
            // Position 0.1 gives scale 0.9; anything at or beyond 0.15 away is held at 0.85.
            val scaleFactor = Math.max(0.85f, 1 - Math.abs(position))
            val vertMargin = height * (1 - scaleFactor) / 2
            val horzMargin = width * (1 - scaleFactor) / 2
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = -horzMargin + vertMargin / 2
            }

            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // Maps scale 0.85..1 onto alpha 0.5..1, so scale 0.9 gives about 0.67.
            view.alpha = ((scaleFactor - 0.85f) / (1 - 0.85f)) * 0.5f + 0.5f
        }
    }
}
