/*
 * Shows a single message that the caller passes as an intent extra. The extra is read in
 * setupListeners and handed to MessageDetailsModule, and the presenter injected from that graph
 * drives the screen through showMessage and onMessageMarkedRead. The presenter is attached in
 * onStart, detached in onStop and destroyed in onDestroy. bindViews must run before initScreen,
 * and setupListeners before onStart, because both later steps use lateinit fields set by the
 * earlier ones.
 */
package com.galtaro.shopandshipmobile.ui.messages.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import app.message.MessageDetailPresenter
import app.message.MessageView
import app.messages.di.MessageDetailsComponent
import app.messages.di.MessageDetailsModule
import app.util.fromHtml
import app.util.relativeToNow
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_message, toolbar = R.id.toolbar)
class MessageActivity : BaseToolbarActivity(), MessageView {

    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var textViewSubject: TextView
    private lateinit var textViewTS: TextView
    private lateinit var textViewMessage: TextView

    @Inject
    lateinit var presenter: MessageDetailPresenter

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {

        const val ARG_MESSAGE = "arg_message"

        /**
         * The item travels as a Parcelable extra under ARG_MESSAGE, and setupListeners reads it
         * back under the same key.
         */
        fun createIntent(context: Context, messageResponse: MessageItem): Intent = Intent(context, MessageActivity::class.java).apply {
            putExtra(ARG_MESSAGE, messageResponse)
        }
    }

    /**
     * Returns the marked id to the caller under "result" with RESULT_OK. The caller only receives
     * it if it started this screen for a result, and it arrives once this activity finishes.
     */
    override fun onMessageMarkedRead(id: String) {
        val data = Intent()
        data.putExtra("result", id)
        setResult(Activity.RESULT_OK, data)
    }

    override fun showMessage(message: MessageItem) {
        textViewSubject.text = message.subject
        textViewTS.text = message.ts.relativeToNow(this)
        // The body is treated as HTML, so fromHtml turns the markup into styled text instead of
        // showing raw tags.
        textViewMessage.text = fromHtml(message.body)
    }

    override fun bindViews() {
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout)
        textViewSubject = findViewById(R.id.textViewMessageSubject)
        textViewTS = findViewById(R.id.textViewMessageTS)
        textViewMessage = findViewById(R.id.textViewMessage)
        // Looked up but not used further
        val placeImage: ImageView = findViewById(R.id.place_image)
    }

    override fun setupListeners() {
        // A missing extra or a null intent stops the screen here, before injection, so the
        // presenter is never built without a message.
        val message = intent?.getParcelableExtra<MessageItem>(ARG_MESSAGE) ?: throw RuntimeException("Message must be defined.")
        // Builds the DI graph around this message and fills presenter; onStart calls
        // presenter.attach, which throws if this has not run first.
        MessageDetailsComponent.builder()
                .signUpComponent(App.appComponent)
                .module(MessageDetailsModule(message))
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(applicationContext, R.font.avenir_next_regular))
        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(applicationContext, R.font.avenir_next_regular))
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "MessageDetails",  MessageActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun onStop() {
        // The presenter is detached before super.onStop, mirroring attach in onStart, so it does
        // not update a stopped screen.
        presenter.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
