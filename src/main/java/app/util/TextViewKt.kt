/*
 * Stops text selection and copy/paste on a TextView by refusing the selection action mode, turning
 * off long click and making the text unselectable.
 */
package app.util

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

/**
 * Disables copying to and from clipboard using the [TextView].
 */
fun TextView.disableCopyPaste() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
        // Returning false cancels the action mode, so no copy menu appears.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) = Unit
    }
    isLongClickable = false
    setTextIsSelectable(false)
}
