/*
 * Hosts the onboarding child screens inside R.id.fragmentHolder and switches them on request from
 * its presenter. attachView pulls the main onboarding presenter from a Supplier view's
 * OnBoardingComponent. It then builds an interactor component that injects mPresenter, and
 * registers mPresenter as the main presenter's router. Once the view exists, onViewCreated opens
 * the home screen. onStart and onStop attach and detach the view, and onDetach unregisters the
 * router. attachView therefore has to run before any lifecycle method that touches mPresenter.
 */
package onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login2.LoginFragment
import app.resetpassword.ResetPasswordFragment
import app.ui.home.HomeFragment
import com.galtaro.shopandshipmobile.App
import di2.OnBoardingComponent
import di2.OnBoardingInteractorModule
import di2.DaggerInteractorComponent
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R
import onboarding.OnBoardingPresenterContract
import onboarding.Supplier

class OnBoardingFragment : BaseFragment(),
    OnBoardingView,
    PresenterHolder {
    companion object Factory {
        fun create():
                OnBoardingFragment {
            return OnBoardingFragment()
        }
    }

    /**
     * Set in attachView and cleared in onDetach, so it is non-null only between those two calls.
     */
    private var mainPresenter: OnBoardingPresenterContract? = null

    /**
     * Assigned only by the Dagger inject call in attachView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: OnBoardingPresenterImpl

    /**
     * Pushed transactions animate both directions. A transaction that is not pushed has no enter
     * animation, and the entry name is the fragment's class name.
     */
    private fun replaceFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        val ft = childFragmentManager.beginTransaction()
        if (addToBackStack) {
            ft.setCustomAnimations(
                R.anim.fragment_enter, R.anim.fragment_exit,
                R.anim.fragment_pop_enter, R.anim.fragment_pop_exit
            )
        } else { // if not add to back stack animate anyway the old fragment being replaced
            ft.setCustomAnimations(
                0, R.anim.fragment_exit,
                R.anim.fragment_pop_enter, R.anim.fragment_pop_exit
            )
        }
        ft.replace(R.id.fragmentHolder, fragment)
        if (addToBackStack) {
            ft.addToBackStack(fragment.javaClass.name)
        }
        ft.commit()
    }

    override fun getPresenter(): OnBoardingPresenter {
        return mPresenter
    }

    /**
     * Step codes match those in OnBoardingPresenterImpl.handleEvent: 100 home, 101 login, 102
     * reset password; any other value does nothing.
     */
    override fun openFragment(step: Int, addToBackStack: Boolean) {
        when (step) {
            100 -> replaceFragment(HomeFragment.newInstance(), addToBackStack)
            101 -> replaceFragment(LoginFragment.newInstance(), addToBackStack)
            102 -> replaceFragment(ResetPasswordFragment.newInstance(), addToBackStack)
        }
    }

    /**
     * Keeps the previous mainPresenter when the view is not a Supplier, and the !! throws if none
     * was ever set.
     */
    override fun attachView(view: View2) {
        if (view is Supplier<*>) {
            mainPresenter = (view.get() as OnBoardingComponent).presenter()
        }
        DaggerInteractorComponent.builder()
            .appComponent(App.appComponent)
            .onBoardingInteractorModule(OnBoardingInteractorModule(mainPresenter!!))
            .build()
            .inject(this)
        // Registering mPresenter lets the main presenter forward events such as back presses into
        // this screen flow.
        mainPresenter!!.attachRouter(mPresenter)
    }

    override fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_on_boarding_home, container, false)
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onDetach() {
        // Unregisters the router first, so the main presenter no longer references this fragment's
        // presenter after detachment.
        mainPresenter!!.attachRouter(null)
        mainPresenter = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.attachView(this)
    }

    override fun onStop() {
        mPresenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onStart, so attaching here lets event 100 reach the view right
        // away.
        mPresenter.attachView(this)
        mPresenter.handleEvent(100, null, null) //is inflated load root fragment
    }
}
