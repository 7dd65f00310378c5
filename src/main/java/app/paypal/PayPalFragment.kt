/*
 * Shows a PayPal payment screen by inflating a fixed layout. The fragment keeps no state and
 * ignores any attached view.
 */
package app.paypal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R

class PayPalFragment : BaseFragment() {

    override fun attachView(view: View2) {
    }

    /**
     * Passing false means the view is not added to the container here, which is left to the
     * fragment machinery.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payment_pay_pal, container, false)
    }

    companion object {
        /**
         * Takes no arguments, so every instance is identical.
         */
        fun newInstance(): PayPalFragment {
            return PayPalFragment()
        }
    }
}
