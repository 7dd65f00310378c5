/*
 * View for the password screen, which receives ChangePasswordResult through ResultListener.
 */
package app.changepassword

import mvp2.View2
import result.ChangePasswordResult
import result.ResultListener

interface ChangePasswordView: View2, ResultListener<ChangePasswordResult>
