/*
 * Holds the latest loaded plans and the chosen plan id, and pushes load results to the attached
 * view. A failed load clears the plans, so getSelectedPlan returns null until the next success.
 */
package app.plans

import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import mvp2.BasePresenter

class PlanSelectionPresenter(private var planId: Long) : BasePresenter<MembershipPlansView>() {

	private var plans: Array<MembershipPlanResponse> = emptyArray()

	override fun onViewAttached() {
		onAttachedInternal()
	}

	fun onPlansLoaded(plans: Array<MembershipPlanResponse>) {
		this.plans = plans
		view?.hideLoading()
		view?.showPlans(plans, planId)
	}

	fun onPlansLoadFailed(throwable: Throwable) {
		this.plans = emptyArray()
		view?.hideLoading()
		view?.showError(throwable)
	}

	override fun onViewDetached() {
	}

	/**
	 * Picks the last plan whose id matches. For example, with ids 3 and 5 and planId 5 it builds
	 * the model from plan 5, while planId 0 gives null.
	 */
	fun getSelectedPlan(): MembershipPlanModel? {
		val plan: MembershipPlanResponse? = plans.lastOrNull { it.planId == planId }

		return plan?.let {
			MembershipPlanModel(it.planId,
					it.amount,
					it.duration,
					it.additionalDuration,
					it.currencyCode)
		}
	}

	/**
	 * Only stores the id, and the view's checked state is updated separately by the fragment.
	 */
	fun setSelectedPlanId(planId: Long) {
		this.planId = planId
	}

	fun startLoading() {
		view?.showLoading()
	}

	private fun onAttachedInternal() {
	}
}
