/*
 * Lets the app bar keep moving after a drag it absorbed. While the drag runs, onNestedPreScroll
 * adds up the positive steps that the bar fully consumed, scaled by 20. When the nested scroll
 * stops, onStopNestedScroll replays that sum as a vertical fling velocity on the bar.
 */
package com.galtaro.shopandshipmobile.ui.main

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import java.lang.ref.WeakReference
import kotlin.math.abs

class AppBarLayoutSnapBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {

	private var previousDy = 0

	override fun onNestedPreScroll(parent: CoordinatorLayout, abl: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
		super.onNestedPreScroll(parent, abl, target, dx, dy, consumed, type)

		// Any step in the other direction discards the total, so reversing mid-drag cancels the
		// replay.
		if (dy < 0) accumulatedFling = 0

		// Collect fully consumed upward scrolls so they can be replayed as a fling when scrolling stops
		if (dy > 0 && consumed[1] == dy && FLING_THRESHOLD < abs(previousDy - dy)) {
			// A step counts only if its dy differs from the previous dy by more than 4. For
			// example, previousDy 0 and dy 10 adds 200, but a steady run of dy 10 adds nothing
			// after its first step.
			flingChild = WeakReference(abl)
			accumulatedFling += dy * FLING_MULTIPLIER
		}
		previousDy = dy
	}

	companion object {

		private const val FLING_THRESHOLD = 4

		private const val FLING_MULTIPLIER = 20
	}

	private var offsetAnimator: ValueAnimator? = null
	private var scrollAccepted = false
	private var accumulatedFling = 0
	private var flingChild: WeakReference<AppBarLayout>? = null

	override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
		// Before deciding whether to accept a new nested scroll, it first passes zero velocities
		// to onNestedFling.
		onNestedFling(parent, child, target, 0f, 0f, false)
		scrollAccepted = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
		if (scrollAccepted) offsetAnimator?.cancel()
		return scrollAccepted
	}

	override fun onStopNestedScroll(parent: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
		if (accumulatedFling > 0 && flingChild?.get() != null) {
			// The replay runs only if something was collected and the weakly held bar still
			// exists. It then resets the state, so the next gesture compares its first step
			// against 0.
			onNestedFling(parent, flingChild!!.get()!!, target, 0f, accumulatedFling.toFloat(), false)
			accumulatedFling = 0
			previousDy = 0
			flingChild = null
		}
		scrollAccepted = false
		super.onStopNestedScroll(parent, abl, target, type)
	}
}
