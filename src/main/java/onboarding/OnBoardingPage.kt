/*
 * Holds one onboarding page's title, description and background drawable resource id.
 */
package onboarding

class OnBoardingPage(
    val title: String,
    val description: String,
    val backgroundRes: Int
)
