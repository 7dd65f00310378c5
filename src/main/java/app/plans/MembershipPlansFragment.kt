/*
 * Hosts the membership-plan sign-up step: it shows the loaded plans, tracks which one is chosen
 * and passes button clicks to MembershipPlansPresenter. attachView must run before onViewCreated,
 * because it fills the fields from the sign-up host that onViewCreated hands to TransferInjector.
 * The injector builds the presenter, which calls back into showPlans, showLoading, showError and
 * setNextEnabled. Tapping a plan view updates the checked state here and the selected id in the
 * presenter. The presenter is attached in onStart, detached in onStop and destroyed in onDestroy.
 */
package app.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.zendavo.InfoArticleLinks
import app.signup.di.TransferInjector
import app.signup.di.MembershipPlanModule
import app.util.hideKeyboard
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanView
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDataProvider
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import com.galtaro.shopandshipmobile.ui.signup.SignUpViewHost
import com.google.firebase.analytics.FirebaseAnalytics
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R
import com.jakewharton.rxbinding2.view.RxView

class MembershipPlansFragment : BaseFragment(), MembershipPlansView {

	companion object Factory {
		/**
		 * The details always go into the arguments. The plan is added only when not null, so
		 * onViewCreated then reads null for "arg_model_plan" and the presenter starts with plan id
		 * 0.
		 */
		fun newInstance(signUpPersonalModel: SignUpDetails,
						plan: MembershipPlanModel?): MembershipPlansFragment {
			return MembershipPlansFragment().apply {
				val args = Bundle()
				args.putParcelable("arg_model_personal", signUpPersonalModel)
				if (plan != null) {
					args.putParcelable("arg_model_plan", plan)
				}
				arguments = args
			}
		}
	}

	/**
	 * These three are set by attachView and read only when building the injection module in
	 * onViewCreated. If they are unset there, the lateinit access throws.
	 */
	private lateinit var signUpFlowManager: SignUpView
	private lateinit var membershipDataSource: MembershipPlansDataSource
	private lateinit var paymentOptionsDataSource: PaymentOptionsPresenter

	private lateinit var buttonNext: Button
	private lateinit var buttonRetry: TextView
	private lateinit var progressBar: ProgressBar
	private lateinit var buttonPlansInfo: ImageView
	private lateinit var plansContainer: LinearLayout
	private lateinit var errorLoadingPlansView: View
	private lateinit var textViewPlanError: TextView

	private lateinit var firebaseAnalytics: FirebaseAnalytics

	/**
	 * Injected in onViewCreated, and replaced if the view is created again.
	 */
	lateinit var presenter: MembershipPlansPresenter

	/**
	 * Marks exactly the child whose id matches as selected and clears every other one. The
	 * presenter then stores the id and updates the Next button.
	 */
	private fun updatePlanSelection(planId: Long) {
		// the upper bound is inclusive; getChildAt returns null there and the filter drops it
		val changeds = (0..plansContainer.childCount)
				.map { plansContainer.getChildAt(it) }
				.filterIsInstance<MembershipPlanView>()

		changeds.forEach { it.setPlanSelected(it.planId == planId) }

		presenter.selectPlan(planId)
	}

	/**
	 * Rebuilds the list from scratch and enables Next only if one plan matches selection. For
	 * example, ids 3 and 5 with selection 0 leave nothing checked and Next disabled. With no
	 * context, no views are added and Next stays disabled.
	 */
	override fun showPlans(plans: Array<MembershipPlanResponse>, selection: Long) {
		plansContainer.visibility = View.VISIBLE
		errorLoadingPlansView.visibility = View.GONE

		plansContainer.removeAllViews()

		var isPlanSelected = false
		context?.let { context ->
			for (plan in plans) {
				val planId = plan.planId
				val editMode = plans.isEmpty().not()
				val view = MembershipPlanView(context, plan, null, editMode).apply {
					// Stored on the view so that updatePlanSelection can compare it with the
					// tapped id.
					this.planId = planId
					setOnClickListener {
						updatePlanSelection(planId)
					}
				}
				if (selection == plan.planId) {
					view.setPlanSelected(true)
					isPlanSelected = true
				}
				plansContainer.addView(view)
			}
		}
		buttonNext.isEnabled = isPlanSelected
	}

	override fun navigateToPlansInfo() {
		context?.let {
			InfoArticleLinks.openPlans(it)
		}
	}

