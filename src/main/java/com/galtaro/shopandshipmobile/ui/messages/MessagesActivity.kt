/*
 * Shows the user's messages in a pull-to-refresh list with swipe-to-delete rows, and opens a
 * detail screen for each message. The injected presenter is attached in onStart and detached in
 * onStop. It sends data back through showMessages, the progress methods and the error callbacks.
 * User actions go the other way: refresh reloads, a swipe button deletes by position, and a read
 * result from the detail screen marks the message read in both the presenter and the adapter.
 */
package com.galtaro.shopandshipmobile.ui.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import di.MessagesComponent
import app.messages.di.MessagesModule
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import com.galtaro.shopandshipmobile.ui.messages.details.MessageActivity
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_messages, toolbar = R.id.toolbar)
class MessagesActivity : BaseToolbarActivity(), MessagesView {

    @Inject
    lateinit var presenter: MessagesPresenter

    private val adapter = MessagesAdapter()

    private lateinit var textViewEmpty: TextView
    private lateinit var viewSwipeToDismiss: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The empty text is blanked while loading so the empty label shows nothing during a refresh.
     */
    override fun showProgress() {
        textViewEmpty.text = null
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideProgress() {
        textViewEmpty.text = getString(R.string.empty_messages_list)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun bindViews() {
        viewSwipeToDismiss = findViewById(R.id.viewSwipeToDismiss)
        textViewEmpty = findViewById(R.id.empty)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerViewMessages)
    }

    /**
     * Runs dependency injection and fills presenter, which the listeners set in initScreen and the
     * attach in onStart depend on.
     */
    override fun setupListeners() {
        MessagesComponent.builder()
                .appComponent(App.appComponent)
                .module(MessagesModule())
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        swipeRefreshLayout.setOnRefreshListener { presenter.reload() }

        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false
        )

        recyclerView.addItemDecoration(decoration.DividerItemDecoration(
                this,
                R.drawable.divider_without_padding_grey,
                R.drawable.bottom_item_shadow,
                null,
                null
        ))

        // The swipe button reports an adapter position, and the presenter deletes by that
        // position.
        val swipeController = SwipeController(this, object : SwipeController.ButtonsActions {
            override fun onClick(position: Int) {
                presenter.deleteMessage(position)
            }
        })

        // The same controller handles swipe gestures and, through SwipeDecoration, draws its
        // overlay on each list draw pass.
        ItemTouchHelper(swipeController).attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(SwipeDecoration(swipeController))

        // Each tap opens the detail screen for a result, so onActivityResult can learn which
        // message was read.
        adapter.callback = { message : MessageItem -> startActivityForResult(MessageActivity.createIntent(this, message), REQUEST_CODE_MESSAGE_READ) }
        recyclerView.adapter = adapter

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_MESSAGE_READ ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Updates the presenter's state and also the adapter, so that row is redrawn
                    // as read at once without a reload.
                    presenter.markAsRead(data.getStringExtra("result"))
                    adapter.markAsRead(data.getStringExtra("result"))
                }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rebinding every row recomputes the relative timestamps, which may be out of date after a
        // pause.
        adapter.notifyDataSetChanged()
        firebaseAnalytics.setCurrentScreen(this, "Messages", MessagesActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * The swipe-to-dismiss hint appears only when there are messages and cleanUpStatus is true; an
     * empty list shows the empty label instead.
     */
    override fun showMessages(messages: List<MessageItem>, cleanUpStatus: Boolean) {
        if (messages.isNotEmpty()) {
            textViewEmpty.visibility = View.GONE
            viewSwipeToDismiss.visibility = if (cleanUpStatus) View.VISIBLE else View.GONE
        } else {
            viewSwipeToDismiss.visibility = View.GONE
            textViewEmpty.visibility = View.VISIBLE
        }
        // setItems compares the new list with the current rows: it removes missing items, inserts
        // new ones and moves the rest into order, so rows animate instead of the whole list being
        // rebound.
        adapter.setItems(messages.toList())
    }

    override fun showDeleteError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    /**
     * Clearing the adapter removes every row and leaves only the empty label visible.
     */
    override fun showLoadError(error: Throwable) {
        showMessage(error.localizedMessage)
        textViewEmpty.visibility = View.VISIBLE
        viewSwipeToDismiss.visibility = View.GONE
        adapter.setItems(emptyList())
    }

    /**
     * [androidx.recyclerview.widget.RecyclerView.ItemDecoration] that is used to draw overlays on swipe
     */
    private class SwipeDecoration(private val controller: SwipeController) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
            controller.drawOverlay(c)
        }
    }

    companion object {

        private const val REQUEST_CODE_MESSAGE_READ  = 1001

        fun createIntent(context: Context) = Intent(context, MessagesActivity::class.java)

    }

}
