/*
 * Fragment shown for a deactivated account, whose only interaction is a button that opens the
 * submit-request screen preset to the mailbox-activation subcategory. It inflates its layout,
 * wires the click once the view exists, and has no presenter, so attaching a view does nothing.
 */
package account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestSubcategory
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R

class DeactivatedAccountFragment: BaseFragment() {

    companion object {

        fun newInstance(): BaseFragment = DeactivatedAccountFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_deactivated_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.activateMailboxButton).setOnClickListener {
            startActivity(SubmitRequestActivity.createIntent(requireContext(), SubmitRequestSubcategory.ACTIVATE_MAILBOX))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun attachView(view: View2) { }
}
