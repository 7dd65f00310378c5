/*
 * Keeps the latest outcome of three view requests (update, set as default, URL fetch), the payment
 * methods and a separate default status, so that they can be shown on the view now or replayed
 * when it attaches. Each request moves through three steps: showXLoading sets Empty and shows the
 * spinner, then setX success or error stores the result and renders it. Rendering hides the
 * spinner, calls the matching view callback and resets the result to Loading, which renders
 * nothing.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.paypal

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import mvp.status.StatusHolder
import mvp2.BasePresenter
import result.ChangePasswordResult
import result.Result

class PayPalPresenter : BasePresenter<PayPalView>() {
	
	private val defaultStatus = StatusHolder<ChangePasswordResult>("setting-as-default")
	private var paymentMethods: PaymentMethodsHolder = PaymentMethodsHolder.InProgress
	/**
	 * Only written by setBusy and read by isBusy; nothing else in the presenter checks it.
	 */
	private var busy = false
	/**
	 * Loading is the idle state here, and Empty means a request is in flight; all three results
	 * use this scheme.
	 */
	private var updateResult: Result<ChangePasswordResult> = Result.Loading
	private var defaultResult: Result<ChangePasswordResult> = Result.Loading
	private var urlResult: Result<String> = Result.Loading
	
	private fun renderUpdateResult(view: PayPalView) {
		// A success or error is shown once and then reset, so a later reattach does not show it
		// again. Empty only redraws the spinner, for example when the view comes back while the
		// request is still running.
		when (val result = updateResult) {
			is Result.Loading -> {
			}
			is Result.Empty -> {
				view.showLoading()
			}
			is Result.Success -> {
				view.hideLoading()
				view.onUpdateSuccess()
				updateResult = Result.Loading
			}
			is Result.Error -> {
				view.hideLoading()
				view.onUpdateError(result.error)
				updateResult = Result.Loading
			}
		}
	}
	
	private fun renderUrlResult(view: PayPalView) {
		// After a success, the fetched URL goes to showUrl and is then dropped, so each URL is
		// handed over once.
		when (val result = urlResult) {
			is Result.Loading -> {
			}
			is Result.Empty -> {
				view.showLoading()
			}
			is Result.Success -> {
				view.hideLoading()
				view.showUrl(result.value)
				urlResult = Result.Loading
			}
			is Result.Error -> {
				view.hideLoading()
				view.onUrlError(result.error)
				urlResult = Result.Loading
			}
		}
	}
	
	private fun renderDefaultResult(view: PayPalView) {
		when (val result = defaultResult) {
			is Result.Loading -> {
			}
			is Result.Empty -> {
				view.showLoading()
			}
			is Result.Success -> {
				view.hideLoading()
				view.onDefaultSuccess()
				defaultResult = Result.Loading
			}
			is Result.Error -> {
				view.hideLoading()
				view.onDefaultError(result.error)
				defaultResult = Result.Loading
			}
		}
	}
	
	override fun onViewAttached() {
		// Replays in this order: payment methods, then update, default and URL results, then the
		// default status. Results already shown while a view was attached were reset, so they are
		// not replayed.
		if (view != null) {
			view?.showPaymentMethods(paymentMethods)
			renderUpdateResult(view!!)
			renderDefaultResult(view!!)
			renderUrlResult(view!!)
			defaultStatus.deliverTo(view!!)
		}
	}
	
	override fun onViewDetached() {
	}
	
	fun isBusy(): Boolean {
		return busy
	}
	
	fun setDefaultSuccess() {
		defaultResult = Result.success(ChangePasswordResult.SUCCESS)
		if (view != null) {
			renderDefaultResult(view!!)
		}
	}
	
	fun setDefaultError(error: Throwable) {
		defaultResult = Result.Error(error)
		if (view != null) {
			renderDefaultResult(view!!)
		}
	}
	
	fun setUpdateSuccess() {
		updateResult = Result.success(ChangePasswordResult.SUCCESS)
		if (view != null) {
			renderUpdateResult(view!!)
		}
	}
	
	fun setUpdateError(error: Throwable) {
		updateResult = Result.Error(error)
		if (view != null) {
			renderUpdateResult(view!!)
		}
	}
	
	fun setPaymentMethods(status: PaymentMethodsHolder) {
		// The holder is never reset, so every attach redraws the latest payment methods.
		paymentMethods = status
		view?.showPaymentMethods(status)
	}
	
	fun setUrl(url: String) {
		urlResult = Result.success(url)
		if (view != null) {
			renderUrlResult(view!!)
		}
	}
	
	fun setUrlError(error: Throwable) {
		urlResult = Result.Error(error)
		if (view != null) {
			renderUrlResult(view!!)
		}
	}
	
	fun setDefaultStatusSuccess() {
		// This goes through defaultStatus, not defaultResult, and is delivered to the view's
		// ResultListener side. It is not one-shot here; resetDefaultStatus clears it.
		defaultStatus.setResult(ChangePasswordResult.SUCCESS)
		if (view != null) {
			defaultStatus.deliverTo(view!!)
		}
	}
	
	fun setDefaultStatusError(error: Throwable) {
		defaultStatus.setError(error)
		if (view != null) {
			defaultStatus.deliverTo(view!!)
		}
	}
	
	fun setBusy(busy: Boolean) {
		this.busy = busy
	}
	
	fun showDefaultLoading() {
		// Setting Empty before showing the spinner lets a view that reattaches before the result
		// arrives show loading again.
		defaultResult = Result.Empty
		if (view != null) {
			view?.showLoading()
		}
	}
	
	fun showUrlLoading() {
		urlResult = Result.Empty
		if (view != null) {
			view?.showLoading()
		}
	}
	
	fun resetDefaultStatus() {
		defaultStatus.reset()
		if (view != null) {
			defaultStatus.deliverTo(view!!)
		}
	}
	
	fun showUpdateLoading() {
		updateResult = Result.Empty
		if (view != null) {
			view?.showLoading()
		}
	}
}