	/**
	 * An id of 0 or less counts as no selection. For example, 0 is the presenter's default when no
	 * plan was passed.
	 */
	override fun setNextEnabled(planId: Long) {
		buttonNext.isEnabled = planId > 0
	}

	/**
	 * The host must be both a SignUpViewHost and a SignUpDataProvider, and each missing role
	 * throws. It supplies the flow manager, the plans source and the payment options presenter.
	 */
	override fun attachView(view: View2) {
		val host = view as? SignUpViewHost
				?: throw RuntimeException("Fragment is not attached to sign up flow manager.")

		signUpFlowManager = host.signUpView

		val membershipSource = host as? SignUpDataProvider
				?: throw RuntimeException("Fragment is not attached to membership data source.")
		this.membershipDataSource = membershipSource.plansDataSource
		this.paymentOptionsDataSource = membershipSource.signUpPresenter
	}

	override fun showLoading() {
		plansContainer.visibility = View.GONE
		errorLoadingPlansView.visibility = View.GONE
		progressBar.visibility = View.VISIBLE
	}

	override fun hideLoading() {
		progressBar.visibility = View.GONE
	}

	/**
	 * Disables Next and replaces the list with the error panel. When the throwable has no
	 * localized message, the generic unexpected_error text is shown.
	 */
	override fun showError(throwable: Throwable) {
		throwable.printStackTrace()

		buttonNext.isEnabled = false
		plansContainer.visibility = View.GONE
		errorLoadingPlansView.visibility = View.VISIBLE
		textViewPlanError.text = throwable.localizedMessage ?: getString(R.string.unexpected_error)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_sign_up_plan, container, false)

		buttonNext = view.findViewById(R.id.btnNext)
		buttonPlansInfo = view.findViewById(R.id.buttonPlansInfo)
		buttonRetry = view.findViewById(R.id.buttonRetry)
		progressBar = view.findViewById(R.id.progressBarMembershipPlans)
		plansContainer = view.findViewById(R.id.plansContainer)
		errorLoadingPlansView = view.findViewById(R.id.errorLoadingPlans)
		textViewPlanError = view.findViewById(R.id.tvPlansError)

		return view
	}

	/**
	 * Destroys the presenter before the fragment is torn down, releasing its subscriptions.
	 */
	override fun onDestroy() {
		presenter.destroy()
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		// Reports this screen to Firebase Analytics as "SignupStep2". firebaseAnalytics is set in
		// onViewCreated, which runs before resume.
		firebaseAnalytics.setCurrentScreen(activity!!, "SignupStep2", MembershipPlansFragment::class.java.simpleName)
	}

	override fun onStart() {
		super.onStart()
		// Paired with detachView in onStop, so the presenter only reaches the view while the
		// fragment is started. Any focused input's keyboard is then hidden.
		presenter.attachView(this)

		activity?.currentFocus?.run { hideKeyboard(this) }
	}

	override fun onStop() {
		presenter.detachView()
		super.onStop()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Throws when the personal details argument is absent, since every step below depends on
		// it.
		val personalModel: SignUpDetails? = arguments
				?.getParcelable<SignUpDetails>("arg_model_personal")
		personalModel?.run {
			val plan: MembershipPlanModel? = arguments?.getParcelable("arg_model_plan")
			// When the view is recreated, the old presenter is destroyed first, so its plan
			// subscription and click bindings do not outlive it.
			if (this@MembershipPlansFragment::presenter.isInitialized) {
				this@MembershipPlansFragment.presenter.destroy()
			}
			TransferInjector.builder().setComponent(App.appComponent)
					.setModule(MembershipPlanModule(signUpFlowManager, membershipDataSource, paymentOptionsDataSource, personalModel, plan))
					.build().inject(this@MembershipPlansFragment)

			presenter.attachView(this@MembershipPlansFragment)

			val nextClicks = RxView.clicks(buttonNext)
			val plansInfoClicks = RxView.clicks(buttonPlansInfo)
			val retryClicks = RxView.clicks(buttonRetry)

			// The click streams come from this view's buttons, so they must be bound again to each
			// new presenter.
			presenter.bindClicks(nextClicks, plansInfoClicks, retryClicks)

			firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
		} ?: throw RuntimeException("Arguments should be specified.")
	}
}
