/*
 * Screen contract for the plan step, used by both the outer and the inner presenter.
 */
package app.plans

import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import mvp2.View2

interface MembershipPlansView : View2 {

	/**
	 * selection is the id to pre-check, and 0 matches no plan.
	 */
	fun showPlans(plans: Array<MembershipPlanResponse>, selection: Long)
	fun navigateToPlansInfo()
	fun setNextEnabled(planId: Long)

	override fun showLoading()
	override fun hideLoading()

	fun showError(tr: Throwable)
}
