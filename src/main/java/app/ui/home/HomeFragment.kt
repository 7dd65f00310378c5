/*
 * Shows the home panel and turns its sign-up, ZendaVo and log-in button clicks into presenter
 * input. attachView builds a Dagger component whose module wraps the parent fragment's router
 * presenter, and that component injects mPresenter. onCreateView then binds the click streams,
 * onStart and onStop attach and detach the view, and onDestroy destroys the presenter. On each
 * resume it reports the AppStart screen to Firebase Analytics.
 */
package app.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtaro.shopandshipmobile.App
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import di2.DaggerHomeComponent
import di2.HomePresenterModule
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R
import onboarding2.HasOnBoardingRouter

class HomeFragment : BaseFragment() {

    companion object {
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            return fragment
        }
    }

    /**
     * Set by inject in attachView; any read before that throws
     * UninitializedPropertyAccessException, so attachView must run before onCreateView.
     */
    lateinit var mPresenter: HomePresenter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun attachView(view: View2) {
        // The cast throws if the parent fragment is null or does not implement
        // HasOnBoardingRouter. Its presenter becomes the router that HomePresenter sends event
        // codes to.
        var onClickListener = parentFragment as HasOnBoardingRouter
        DaggerHomeComponent.builder()
                .appComponent(App.appComponent)
                .homePresenterModule(HomePresenterModule(onClickListener.getPresenter()))
                .build()
                .inject(this)
    }

    /**
     * Click streams are handed to the presenter here; its subscriptions are released when the
     * presenter is destroyed in onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.panel_content_home, container, false)
        val btnLogIn = root.findViewById<TextView>(R.id.textViewLogIn)
        val btnSignUp = root.findViewById<View>(R.id.btnSignUp)
        val btnImZendaVo = root.findViewById<View>(R.id.btnZendaVo)
        val btnSignUpEvent = RxView.clicks(btnSignUp)
        val btnImZendaVoEvent = RxView.clicks(btnImZendaVo)
        val btnLogInEvent = RxView.clicks(btnLogIn)
        mPresenter.bindClicks(btnSignUpEvent, btnImZendaVoEvent, btnLogInEvent)
        return root
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Log.e(HomeFragment::class.java.getSimpleName(), "Setting screen name: " + "AppStart")
        // activity!! throws if the fragment is detached; the screen name is a fixed string, not
        // derived from any state.
        firebaseAnalytics.setCurrentScreen(activity!!, "AppStart", HomeFragment::class.java.getSimpleName())
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop keeps the view reference only while the fragment
        // is started, but the click subscriptions stay live until onDestroy.
        mPresenter.attachView(this)
    }

    override fun onStop() {
        mPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because onResume reads it and runs after onViewCreated; it needs the host
        // activity as its context.
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
