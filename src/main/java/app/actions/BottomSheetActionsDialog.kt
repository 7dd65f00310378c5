/*
 * Presents a titled bottom sheet of actions and passes the chosen one to a listener supplied by
 * the caller. The companion show creates the fragment, stores title, listener and actions through
 * the setters, and shows it. onCreateView then builds the list with an ActionsAdapter whose taps
 * come back to this fragment, which relays them and closes the sheet. The three values are held
 * only in plain fields, which is why onCreate closes an instance rebuilt from saved state. The
 * collapsed height is set each time the dialog is shown.
 */
package app.actions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import decoration.DividerDecoration
import net.galtaro.sas.R

class BottomSheetActionsDialog : BottomSheetDialogFragment(), ActionsAdapter.ActionClickListener {

    private var title: String? = null
    private var actions: Array<BottomSheetAction>? = null
    private var listener: SheetActionListener? = null

    interface SheetActionListener {
        fun onActionSelected(action: BottomSheetAction)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setActions(actions: Array<BottomSheetAction>) {
        this.actions = actions
    }

    fun setListener(listener: SheetActionListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container and its behavior are looked up in the show listener, after the
        // dialog has set up its content; the !! throws if the container is not found.
        dialog.setOnShowListener { d ->
            val d1: BottomSheetDialog = d as BottomSheetDialog
            val bottomSheet: FrameLayout = d1.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<FrameLayout?> = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            // The peek height is how much of the sheet shows while collapsed; it comes from a
            // dimension resource, converted to whole pixels.
            behavior.setPeekHeight(resources.getDimensionPixelSize(R.dimen.bottom_sheet_min_height))
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A restored instance has no listener or actions, so it is closed.
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.bottom_sheet_actions_list, container, false)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        // If setTitle was never called, the title is null and the text view shows nothing.
        tvTitle.text = this.title
        val rvActions: RecyclerView = view.findViewById(R.id.rvActions)
        val context: Context = this.context!!
        rvActions.addItemDecoration(DividerDecoration(context, R.drawable.divider_with_padding_16))
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvActions.layoutManager = layoutManager
        // actions!! throws if setActions was not called before the view is created; passing this
        // sends each tap to onActionSelected below.
        rvActions.adapter = ActionsAdapter(this.actions!!, this)
        return view
    }

    override fun onActionSelected(action: BottomSheetAction) {
        // With no listener, the tap is ignored and dismiss is not called.
        if (this.listener != null) {
            this.listener!!.onActionSelected(action)
            // The listener runs before dismiss, so it receives the action while the sheet is still
            // showing.
            this.dismiss()
        }
    }

    companion object {
        /**
         * The setters run before show, so title, listener and actions are in place before the view
         * is created.
         */
        fun show(title: String, actions: Array<BottomSheetAction>, fragmentManager: FragmentManager, listener: SheetActionListener) {
            val dialog: BottomSheetActionsDialog = BottomSheetActionsDialog()
            dialog.setTitle(title)
            dialog.setListener(listener)
            dialog.setActions(actions)
            // The fixed tag action_sheet lets the fragment manager find this sheet by name.
            dialog.show(fragmentManager, "action_sheet")
        }
    }
}
