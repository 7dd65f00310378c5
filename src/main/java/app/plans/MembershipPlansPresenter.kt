/*
 * Drives the plan-choice step. A subscription made at construction feeds loaded plans or load
 * errors into a PlanSelectionPresenter, which renders them on the attached view. View attach and
 * detach are mirrored onto that inner presenter so both share the same view. Click streams bound
 * by the fragment forward the chosen plan to the sign-up flow, open plan info, or reload plans.
 */
package app.plans

import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansHolder
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import mvp2.RxPresenter
import scheduler.RxSchedulers

class MembershipPlansPresenter(
		private val signUpFlowManager: SignUpView,
		private val membershipDataSource: MembershipPlansDataSource,
		private val paymentOptionsDataSource: PaymentOptionsPresenter,
		private val personalModel: SignUpDetails,
		plan: MembershipPlanModel?,
		rxSchedulers: RxSchedulers
) : RxPresenter<MembershipPlansView>() {

	/**
	 * Starts from the passed plan's id, or 0 when none was given.
	 */
	private val planPresenter = PlanSelectionPresenter(plan?.planId ?: 0)

	/**
	 * Subscribed once for the presenter's lifetime, so results keep flowing into planPresenter
	 * across view attach and detach until destroy.
	 */
	init {
		addDisposable(membershipDataSource
				.membershipPlans()
				.compose(rxSchedulers.ioToMainObservable())
				.subscribe(
						Consumer { holder ->
							if (holder is MembershipPlansHolder.Error) {
								planPresenter.onPlansLoadFailed(holder.error)
							} else if (holder is MembershipPlansHolder.Success) {
								planPresenter.onPlansLoaded(holder.plans)
							}
						},
						Consumer { planPresenter.onPlansLoadFailed(it) }))
	}

	override fun attachView(view: MembershipPlansView) {
		super.attachView(view)

		planPresenter.attachView(view)
	}

	/**
	 * Stores the id for moveToNext and lets the view enable Next only for positive ids.
	 */
	fun selectPlan(planId: Long) {
		planPresenter.setSelectedPlanId(planId)
		view?.setNextEnabled(planId)
	}

	/**
	 * Each subscription is added to the presenter's disposables, so destroy ends them.
	 */
	fun bindClicks(nextClicks: Observable<Any>, plansInfoClicks: Observable<Any>, retryClicks: Observable<Any>) {
		val nextDisposable = nextClicks.subscribe(Consumer { moveToNext() })
		addDisposable(nextDisposable)

		val plansInfoDisposable = plansInfoClicks.subscribe(Consumer { view?.navigateToPlansInfo() })
		addDisposable(plansInfoDisposable)

		val retryDisposable = retryClicks.subscribe(Consumer { reloadPlans() })
		addDisposable(retryDisposable)
	}

	override fun detachView() {
		super.detachView()
		planPresenter.detachView()
	}

	/**
	 * Does nothing when no loaded plan has the selected id, for example before plans arrive or
	 * after a failed load.
	 */
	private fun moveToNext() {
		val plan = planPresenter.getSelectedPlan()
		if (plan != null) {
			signUpFlowManager.showPlanSelection(plan)
		}
	}

	/**
	 * Shows loading and then asks both sources to load for the user's country. The results are not
	 * read here and reach the view only through the subscription made in init. When the country
	 * code is null, only the loading state is shown.
	 */
	private fun reloadPlans() {
		planPresenter.startLoading()
		val countryCode = personalModel.country?.code
		if (countryCode != null) {
			membershipDataSource.loadMembershipPlansForCountry(countryCode)
			paymentOptionsDataSource.requestPaymentOptions(countryCode, false)
		}
	}
}
