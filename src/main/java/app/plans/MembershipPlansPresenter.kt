package app.plans

import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansHolder
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpFlowManager
import ea.f_2
import io.reactivex.Observable
import mvp2.RxPresenter
import app.rx.RxSchedulers

class MembershipPlansPresenter(
		private val signUpFlowManager: SignUpFlowManager,
		private val membershipDataSource: MembershipPlansDataSource,
		private val paymentOptionsDataSource: PaymentOptionsPresenter,
		private val personalModel: SignUpDetails,
		plan: MembershipPlanModel?,
		rxSchedulers: RxSchedulers
) : RxPresenter<MembershipPlansView>() {

	/**
	 * With no initial plan the id is 0, which matches no plan, so Next stays disabled until the
	 * user picks one.
	 */
	private val planPresenter = PlanSelectionPresenter(plan?.planId ?: 0)

	/**
	 * Subscribed once for the presenter's lifetime and never added to the disposables, so results
	 * keep flowing into planPresenter across view attach and detach.
	 */
	init {
		membershipDataSource
				.membershipPlans()
				.compose(rxSchedulers.applyObservableSchedulers())
				.subscribe(
						f_2 { holder ->
							if (holder is MembershipPlansHolder.Error) {
								planPresenter.onPlansLoadFailed(holder.error)
							} else if (holder is MembershipPlansHolder.Success) {
								planPresenter.onPlansLoaded(holder.plans)
							}
						},
						f_2 { planPresenter.onPlansLoadFailed(it) })
	}

	override fun attachView(view: MembershipPlansView) {
		super.attachView(view)

		// The same view is attached to both presenters, so plan results reach it directly.
		planPresenter.attachView(view)
	}

	fun selectPlan(planId: Long) {
		planPresenter.setSelectedPlanId(planId)
		view?.setNextEnabled(planId)
	}

	fun bindClicks(nextClicks: Observable<Any>, plansInfoClicks: Observable<Any>, retryClicks: Observable<Any>) {
		val nextDisposable = nextClicks.subscribe(f_2 { moveToNext() })
		addDisposable(nextDisposable)

		val plansInfoDisposable = plansInfoClicks.subscribe(f_2 { view?.navigateToPlansInfo() })
		addDisposable(plansInfoDisposable)

		val retryDisposable = retryClicks.subscribe(f_2 { reloadPlans() })
		addDisposable(retryDisposable)
	}

	override fun detachView() {
		super.detachView()
		planPresenter.detachView()
	}

	private fun moveToNext() {
		// Next does nothing while no loaded plan matches the selected id.
		val plan = planPresenter.getSelectedPlan()
		if (plan != null) {
			signUpFlowManager.showPlanSelection(plan)
		}
	}

	private fun reloadPlans() {
		// Loading shows even when the country code is null, and then no request is made, so the
		// spinner stays up.
		planPresenter.startLoading()
		val countryCode = personalModel.country?.code
		if (countryCode != null) {
			// Results come back through the membershipPlans stream subscribed in init, not from
			// this call.
			membershipDataSource.loadMembershipPlansForCountry(countryCode)
			paymentOptionsDataSource.requestPaymentOptions(countryCode, false)
		}
	}
}
