/*
 * Builds the fixed set of four onboarding pages. Each page's title and description are resolved
 * from string resources through the given Context and paired with a drawable. The array index is
 * the page position, and OnBoardingPresenter passes this array to the view together with the saved
 * last-viewed page number.
 */
package onboarding

import android.content.Context
import net.galtaro.sas.R

object OnBoardingPages {

  fun buildPages(context: Context): Array<OnBoardingPage?> {
    // The element type is nullable, but every slot is filled before the array is returned.
    val pages = arrayOfNulls<OnBoardingPage?>(4)
    pages[0] = OnBoardingPage(
        title = context.getString(R.string.onboarding_title_page_1),
        description = context.getString(R.string.onboarding_content_page_1),
        backgroundRes = R.drawable.img_onboarding_1
    )
    pages[1] = OnBoardingPage(
        title = context.getString(R.string.onboarding_title_page_2),
        description = context.getString(R.string.onboarding_content_page_2),
        backgroundRes = R.drawable.img_onboarding_2
    )
    pages[2] = OnBoardingPage(
        title = context.getString(R.string.onboarding_title_page_3),
        description = context.getString(R.string.onboarding_content_page_3),
        backgroundRes = R.drawable.img_onboarding_3
    )
    pages[3] = OnBoardingPage(
        title = context.getString(R.string.onboarding_title_page_4),
        description = context.getString(R.string.onboarding_content_page_4),
        backgroundRes = R.drawable.img_onboarding_4
    )

    return pages
  }
}
