/*
 * Shared click listener that only dismisses its dialog, used for the negative button in
 * confirmDelete.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses

import android.content.DialogInterface

/**
 * Click-listener for dismissing the dialog
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
