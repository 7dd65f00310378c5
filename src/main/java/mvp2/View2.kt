/*
 * Callbacks a presenter uses to show messages and toggle a loading indicator.
 */
package mvp2

interface View2 {

    fun showMessage(message: String)
    fun showLoading()
    fun hideLoading()
}
