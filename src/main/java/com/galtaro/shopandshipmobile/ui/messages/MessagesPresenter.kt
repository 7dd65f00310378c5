/*
 * Drives the messages screen by asking MessageInteractor for messages and deletions and routing
 * every stream event into a MessagesState. That state holds the list, the loading flags and any
 * pending errors, and replays them to whichever MessagesView is attached. Each subscription is
 * handed to the RxPresenter base through addDisposable. A load starts on attach only when no list
 * is cached and none is running, or when reload is called.
 */
package com.galtaro.shopandshipmobile.ui.messages

import app.messages.MessageInteractor
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import mvp2.RxPresenter

class MessagesPresenter(
    private val interactor: MessageInteractor,
    preferencesManager: PreferencesManager
) : RxPresenter<MessagesView>() {

    private val state = MessagesState(preferencesManager)

    private fun loadMessages() {
        val loadDisposable = interactor.loadMessages()
            .doOnSubscribe { state.onLoadStarted() }
            .doFinally(state::hideLoading)
            .subscribe({ state.onMessagesLoaded(it.toMutableList()) }, state::onLoadError)

        addDisposable(loadDisposable)
    }

    override fun attachView(view: MessagesView) {
        super.attachView(view)
        state.attachView(view)
        // A cached list or a load already in flight means a reattached view is served from state
        // instead of fetching again.
        if (state.getMessages() == null && !state.isLoading) {
            loadMessages()
        }
    }

    override fun detachView() {
        state.detachView()
        super.detachView()
    }

    fun reload() {
        loadMessages()
    }

    fun deleteMessage(position: Int) {
        // component1 of the item is the id sent for deletion; a null list returns early, but a
        // position outside the list throws from get.
        val messageId = state.getMessages()?.get(position)?.component1() ?: return

        val delete = interactor.deleteMessage(messageId)
            .doOnSubscribe(
                MarkReadConsumer(
                    messageId,
                    this
                )
            )
            .doFinally(state::hideLoading)
            .subscribe(RemoveMessageAction(messageId, this), state::onDeleteError)

        addDisposable(delete)
    }

    /**
     * Runs when the delete is subscribed, marking the swipe as in progress so a view attached
     * meanwhile still sees the progress.
     */
    private class MarkReadConsumer(
        private val messageId: String,
        private val presenter: MessagesPresenter
    ) : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            presenter.state.onSwipeStarted(messageId)
        }
    }

    private class RemoveMessageAction(
        private val messageId: String,
        private val presenter: MessagesPresenter
    ) : Action {
        override fun run() {
            presenter.state.onMessageRemoved(messageId)
        }
    }

    fun markAsRead(id: String) {
        // Only flips the flag on the cached item; nothing is sent to the interactor and the view
        // is not redrawn.
        state.getMessages()?.firstOrNull { id == it.id }?.markedRead = true
    }
}
