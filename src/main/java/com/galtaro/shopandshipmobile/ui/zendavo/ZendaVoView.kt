/*
 * Callbacks the presenter drives: showing items, load failure, opening sign-up.
 */
package com.galtaro.shopandshipmobile.ui.zendavo

import mvp2.View2

interface ZendaVoView : View2 {
	fun showError(throwable: Throwable)

	fun onItemLoaded(items: Array<ZendaVoItem>)

	fun openSignUp()
}
