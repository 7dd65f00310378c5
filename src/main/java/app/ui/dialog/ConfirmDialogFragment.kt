/*
 * Shows a confirm dialog whose title, message and button texts come from the arguments Bundle
 * built by newInstance. Click actions are set separately through setters and are kept only as
 * fields on this instance. In onViewCreated, each optional text decides whether its view is shown
 * or hidden. Each visible button runs its action, if any, and then dismisses the dialog.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.functional.Action
import kotlinx.android.synthetic.main.dialog_custom.view.*
import net.galtaro.sas.R

class ConfirmDialogFragment : DialogFragment() {
    /**
     * Not stored in the arguments, so these survive only as long as this fragment instance does.
     */
    private var positiveAction: Action<Unit>? = null
    private var negativeAction: Action<Unit>? = null

    fun setNegativeAction(negativeAction: Action<Unit>?) {
        this.negativeAction = negativeAction
    }

    fun setPositiveAction(positiveAction: Action<Unit>?) {
        this.positiveAction = positiveAction
    }

    fun getNegativeAction(): Action<Unit>? {
        return negativeAction
    }

    fun getPositiveAction(): Action<Unit>? {
        return positiveAction
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeping the instance across configuration changes keeps the two action fields, which a
        // recreated fragment would lose.
        retainInstance = true

        val title = view.textViewTitle
        val message = view.textViewMessage
        val positiveButton = view.buttonPositive
        val negativeButton = view.buttonNegative

        // A fragment made with the no-argument constructor rather than newInstance has no
        // arguments and fails here.
        if (arguments == null) {
            throw RuntimeException("Incorrect using of dialog. Define arguments.")
        }

        val argTitle = arguments?.getString(ARG_TITLE)
        val argMessage = arguments?.getString(ARG_MESSAGE)
        val argPositive = arguments?.getString(ARG_POSITIVE)
        val argNegative = arguments?.getString(ARG_NEGATIVE)

        // A missing title hides the title view instead of showing blank space.
        if (argTitle != null) {
            title.text = argTitle
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }

        // The message view is never hidden; if the message is missing, the fixed placeholder text
        // is shown instead.
        message.text = argMessage ?: "Empty message"

        // A missing button text hides that button, so the dialog can have zero, one or two
        // buttons.
        if (argPositive != null) {
            positiveButton.text = argPositive
            positiveButton.visibility = View.VISIBLE
            positiveButton.setOnClickListener {
                // The action runs before dismiss, and a null action still lets the button close the
                // dialog.
                getPositiveAction()?.invoke()
                dismiss()
            }
        } else {
            positiveButton.visibility = View.GONE
        }

        if (argNegative != null) {
            negativeButton.text = argNegative
            negativeButton.visibility = View.VISIBLE
            negativeButton.setOnClickListener {
                // Same order as the positive button: the action runs, then the dialog is
                // dismissed, even if no action was set.
                getNegativeAction()?.invoke()
                dismiss()
            }
        } else {
            negativeButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Only message is required. Each null optional text is left out of the Bundle, and
         * onViewCreated then hides the matching title or button. For example, newInstance(message
         * = "m", positiveButtonText = "OK") shows no title and only a positive button.
         */
        fun newInstance(title: String? = null, message: String, positiveButtonText: String? = null, negativeButtonText: String? = null): ConfirmDialogFragment {
            val confirmDialogFragment = ConfirmDialogFragment()

            val bundle = Bundle()

            title?.let { bundle.putString(ARG_TITLE, it) }

            bundle.putString(ARG_MESSAGE, message)

            positiveButtonText?.let { bundle.putString(ARG_POSITIVE, it) }

            negativeButtonText?.let { bundle.putString(ARG_NEGATIVE, it) }

            confirmDialogFragment.arguments = bundle

            return confirmDialogFragment
        }

        /**
         * Bundle keys shared by newInstance and onViewCreated; both must use the same names for
         * the values to be found.
         */
        private const val ARG_TITLE = "arg_title"
        private const val  ARG_MESSAGE = "arg_message"
        private const val  ARG_POSITIVE = "arg_positive"
        private const val  ARG_NEGATIVE = "arg_negative"
    }
}
