/*
 * A ViewPager whose height is set to that of its tallest child and whose swiping can be switched
 * off. onMeasure measures every child with an unbounded height and then fixes the pager to the
 * largest result. pagingEnabled blocks both touch handling and interception, and it dims the view
 * to half opacity while disabled. The page transformer is only stored, not handed to the base
 * class, and transformChildren applies it after each scroll step.
 */
package com.galtaro.shopandshipmobile.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that takes the height of its tallest child
 * Also can be disabled
 */
class WrapContentViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
  private var pageTransformer: PageTransformer? = null

  var pagingEnabled = true
    set(value) {
      field = value
      // Half opacity is the only visual sign that swiping is locked.
      alpha = if (value) 1f else 0.5f
    }

  override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
    super.onPageScrolled(position, offset, offsetPixels)
    transformChildren()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return if (pagingEnabled) {
      super.onTouchEvent(event)
    } else false
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return if (pagingEnabled) {
      super.onInterceptTouchEvent(event)
    } else false
  }

  private fun transformChildren() {
    val width = measuredWidth - paddingStart - paddingEnd
    if (pageTransformer != null) {
      val scrollX = scrollX
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        val lp = child.layoutParams as LayoutParams
        if (lp.isDecor) continue
        val left = child.left
        // Position is relative to the visible area. With a width of 1000, a child left of 1000, no
        // padding and a scrollX of 500, the result is 0.5. Decor children are skipped.
        val transformPos = (left - paddingStart - scrollX) / width.toFloat()
        pageTransformer!!.transformPage(child, transformPos)
      }
    }
  }

  override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer?) {
    // The base pager never receives the transformer. Scroll-time transforms come only from
    // transformChildren.
    pageTransformer = transformer
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var heightMeasureSpec = heightMeasureSpec
    var height = 0
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      // The UNSPECIFIED height lets each child report its natural height. With no children, the
      // pager's height becomes 0.
      child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
      val childHeight = child.measuredHeight
      if (childHeight > height) {
        height = childHeight
      }
    }
    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

}
