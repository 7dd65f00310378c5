/*
 * Child-screen operations the presenter drives: swap by step code, or pop.
 */
package onboarding2

import mvp2.View2

interface OnBoardingView : View2 {
    fun openFragment(step: Int, addToBackStack: Boolean)
    fun popBackStack()
}
