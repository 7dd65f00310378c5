/*
 * Screen callbacks that the agreement presenter and submit state call.
 */
package agreement

import mvp2.View2

interface AgreementView : View2 {
    fun setAgreeEnabled( enabled: Boolean)
    fun setSubmitButtonEnabled(enabled: Boolean)
    fun navigateToOnBoarding()
    fun navigateToNext()
    fun openUrl(url: String)
}
