/*
 * Click listener that only dismisses its dialog, used for showPrimaryAddressError's OK button.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses

import android.content.DialogInterface

internal object DismissErrorDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
