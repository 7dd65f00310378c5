/*
 * Combines the base view contract with a listener for ChangePasswordResult outcomes.
 */
package changenumber

import mvp2.View2
import result.ChangePasswordResult
import result.ResultListener

interface ChangeNumberView : View2, ResultListener<ChangePasswordResult>
