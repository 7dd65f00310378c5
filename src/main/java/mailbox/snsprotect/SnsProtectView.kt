/*
 * Declares the callbacks SnsProtectPresenter makes on its screen: showing the mailbox and user,
 * switch toggles, server results, copy feedback and info navigation.
 */
package mailbox.snsprotect

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import mvp2.View2

interface SnsProtectView : View2 {
    fun showMailbox(mailbox: MailboxResponse, user: LoginResponse, selected: Boolean?)
    fun onSwitchOn()
    fun onSwitchOff()
    fun onSnsProtectEnabled()
    fun onSnsProtectDisabled()
    fun showCopied(type: String)
    fun navigateToSnsProtectInfo()
}
