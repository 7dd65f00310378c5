/*
 * Fragment base that forwards the View2 calls and showMessageRes to its host, which must be a
 * BaseActivity; each forwarding method throws a RuntimeException otherwise, including while
 * detached, when activity is null. On attach the host is cast to View2 and handed to attachView,
 * and onViewDestroyed runs after the framework's own view teardown.
 */
package mvp2

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import mvp.BaseActivity

abstract class BaseFragment : Fragment(), View2 {

    protected abstract fun attachView(view: View2)

    open fun onViewDestroyed() {}

    override fun showMessage(message: String) {
        if (activity !is BaseActivity) {
            throw RuntimeException("BaseFragment should be attached to BaseActivity.")
        }

        (activity as BaseActivity).showMessage(message)
    }

    override fun showLoading() {
        if (activity !is BaseActivity) {
            throw RuntimeException("BaseFragment should be attached to BaseActivity.")
        }

        (activity as BaseActivity).showLoading()
    }

    override fun hideLoading() {
        if (activity !is BaseActivity) {
            throw RuntimeException("BaseFragment should be attached to BaseActivity.")
        }

        (activity as BaseActivity).hideLoading()
    }

    open fun showMessageRes(messageRes: Int) {
        if (activity !is BaseActivity) {
            throw RuntimeException("BaseFragment should be attached to BaseActivity.")
        }

        (activity as BaseActivity).showMessageRes(messageRes)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast to View2 here, so a host that does not implement View2 fails
        // with ClassCastException.
        attachView(context as View2)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // This overload passes the host to attachView only below API 23; from 23 on it relies on
        // onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachView(activity as View2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }
}
