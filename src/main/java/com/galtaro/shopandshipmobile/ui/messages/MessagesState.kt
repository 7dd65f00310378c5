/*
 * Holds the messages screen's data and progress flags apart from any view, so results and errors
 * that arrive while no view is attached are kept and replayed by deliverState. Each on* callback
 * updates its fields first and then pushes to the view if one is attached. An error is cleared
 * only once a view has shown it. The swipe-to-dismiss hint flag lives in PreferencesManager and is
 * turned off after a delete succeeds.
 */
package com.galtaro.shopandshipmobile.ui.messages

import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import mvp2.BasePresenter

class MessagesState(private val preferences: PreferencesManager) : BasePresenter<MessagesView>() {
    private var messages: MutableList<MessageItem>? = null
    /**
     * Read-only exposure of loading, used by the presenter to avoid starting a second load on
     * attach.
     */
    val isLoading: Boolean
    get() = loading

    private var loading: Boolean = false
    private var swipeInProgress: Boolean = false

    private var loadError: Throwable? = null
    private var deleteError: Throwable? = null

    /**
     * Id of the message being deleted; stays set after a successful delete until some view has
     * been shown the shortened list.
     */
    private var pendingMessageId: String? = null

    override fun onViewAttached() {
        deliverState()
    }

    override fun showLoading() {
        view?.showProgress()
    }

    override fun hideLoading() {
        view?.hideProgress()
    }

    override fun onViewDetached() {
    }

    fun onLoadStarted() {
        loading = true
        showLoading()
    }

    fun onLoadError(error: Throwable) {
        loading = false
        loadError = error
        view?.let {
            it.showLoadError(error)
            // Cleared only when a view received it, otherwise deliverState shows it on the next
            // attach.
            loadError = null
        }

        hideLoading()
    }

    fun onMessagesLoaded(result: MutableList<MessageItem>) {
        messages = result
        loading = false
        view?.showMessages(result, preferences.showSwipeToDismiss)
        hideLoading()
    }

    fun getMessages(): List<MessageItem>? = messages

    fun onSwipeStarted(messageId: String) {
        swipeInProgress = true
        pendingMessageId = messageId
        showLoading()
    }

    fun onDeleteError(error: Throwable) {
        swipeInProgress = false
        pendingMessageId = null
        deleteError = error
        view?.let {
            it.showDeleteError(error)
            deleteError = null
        }

        hideLoading()
    }

    fun onMessageRemoved(messageId: String) {
        swipeInProgress = false
        // The hint is disabled before the redraw below, so the refreshed list is already passed
        // false.
        preferences.showSwipeToDismiss = false

        messages?.let { messages ->
            messages.firstOrNull { messageId == it.id }?.let {
                val index = messages.indexOf(it)
                if (index >= 0) {
                    messages.removeAt(index)
                }
            }
        }

        view?.let {
            // An unloaded list is shown as empty rather than skipped.
            it.showMessages(messages?: mutableListOf(), preferences.showSwipeToDismiss)
            pendingMessageId = null
        }

        hideLoading()
    }

    fun deliverState() {
        view?.let {
            // Progress stays visible while either a load or a delete is running.
            if (!loading && !swipeInProgress) {
                hideLoading()
            } else {
                showLoading()
            }

            if (!loading) {
                if (!swipeInProgress) {
                    it.hideProgress()
                }
                messages?.let { messages -> it.showMessages(messages, preferences.showSwipeToDismiss) }
                loadError?.let { error ->
                    it.showLoadError(error)
                    loadError = null
                }
            }
            if (!swipeInProgress) {
                if (!loading) {
                    it.hideProgress()
                }
                // A delete finished while no view was attached, so the shortened list is shown
                // now.
                if (pendingMessageId != null) {
                    it.showMessages(messages ?: mutableListOf(), preferences.showSwipeToDismiss)
                    preferences.showSwipeToDismiss = false
                    pendingMessageId = null
                }

                // Delete errors are held back while a swipe is still in progress and shown once it
                // ends.
                deleteError?.let { error ->
                    it.showDeleteError(error)
                    deleteError = null
                }
            }
        }
    }
}
