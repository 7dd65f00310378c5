/*
 * Rewrites a TextView's current text to include the session user's first name.
 */
package app.greeting

import android.widget.TextView
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mvp2.RxPresenter
import mvp2.View2

class GreetingTextBinder(private val sessionHolder: SessionHolder) : RxPresenter<View2>() {
    fun bindUserName(txtView: TextView) {
        // Replaces every occurrence of USER. If there is no user or no first name, it becomes an
        // empty string, so "Hi USER" with first name Ana becomes "Hi Ana".
        txtView.text = txtView.text.toString().replace("USER", sessionHolder.user?.firstName ?: "")
    }
}
