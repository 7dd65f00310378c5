/*
 * Base activity that implements View2 with short toasts for messages and a single non-cancelable
 * loading dialog. The dialog is created on demand by showLoading or showProgressWithMessage, and
 * hideLoading dismisses it and drops it. The Home button finishes the activity. Subclasses must
 * supply screen setup, view binding and listener setup.
 */
package mvp

import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import mvp2.LoadingDialog
import mvp2.View2

abstract class BaseActivity : AppCompatActivity(), View2 {

    /**
     * Null whenever no dialog exists; the show methods build one and then reuse it until
     * hideLoading.
     */
    private var progressDialog: LoadingDialog? = null

    protected abstract fun initScreen(savedInstanceState: Bundle?)
    protected abstract fun bindViews()
    protected abstract fun setupListeners()

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Both showLoading and hideLoading lock on the activity, so they cannot run at the same time
     * on this instance.
     */
    @Synchronized
    override fun showLoading() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.show()
    }

    @Synchronized
    override fun hideLoading() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        // Cleared even when the dialog was not showing, so the next show builds a fresh dialog.
        progressDialog = null
    }

    open fun showMessageRes(@StringRes messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Home is consumed by finishing the activity, and every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    open fun showProgressWithMessage(message: String) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.show()
        // The message is set after show, on the same reused dialog.
        progressDialog!!.setMessage(message)
    }

    class BaseActivityInitializingFailed(message: String) : RuntimeException(message)
}
